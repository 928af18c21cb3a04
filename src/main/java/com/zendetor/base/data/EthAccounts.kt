/*
 * The answer to eth_accounts / eth_requestAccounts: the wallet's addresses.
 */
package com.zendetor.base.data

data class EthAccounts(
    val accounts: List<String>
) : WebOutput()
