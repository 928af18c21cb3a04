/*
 * The redirect types of the auth page's replies that WebService handles on their own; every other
 * reply is a wallet-create or a signing answer.
 */
package com.zendetor.network.service

enum class RedirectType(val value: String) {
    login("login"),
    logout("logout")
}
