/*
 * Shows a picker for connecting an extra wallet: mobile EVM wallets, a WalletConnect sheet, or
 * Phantom for Solana. Before a connect attempt, the active chain is saved in chainInfo and the
 * network is switched to Ethereum or Solana mainnet as that wallet needs. onDismiss restores the
 * saved chain unless keepChain is true. Connect results go to callback handlers that are given
 * this fragment.
 */
package com.walletconnect

import android.content.DialogInterface
import android.view.View

import androidx.fragment.app.activityViewModels

import com.alvalix.common.model.ChainType
import com.zendetor.base.ChainInfo
import com.zendetor.base.EthereumChain
import com.zendetor.base.EthereumChainId
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SolanaChain
import com.zendetor.base.SolanaChainId
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.setting.manage_wallet.ManageWalletActivity
import com.zendetor.gui.ui.setting.manage_wallet.dialog.WalletConnectTabFragment
import com.wallet.connect.adapter.model.MobileWCWallet

class AddWalletChooseFragment : BaseBindingFragment<AddWalletChooseBinding>(R.layout.pn_fragment_add_wallet_choose) {
    var chainInfo: ChainInfo? = null
    val viewModel: SwapViewModel by activityViewModels()
    /**
     * When true, the chain switched to for a connect attempt stays active after the sheet closes;
     * when false, onDismiss reverts to chainInfo.
     */
    var keepChain = false

    override fun initView() {
        // If the list cannot be edited, the active chain decides: an EVM chain hides Phantom, any
        // other chain hides the EVM group. If it can be edited, the supported chain type decides,
        // and Biconomy mode also hides Phantom.
        if (!ManageWalletActivity.canEdit) {
            if (ParticleNetwork.chainInfo is EvmChain) {
                binding.rlPhantom.visibility = View.GONE
            } else {
                binding.evmWalletGroup.visibility = View.GONE
            }
        } else if (ParticleWallet.supportChainType.isSol()) {
            binding.evmWalletGroup.visibility = View.GONE
        } else if (ParticleWallet.supportChainType.isEvm()
            || ParticleNetwork.isBiconomyModeEnable()
            ) {
            binding.rlPhantom.visibility = View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Switch back to the chain that was active before a connect attempt
        if (!keepChain) {
            // Does nothing if no connect attempt has stored a chain yet.
            chainInfo?.let { ParticleConnect.setChain(it) }
        }
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.close) { dismiss() }
        ClickHelper.setOnClick(binding.rlMetaMask) { connectMobileWallet(MobileWCWallet.metaMask) }
        ClickHelper.setOnClick(binding.rlRainbow) { connectMobileWallet(MobileWCWallet.getRainbow()) }
        ClickHelper.setOnClick(binding.rlTrust) { connectMobileWallet(MobileWCWallet.getTrust()) }
        ClickHelper.setOnClick(binding.rlImToken) { connectMobileWallet(MobileWCWallet.imToken) }
        ClickHelper.setOnClick(binding.rlBitKeep) { connectMobileWallet(MobileWCWallet.bitKeep) }
        ClickHelper.setOnClick(binding.rlWalletConnect) {
            val walletConnectSheet = WalletConnectTabFragment()
            walletConnectSheet.setConnectCallback(ConnectCallbackHandler(walletConnectSheet, this@AddWalletChooseFragment))
            walletConnectSheet.show(childFragmentManager, "javaClass")
        }
        ClickHelper.setOnClick(binding.rlPhantom) {
            chainInfo = ParticleNetwork.chainInfo
            if (ParticleNetwork.isEvmChain()) {
                ParticleConnect.setChain(SolanaChain(SolanaChainId.Mainnet))
            }
            // first throws NoSuchElementException if no Solana adapter is named exactly "Phantom".
            val adapter = ParticleConnect.getAdapters(ChainType.Solana).first { it.name == "Phantom" }
            adapter.connect(null, PhantomConnectCallback(this@AddWalletChooseFragment, adapter))
        }
    }

    companion object {
        /**
         * Saves the active chain and switches to Ethereum mainnet unless an EVM chain is already
         * active. It then connects the EVM adapter whose name equals the wallet's name; first
         * throws if none matches.
         */
        private fun AddWalletChooseFragment.connectMobileWallet(mobileWCWallet: MobileWCWallet) {
            chainInfo = ParticleNetwork.chainInfo
            if (!ParticleNetwork.isEvmChain()) {
                ParticleConnect.setChain(EthereumChain(EthereumChainId.Mainnet))
            }
            val adapter = ParticleConnect.getAdapters(ChainType.EVM).first { it.name == mobileWCWallet.name }
            adapter.connect(null, AdapterConnectCallback(this, adapter))
        }
    }
}
