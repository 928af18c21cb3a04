/*
 * The kinds of KeyValue rows: the security-account flags, and the dApp sites the browser may read
 * the address of (keyed by origin).
 */
package com.zendetor.api.infrastructure.db.dao

enum class KVType {
    HasSetPaymentPassword,
    DeepBrowserApprovedAddress;

    val value: String
        get() = name
}
