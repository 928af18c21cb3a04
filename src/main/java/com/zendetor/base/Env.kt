/*
 * The SDK's environment; every value other than PRODUCTION turns debug logging on.
 */
package com.zendetor.base

enum class Env {
    PRODUCTION,
    DEV
}
