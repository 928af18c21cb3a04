/*
 * A smart account as the smart-account service reports it for one EOA address; the Room table
 * row extends it.
 */
package com.zendetor.base.model

open class SmartAccountInfo(
    open val chainId: Long,
    open val createdAt: Long,
    open val entryPointAddress: String,
    open val eoaAddress: String,
    open val factoryAddress: String,
    open val fallBackHandlerAddress: String,
    open val implementationAddress: String,
    open val index: Int,
    open val isDeployed: Boolean,
    open val owner: String,
    open val smartAccountAddress: String,
    open val updatedAt: Long,
    open val version: String,
)
