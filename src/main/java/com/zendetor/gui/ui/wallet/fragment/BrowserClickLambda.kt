/*
 * The home's browser button: opens the dApp browser on its start page.
 */
package com.zendetor.gui.ui.wallet.fragment

import android.view.View
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet.navigatorDAppBrowser

object BrowserClickLambda : (View) -> Unit {
    override fun invoke(view: View) {
        ParticleNetwork.navigatorDAppBrowser()
    }
}
