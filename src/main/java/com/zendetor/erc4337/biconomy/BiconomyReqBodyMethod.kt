/*
 * Pairs each operation, named like the matching BiconomyApi method, with its particle_biconomy_
 * JSON-RPC method string; value is a var, so reassigning it changes that constant for every user.
 */
package com.zendetor.erc4337.biconomy

enum class BiconomyReqBodyMethod(var value: String) {
    particleBiconomyGetSmartAccount("particle_biconomy_getSmartAccount"),
    particleBiconomyGetFeeQuotes("particle_biconomy_getFeeQuotes"),
    particleBiconomyCreateUserPaidTransaction("particle_biconomy_createUserPaidTransaction"),
    particleBiconomySendUserPaidTransaction("particle_biconomy_sendUserPaidTransaction"),
    particleBiconomyCreateGaslessTransaction("particle_biconomy_createGaslessTransaction"),
    particleBiconomySendGaslessTransaction("particle_biconomy_sendGaslessTransaction"),
}
