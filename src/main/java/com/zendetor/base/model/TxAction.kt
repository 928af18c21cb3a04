/*
 * What a sent transaction does: a normal send, a speed-up or a cancel of a pending one.
 */
package com.zendetor.base.model

enum class TxAction {
    normal,
    speedup,
    cancel
}
