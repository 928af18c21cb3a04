// Posted on the EventBus when an NFT send was sent.
package com.walletconnect

class TransactionSentEvent
