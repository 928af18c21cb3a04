/*
 * The id of this device that the SDK sends with its requests (utilcodex's unique device id).
 */
package com.zendetor.base.utils

object DeviceUtils {

    fun getDeviceId(): String {
        return com.blankj.utilcode.util.DeviceUtils.getUniqueDeviceId()
    }
}
