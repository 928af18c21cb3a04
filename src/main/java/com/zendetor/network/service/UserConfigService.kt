/*
 * Stores the signed-in user's data as JSON strings in settings preferences and keeps the user info
 * cached in memory. setUserInfo writes both the cache and the preferences. getUserInfo serves the
 * cache, else parses the saved JSON and caches the result. logout drops the cache before calling
 * PrefUtils.clearAll.
 */
package com.zendetor.network.service

import com.blankj.utilcode.util.GsonUtils
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.DeviceUtils
import com.zendetor.base.utils.PrefUtils
import com.zendetor.base.utils.getDefaultBrowserPkg
import com.zendetor.network.service.model.LoginOutput
import com.zendetor.network.service.model.UserInfo

object UserConfigService {
    private var userInfo: UserInfo? = null

    fun setLoginOutput(loginOutput: LoginOutput) {
        PrefUtils.setSettingString("login_output", GsonUtils.toJson(loginOutput))
    }

    fun setLoginBrowserPackage() {
        PrefUtils.setSettingString(
            "browser_package",
            ParticleNetwork.context.getDefaultBrowserPkg()
        )
    }

    fun getLoginBrowserPackage(): String {
        // Falls back to "unset" when no package was saved; the !! throws if the lookup still
        // yields null.
        return PrefUtils.getSettingString("browser_package", "unset")!!
    }

    fun setUserInfo(userInfo: UserInfo) {
        UserConfigService.userInfo = userInfo

        PrefUtils.setSettingString("user_info", GsonUtils.toJson(userInfo))
    }

    fun getUserInfo(): UserInfo? {
        // Loaded from the prefs once, so a saved login is back after a restart.
        userInfo?.let { return it }
        val settingString = PrefUtils.getSettingString("user_info", "")
        var info: UserInfo? = null
        // Missing or empty JSON leaves info null, and a parse failure is only logged, so callers
        // get null instead of an exception.
        if (!settingString.isNullOrEmpty()) {
            try {
                info = GsonUtils.fromJson(settingString, UserInfo::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // A null result is cached as null, so the next call reads the preferences again.
        userInfo = info
        return info
    }

    fun logout() {
        this.userInfo = null

        PrefUtils.clearAll()
    }

    val deviceId: String
        get() = DeviceUtils.getDeviceId()
}
