/*
 * A reusable click handler that navigates to RouterPath.AddressBook, whatever view was tapped.
 */
package com.zendetor.gui.ui.setting

import android.view.View
import com.zendetor.gui.router.PNRouter
import com.zendetor.gui.router.RouterPath

object AddressBookClick : (View) -> Unit {
    override fun invoke(view: View) {
        PNRouter.build(RouterPath.AddressBook).navigation()
    }
}
