/*
 * Shows the wallet held in the activity-scoped SwapViewModel and lets the user rename it, export
 * an imported key, or log out, delete or disconnect. setObserver redraws the name, address, icon
 * and buttons whenever walletData changes. For imported wallets the logout button opens a
 * confirmation dialog first; for other wallets it goes straight to logoutOrDisconnect.
 * logoutOrDisconnect picks Particle fast logout, a coroutine for Phantom, or the adapter's own
 * disconnect. The companion helpers take the fragment as an argument, so callback classes outside
 * the fragment can call them.
 */
package com.walletconnect

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.blankj.utilcode.util.ConvertUtils
import com.alvalix.common.IConnectAdapter
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.fastLogout
import com.phantom.adapter.PhantomConnectAdapter
import kotlinx.coroutines.launch

class WalletDetailFragment :
    BaseBindingFragment<WalletDetailBinding>(R.layout.pn_fragment_change_wallet_name) {

    companion object {

        @JvmStatic
        fun launchWalletCoroutine(fragment: WalletDetailFragment, wallet: Wallet) {
            // Runs WalletActionCoroutine in the fragment's lifecycleScope, so it is cancelled when
            // that lifecycle is destroyed.
            fragment.apply { lifecycleScope.launch { WalletActionCoroutine(wallet, this@apply).run() } }
        }

        private fun bindWalletInfo(fragment: WalletDetailFragment, wallet: Wallet) {
            val binding = fragment.binding
            binding.tvWalletName.text = wallet.name
            var address = wallet.address
            // In Biconomy mode the smart-account address is shown. If the lookup throws or returns
            // null, the !! throws and is caught, and the plain wallet address stays.
            if (ParticleNetwork.isBiconomyModeEnable()) {
                try {
                    address = ParticleNetwork.getBiconomyService().getSmartAddress(address)!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            binding.tvWalletAddress.text = address.shortenAddress()
            binding.ivWalletIcon.let {
                // Clips the icon to rounded corners of 6 dp, converted to pixels.
                it.outlineProvider =
                    ImageBindingAdapters.RoundedOutlineProvider(
                        ConvertUtils.dp2px(6f).toFloat()
                    )
                it.clipToOutline = true
                val iconRes = ChainHelper.getWalletIconRes(wallet, false)
                Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context)
                    .data(iconRes)
                    .target(it)
                    .build())
            }
            // Imported wallets can export their key and are deleted; Particle wallets log out; any
            // other type is disconnected.
            if (wallet.type == WalletType.SOL_IMPORT
                || wallet.type == WalletType.ETH_IMPORT
            ) {
                binding.btExportPrivateKey.visibility = View.VISIBLE
                binding.btLogout.text = fragment.getString(R.string.pn_delete)
            } else if (wallet.type == WalletType.PN_WALLET) {
                binding.btExportPrivateKey.visibility = View.GONE
                binding.btLogout.text = fragment.getString(R.string.pn_logout)
            } else {
                binding.btExportPrivateKey.visibility = View.GONE
                binding.btLogout.text = fragment.getString(R.string.pn_disconnect)
            }
        }

        private fun dismissDialog(fragment: WalletDetailFragment, view: View) {
            fragment.dismiss()
        }

        @JvmStatic
        fun logoutOrDisconnect(fragment: WalletDetailFragment) {
            // Requires walletData to be set; a null value throws here.
            val wallet = fragment.viewModel.walletData.value!!
            // Particle wallets log out through the SDK while a loading dialog is shown; every
            // other wallet goes through its connect adapter.
            if (WalletType.PN_WALLET == wallet.type) {
                LoadingDialogHolder.show(fragment.requireActivity())
                ParticleNetwork.fastLogout(LogoutCallback(fragment, wallet))
            } else {

                val connectAdapter: IConnectAdapter? =
                    WalletUtils.getConnectAdapter(wallet)
                if (connectAdapter is PhantomConnectAdapter) {

                    fragment?.apply {
                        launchWalletCoroutine(this@apply, wallet)
                    }

                } else {
                    // Any wallet that is not Phantom must have an adapter; a null adapter throws
                    // here.
                    connectAdapter!!.disconnect(
                        wallet.address,
                        WalletDisconnectCallback(fragment, wallet)
                    )
                }

            }
        }
    }

    /**
     * Scoped to the activity, so the same instance is shared with the other fragments of that
     * activity.
     */
    val viewModel by activityViewModels<SwapViewModel>()

    override fun initView() {
        super.initView()
    }

    override fun setListeners() {
        super.setListeners()
        binding.btClose.setOnClickListener {
            dismissDialog(this, it)
        }
        ClickHelper.setOnClick(binding.rlWalletInfo) {
            WalletRenameDialog().show(childFragmentManager, "javaClass")
        }
        ClickHelper.setOnClick(binding.btExportPrivateKey) {
            ExportKeyDialog().show(childFragmentManager, "javaClass")
        }
        ClickHelper.setOnClick(binding.btLogout) {
            val wallet = viewModel.walletData.value!!
            // Only imported wallets ask for confirmation first, because for them this button
            // deletes the wallet.
            if (wallet.type == WalletType.ETH_IMPORT || wallet.type == WalletType.SOL_IMPORT) {
                LogoutConfirmDialog().apply {
                    show(
                        childFragmentManager, "javaClass"
                    )
                }.setListener(WalletDetailFragmentLogoutListener(this))
            } else {
                logoutOrDisconnect(this)
            }
        }
    }

    override fun setObserver() {
        viewModel.walletData.observe(this) {
            bindWalletInfo(this, it)
        }
    }
}
