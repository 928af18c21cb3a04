/*
 * Asks the user to confirm moving from the current chain to a chain requested by a host, showing
 * both chains and the host's favicon, and reports the choice to a SwitchChainListener. initView
 * reads the host and chain id from the arguments, and any button closes the dialog after notifying
 * the listener.
 */
package com.walletconnect

import android.view.View
import coil.load
import coil.transform.CircleCropTransformation
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R

class SwitchChainDialog : BaseBindingFragment<SwitchChainBinding>(
    R.layout.pn_fragment_connect_switch_chain
) {

    var host: String? = null
    var chainId: Long = 0L
    var listener: SwitchChainListener? = null

    override fun initView() {
        super.initView()
        host = arguments?.getString(KEY_HOST)
        // The !! throws when there are no arguments; a missing key yields 0.
        chainId = arguments?.getLong(KEY_CHAIN_ID)!!

        val chainInfo = ParticleNetwork.chainInfo
        // Already on the requested chain: the page is answered as confirmed and the dialog
        // closes before binding any views.
        if (chainInfo.chainId.value() == chainId) {
            listener?.onConfirm()
            dismissAllowingStateLoss()
            return
        }

        binding.tvHost.text = host!!
        // The circle-cropped favicon shows the empty placeholder both while loading and on error.
        binding.icon.load(ExplorerLinks.getFaviconUrl(host!!)) {
            transformations(CircleCropTransformation())
            placeholder(R.drawable.pn_fav_empty)
            error(R.drawable.pn_fav_empty)
        }

        val targetChainInfo = ChainHelper.chainInfoById(chainId)

        binding.ivFromChain.load(ChainHelper.getChainIconRes(chainInfo))
        binding.ivToChain.load(ChainHelper.getChainIconRes(targetChainInfo))

        binding.tvFromChain.text = "${chainInfo.chainName.displayName} ${chainInfo.chainId}"
        binding.tvToChain.text = "${targetChainInfo.chainName.displayName} ${targetChainInfo.chainId}"
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun setListeners() {
        // The close icon behaves exactly like Cancel.
        binding.ivClose.setOnClickListener(this::onCancelClick)
        ClickHelper.setOnClick(binding.btConnect) {
            listener?.onConfirm()
            dismissAllowingStateLoss()
        }

        ClickHelper.setOnClick(binding.btCancel) {
            listener?.onCancel()
            dismissAllowingStateLoss()
        }
    }

    private fun onCancelClick(v: View) {
        listener?.onCancel()
        dismissAllowingStateLoss()
    }

    companion object {
        private const val KEY_HOST = "host"
        private const val KEY_CHAIN_ID = "chain_id"
    }
}
