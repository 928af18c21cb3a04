/*
 * Analytics events of the SDK. There is no analytics server, so each event is only written to the
 * debug log.
 */
package com.zendetor.base.analytics

import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.model.AnalyticsBody

object AnalyticsService {

    fun logWithParticle(action: AnalyticsAction) {
        LogUtils.d("Analytics", action.value())
    }

    fun pageLoginButtonClick() {
        LogUtils.d("Analytics", "page_login_button_click")
    }

    fun pageLoginSuccessBack() {
        LogUtils.d("Analytics", "page_login_success_back")
    }

    fun pageSignSuccessBack() {
        LogUtils.d("Analytics", "page_sign_success_back")
    }

    fun active(body: AnalyticsBody) {
        LogUtils.d("Analytics", body)
    }
}
