/*
 * The smart-account versions the service knows; value is the version string sent with each call.
 */
package com.zendetor.base.model

enum class BiconomyVersion(val value: String) {
    V100("1.0.0")
}
