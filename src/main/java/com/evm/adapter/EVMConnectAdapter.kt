/*
 * The connect SDK's adapter for EVM wallets held by key in the app. The wallet screens only test an
 * adapter against it, to keep the loading dialog up for adapters that sign without leaving the app.
 */
package com.evm.adapter

import com.alvalix.common.IConnectAdapter

abstract class EVMConnectAdapter : IConnectAdapter
