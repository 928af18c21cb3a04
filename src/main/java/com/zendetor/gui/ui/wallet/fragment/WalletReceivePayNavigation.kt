/*
 * The home's receive button: opens the receive screen for the current wallet.
 */
package com.zendetor.gui.ui.wallet.fragment

import android.view.View
import com.zendetor.gui.router.PNRouter
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.receive.ReceiveData

object WalletReceivePayNavigation : (View) -> Unit {
    override fun invoke(view: View) {
        PNRouter.build(RouterPath.TokenReceive, ReceiveData()).navigation()
    }
}
