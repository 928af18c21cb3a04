/*
 * Stand-in for the wallet-connect SDK's wire form of a proposed namespace (com.walletconnect:sign).
 * The relay carries a proposal's namespaces as JSON of this class; Moshi reads and writes it through
 * the checked-in generated adapter NamespaceVO_ProposalJsonAdapter beside it in src/main/java.
 */
package com.walletconnect.sign.common.model.vo.clientsync.common

import com.squareup.moshi.JsonClass

sealed class NamespaceVO {

    @JsonClass(generateAdapter = true)
    data class Proposal(
        val chains: List<String>? = null,
        val methods: List<String>,
        val events: List<String>,
    ) : NamespaceVO()
}
