/*
 * Told whether a fast logout (without the auth page) went through.
 */
package com.zendetor.network.service

interface FastLogoutCallBack {
    fun success()
    fun failure()
}
