/*
 * The auth pages WebActivity can open. The wallet page's reply carries "wallet" as its
 * redirect type.
 */
package com.zendetor.network.controller

enum class WebType {
    login,
    logout,
    security,
    wallet,
    singMessage,
    singMessageUnique,
    signTransaction,
    signAndSend
}
