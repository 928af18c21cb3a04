/*
 * The other login ways the auth page may offer besides the chosen one, as bit flags: value is a
 * sum of flags (NONE offers none, ALL every one); getSupportAuthParams turns it into their names.
 */
package com.zendetor.network.service

enum class SupportAuthType(val value: Int) {
    NONE(0),
    EMAIL(1),
    PHONE(1 shl 1),
    GOOGLE(1 shl 2),
    FACEBOOK(1 shl 3),
    APPLE(1 shl 4),
    TWITTER(1 shl 5),
    DISCORD(1 shl 6),
    GITHUB(1 shl 7),
    TWITCH(1 shl 8),
    MICROSOFT(1 shl 9),
    LINKEDIN(1 shl 10),
    ALL((1 shl 11) - 1)
}
