/*
 * Common face of the *ChainId enums: value() gives the chain's numeric id.
 */
package com.zendetor.base

interface IChainId {
    fun value(): Long
}
