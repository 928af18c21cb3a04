/*
 * Has the Solana chain build a transfer for the wallet to sign: SOL in lamports, or a token (an SPL
 * token or an NFT) by its mint in its smallest unit.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.net.data.SerializeSOLTransReq
import com.zendetor.api.infrastructure.net.data.SerializeTokenTransReq
import com.zendetor.api.service.NetService

object SerializeTransactionService {
    suspend fun serializeSolTransaction(req: SerializeSOLTransReq) = NetService.solana.serializeTransaction("transfer-sol", req)

    suspend fun serializeTokenTransaction(req: SerializeTokenTransReq) = NetService.solana.serializeTransaction("transfer-token", req)
}
