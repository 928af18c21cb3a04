/*
 * The dApp browser, opened with the page to show under the extra "URL" (empty: no page yet).
 * The page's provider posts its requests to the WebAppInterface under the name "web3Bridge".
 */
package com.zendetor.gui.ui.browser

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.zendetor.gui.R
import com.zendetor.gui.ui.browser.webinterface.WebAppInterface
import com.walletconnect.PnActivityDeepBrowserBinding
import com.walletconnect.BaseActivity

class DAppBrowserActivity : BaseActivity<PnActivityDeepBrowserBinding>(R.layout.pn_activity_deep_browser) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.addJavascriptInterface(WebAppInterface(binding.webView, lifecycleScope, supportFragmentManager, this), "web3Bridge")
        intent.getStringExtra("URL")?.takeIf { it.isNotEmpty() }?.let { binding.webView.loadUrl(it) }
    }
}
