/*
 * The home's buy button: opens the buy page for the current chain and wallet.
 */
package com.zendetor.gui.ui.wallet.fragment

import android.view.View
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet.openBuy

object WalletPayNavigation : (View) -> Unit {
    override fun invoke(view: View) {
        ParticleNetwork.openBuy()
    }
}
