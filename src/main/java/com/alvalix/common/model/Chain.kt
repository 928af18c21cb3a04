/*
 * The current chain as ConnectManager keeps it: its numeric id and its family.
 */
package com.alvalix.common.model

data class Chain(val id: Long, val type: ChainType)
