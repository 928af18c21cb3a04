/*
 * The my-wallets tab of the address book: the user's wallets that fit the current chain (EVM or
 * Solana), one row each through WalletListAdapter.
 */
package com.zendetor.gui.ui.setting.address_book

import androidx.lifecycle.lifecycleScope
import com.zendetor.api.infrastructure.db.table.WalletTypeChain
import com.zendetor.api.service.DBService
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.walletconnect.WalletListAdapter
import com.walletconnect.PnFragmentAddressWalletBinding
import com.walletconnect.BaseFragment
import kotlinx.coroutines.launch

class AddressWalletFragment : BaseFragment<PnFragmentAddressWalletBinding>(R.layout.pn_fragment_address_wallet) {
    private val adapter = WalletListAdapter()

    override fun initView() {
        binding.rvWallets.adapter = adapter
        val chainType = if (ParticleNetwork.chainInfo is EvmChain) WalletTypeChain.ETH else WalletTypeChain.SOL
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.wallets = DBService.walletDao.getAllWallets()
                .filter { it.type.chainType == chainType || it.type.chainType == WalletTypeChain.ETHSOL }
            adapter.notifyDataSetChanged()
        }
    }
}
