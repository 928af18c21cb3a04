/*
 * What an adapter may be given when it connects; the type bound of IConnectAdapter.connect, where
 * null means the adapter's own defaults.
 */
package com.alvalix.common

interface ConnectConfig
