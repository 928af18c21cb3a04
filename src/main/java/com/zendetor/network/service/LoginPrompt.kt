/*
 * How the auth page prompts a user who logs in again; value is sent as the prompt parameter.
 */
package com.zendetor.network.service

enum class LoginPrompt(val value: String) {
    None("none")
}
