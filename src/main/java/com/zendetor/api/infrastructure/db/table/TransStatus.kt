/*
 * The filters of a transaction list: sent by the wallet, received, failed, or all.
 */
package com.zendetor.api.infrastructure.db.table

enum class TransStatus {
    ALL,
    OUT,
    IN,
    FAILED
}
