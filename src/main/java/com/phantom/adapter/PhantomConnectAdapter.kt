/*
 * The connect SDK's adapter for the Phantom wallet app. The wallet screens only test an adapter
 * against it: a Phantom wallet is removed without a disconnect call.
 */
package com.phantom.adapter

import com.alvalix.common.IConnectAdapter

abstract class PhantomConnectAdapter : IConnectAdapter
