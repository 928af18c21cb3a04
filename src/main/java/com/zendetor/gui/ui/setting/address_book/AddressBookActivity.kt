/*
 * The address book screen behind RouterPath.AddressBook: two tabs, the saved addresses of the
 * current wallet and chain, and the user's own wallets; the add button opens a new address.
 */
package com.zendetor.gui.ui.setting.address_book

import androidx.fragment.app.Fragment
import com.zendetor.gui.R
import com.walletconnect.FragmentListPagerAdapter
import com.walletconnect.PnActivityAddressBookBinding
import com.walletconnect.BaseActivity

class AddressBookActivity : BaseActivity<PnActivityAddressBookBinding>(R.layout.pn_activity_address_book) {
    override fun initView() {
        binding.viewPager.adapter = FragmentListPagerAdapter<Fragment>(supportFragmentManager).apply {
            addFragment(AddressBookFragment(), binding.tvTabAddressBook.text)
            addFragment(AddressWalletFragment(), binding.tvTabMyWallets.text)
        }
    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.tvTabAddressBook.setOnClickListener { binding.viewPager.currentItem = 0 }
        binding.tvTabMyWallets.setOnClickListener { binding.viewPager.currentItem = 1 }
        binding.ivAdd.setOnClickListener { startActivity(NewOrEditAddressActivity.createIntent(this, null)) }
    }
}
