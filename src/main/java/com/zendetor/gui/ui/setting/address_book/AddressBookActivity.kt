/*
 * The address book screen behind RouterPath.AddressBook: two tabs, the saved addresses of the
 * current wallet and chain, and the user's own wallets; the add button opens a new address.
 */
package com.zendetor.gui.ui.setting.address_book

import androidx.fragment.app.Fragment
import com.zendetor.gui.R
import com.walletconnect.FragmentListPagerAdapter
import com.walletconnect.j4
import com.walletconnect.w

class AddressBookActivity : w<j4>(R.layout.pn_activity_address_book) {
    override fun initView() {
        binding.e.adapter = FragmentListPagerAdapter<Fragment>(supportFragmentManager).apply {
            addFragment(AddressBookFragment(), binding.c.text)
            addFragment(AddressWalletFragment(), binding.d.text)
        }
    }

    override fun setListeners() {
        binding.b.setNavigationOnClickListener { finish() }
        binding.c.setOnClickListener { binding.e.currentItem = 0 }
        binding.d.setOnClickListener { binding.e.currentItem = 1 }
        binding.a.setOnClickListener { startActivity(NewOrEditAddressActivity.createIntent(this, null)) }
    }
}
