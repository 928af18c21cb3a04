/*
 * The wallet screens a caller can open through PNRouter; each path's name is also the key of the
 * Parcelable extra it carries.
 */
package com.zendetor.gui.router

import android.app.Activity
import com.zendetor.gui.ui.receive.WalletReceiverActivity
import com.zendetor.gui.ui.send.WalletSendActivity
import com.zendetor.gui.ui.setting.address_book.AddressBookActivity
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.ui.token_detail.WalletTokenDetailActivity
import com.zendetor.gui.ui.wallet.WalletMainActivity

enum class RouterPath(val screen: Class<out Activity>) {
    Wallet(WalletMainActivity::class.java),
    TokenSend(WalletSendActivity::class.java),
    TokenReceive(WalletReceiverActivity::class.java),
    TokenTransactionRecords(WalletTokenDetailActivity::class.java),
    AddressBook(AddressBookActivity::class.java),
    Swap(SwapActivity::class.java)
}
