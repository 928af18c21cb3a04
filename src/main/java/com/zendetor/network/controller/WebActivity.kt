/*
 * The screen behind each auth page: it has WebService open the page in the browser and hands the
 * page's redirect back to WebService.setResultUri, or reports the page closed without one to
 * WebService.webClosed. The redirect reaches it as a deep link (see the manifest).
 */
package com.zendetor.network.controller

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.GsonUtils
import com.zendetor.network.service.WebService

class WebActivity : AppCompatActivity() {

    // Opens the page. Its result tells nothing (a browser answers with a redirect, not a
    // result); a return without the redirect is seen in onResume.
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}

    // The first resume follows the opening of the page; a later one that no redirect came
    // before (onNewIntent runs before onResume) means the user left the page.
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A redirect that starts a new instance (this one was gone) is handled like onNewIntent.
        if (intent.data != null) return onNewIntent(intent)
        if (savedInstanceState != null) return
        val params = GsonUtils.fromJson(intent.getStringExtra(KEY_PARAMS), WebParams::class.java)
        when (params.webType) {
            WebType.login -> WebService.loginWeb(this, launcher, params.loginType!!, params.extraParam ?: emptyMap())
            WebType.logout -> WebService.logoutWeb(this, launcher)
            WebType.security -> WebService.securityWeb(this, launcher)
            WebType.wallet -> WebService.walletCreateWeb(this, launcher)
            else -> WebService.signWeb(this, launcher, params.signInput!!)
        }
    }

    override fun onResume() {
        super.onResume()
        if (resumed && !isFinishing) {
            WebService.webClosed()
            finish()
        }
        resumed = true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        WebService.setResultUri(intent.data)
        finish()
    }

    companion object {
        private const val KEY_PARAMS = "web_params"

        fun createIntent(context: Context, params: WebParams): Intent {
            return Intent(context, WebActivity::class.java).putExtra(KEY_PARAMS, GsonUtils.toJson(params))
        }
    }
}
