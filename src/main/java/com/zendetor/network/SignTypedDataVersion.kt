/*
 * The typed-data signing versions the auth page offers (eth_signTypedData_v1, _v3, _v4, and v4
 * with a unique signature).
 */
package com.zendetor.network

enum class SignTypedDataVersion {
    V1,
    V3,
    V4,
    V4Unique
}
