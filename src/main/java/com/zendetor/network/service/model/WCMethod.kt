/*
 * The EIP-1193 request methods AuthProvider answers, with their JSON-RPC names.
 */
package com.zendetor.network.service.model

/**
 * Each value is the JSON-RPC name of its request. Typed-data signing comes in a bare form plus v1,
 * v3 and v4, and accounts are asked for in two ways.
 */
enum class WCMethod(val value: String) {
    ETH_PERSONAL_SIGN("personal_sign"),
    ETH_SIGN_TYPE_DATA("eth_signTypedData"),
    ETH_SIGN_TYPE_DATA_V1("eth_signTypedData_v1"),
    ETH_SIGN_TYPE_DATA_V3("eth_signTypedData_v3"),
    ETH_SIGN_TYPE_DATA_V4("eth_signTypedData_v4"),
    ETH_SEND_TRANSACTION("eth_sendTransaction"),
    ETH_CHAINID("eth_chainId"),
    ETH_ACCOUNTS("eth_accounts"),
    ETH_REQUESTACCOUNTS("eth_requestAccounts")
}
