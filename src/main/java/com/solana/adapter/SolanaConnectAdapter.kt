/*
 * The connect SDK's adapter for Solana wallets held by key in the app. The wallet screens only test
 * an adapter against it, to keep the loading dialog up for adapters that sign without leaving the
 * app.
 */
package com.solana.adapter

import com.alvalix.common.IConnectAdapter

abstract class SolanaConnectAdapter : IConnectAdapter
