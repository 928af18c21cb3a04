/*
 * The ways a user can log in on the auth page; the page gets the name in lower case (login_type).
 */
package com.zendetor.network.service

enum class LoginType {
    EMAIL,
    PHONE,
    GOOGLE,
    FACEBOOK,
    APPLE,
    TWITTER,
    DISCORD,
    GITHUB,
    TWITCH,
    MICROSOFT,
    LINKEDIN
}
