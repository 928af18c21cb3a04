/*
 * The dApp browser, opened with the page to show under the extra "URL" (empty for the start page).
 */
package com.zendetor.gui.ui.browser

import com.zendetor.gui.R
import com.walletconnect.t4
import com.walletconnect.w

class DAppBrowserActivity : w<t4>(R.layout.pn_activity_deep_browser)
