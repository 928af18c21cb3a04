/*
 * Shows a bottom sheet asking the user to approve or reject a connection request from a host
 * string. newInstance stores the host in the arguments, and initView reads it back to fill in the
 * title, wallet address, name, balance and favicon. onStart locks the sheet so that only its
 * buttons close it, and each decision goes to the optional listener. ApproveDialogState.isShown
 * stays true from initView until onDestroy.
 */
package com.walletconnect

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendetor.api.getEvm
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import kotlinx.coroutines.launch

class ConnectApproveFragment :
    BaseBindingFragment<ConnectApproveBinding>(R.layout.pn_fragment_connect_approve) {

    companion object {
        fun newInstance(fm: FragmentManager, host: String): ConnectApproveFragment {
            val fragment = ConnectApproveFragment()
            val args = Bundle()
            // initView reads the host back under the same DATA_KEY.
            args.putString("DATA_KEY", host)
            fragment.arguments = args
            return fragment
        }
    }

    var listener: ConnectApproveListener? = null

    private var host: String? = null

    override fun initView() {
        super.initView()
        ApproveDialogState.isShown = true
        host = arguments?.getString("DATA_KEY")
        binding.title.text = host
        binding.address.text = ParticleWallet.getUserPublicKey(ParticleNetwork)
        // A current wallet is required here, since a null getWallet result throws.
        binding.walletName.text = ParticleWallet.wallet!!.name
        lifecycleScope.launch {
            binding.balance.text = runCatching { ParticleNetwork.getEvm().ethGetBalance(binding.address.text.toString()).formatAmount() }.getOrDefault("")
        }
        // A null host makes host!! throw inside this try, so the icon is left unset; failed image
        // loads fall back to the empty favicon drawable instead.
        try {
            binding.icon.load(
                ExplorerLinks.getFaviconUrl(host!!)
            ) {
                transformations(CircleCropTransformation())
                placeholder(R.drawable.pn_fav_empty)
                error(R.drawable.pn_fav_empty)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        ApproveDialogState.isShown = false
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        try {
            // Posted so that the sheet's parent view is attached and has its CoordinatorLayout
            // params before they are read.
            view?.post {
                disallowHide()
            }
            // With isCancelable false and the sheet not hideable, back presses, outside taps and
            // swipes do not close it.
            isCancelable = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setListeners() {
        binding.btClose.setOnClickListener { v -> this.onCancelClicked(v) }
        ClickHelper.setOnClick(binding.btConnect) {
            // In Biconomy mode the approval is handed to DeployStatusCheck instead of notifying
            // the listener and dismissing here.
            if (ParticleNetwork.isBiconomyModeEnable()) {
                lifecycleScope.launch {
                    DeployStatusCheck(this@ConnectApproveFragment).check()
                }
            } else {
                listener?.onApprove()
                dismissAllowingStateLoss()
            }
        }
        ClickHelper.setOnClick(binding.btCancel) {
            listener?.onReject()
            dismissAllowingStateLoss()
        }
    }

    private fun onCancelClicked(v: View) {
        listener?.onReject()
        dismissAllowingStateLoss()
    }


    private fun disallowHide() {
        ((view!!.parent as View).layoutParams as CoordinatorLayout.LayoutParams).let {
            (it.behavior as BottomSheetBehavior<*>?)?.isHideable = false
        }
    }


}
