/*
 * EventBus event: the wallet's chain has changed to chainInfo.
 */
package com.walletconnect

import com.zendetor.base.ChainInfo

class ChainChangedEvent(val chainInfo: ChainInfo)
