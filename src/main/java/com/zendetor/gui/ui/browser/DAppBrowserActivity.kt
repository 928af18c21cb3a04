/*
 * The dApp browser, opened with the page to show under the extra "URL" (empty: no page yet).
 * The page's provider posts its requests to the WebAppInterface under the name "web3Bridge".
 */
package com.zendetor.gui.ui.browser

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.zendetor.gui.R
import com.zendetor.gui.ui.browser.webinterface.WebAppInterface
import com.walletconnect.t4
import com.walletconnect.w

class DAppBrowserActivity : w<t4>(R.layout.pn_activity_deep_browser) {

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.a.settings.javaScriptEnabled = true
        binding.a.addJavascriptInterface(WebAppInterface(binding.a, lifecycleScope, supportFragmentManager, this), "web3Bridge")
        intent.getStringExtra("URL")?.takeIf { it.isNotEmpty() }?.let { binding.a.loadUrl(it) }
    }
}
