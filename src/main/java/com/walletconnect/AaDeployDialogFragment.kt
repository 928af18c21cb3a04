/*
 * A bottom-sheet dialog with a deploy button that sends a gasless transaction from the user's EOA
 * address. The fragment is registered on the EventBus between onViewCreated and onDestroyView, and
 * it passes failure and success events to the listener on the main thread. onStart keeps the sheet
 * from being dismissed by swipe or outside touch, so the user can leave only through close, cancel
 * or a reported result.
 */
package com.walletconnect

import android.os.Bundle
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ibiconomy.FeeModeGasless
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.connect.ParticleConnect
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AaDeployDialogFragment : BaseBindingFragment<AaDeployBinding>(R.layout.pn_fragment_aadeploy) {
    var listener: AaDeployListener? = null
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated, so a destroyed view never receives
        // events.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventFailed(event: FailureEvent) {
        // Both result handlers do nothing if no listener has been set.
        listener?.onDeployError(event.error)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventSuccess(event: SuccessEvent) {
        listener?.onDeploySuccess(event.transactionHash)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventAAMode(event: AAModeEvent) {
    }

    override fun onStart() {
        super.onStart()
        // Posted so that the view is attached to its CoordinatorLayout parent before its
        // bottom-sheet behavior is looked up.
        view?.post { disableSheetHiding(this) }
        isCancelable = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun setListeners() {
        binding.close.setOnClickListener { onCloseClick(this, it) }
        ClickHelper.setOnClick(binding.btDeploy) {
            // The loading dialog shown here is closed in the catch below if building or sending
            // throws.
            LoadingDialogHolder.show(requireContext())
            val adapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
            // Points ParticleConnect at the current ParticleNetwork chain before anything is
            // signed.
            ParticleConnect.setChain(ParticleNetwork.chainInfo)
            try {
                // Chains flagged for EIP-1559 get that transaction format and all others get the
                // legacy one. Either way the transaction has zero value and empty data, sent to
                // the zero address.
                val transactionData = if (ParticleNetwork.chainInfo.chainName.evm1559support) {
                    EIP1559TransactionData(
                        null,
                        null,
                        "0x0000000000000000000000000000000000000000",
                        "0x0",
                        "0x"
                    ).encode()
                } else {
                    LegacyTransactionData(
                        null, null,
                        "0x0000000000000000000000000000000000000000",
                        "0x0",
                        "0x"
                    ).encode()
                }
                // The call is skipped when the factory returns no adapter. The result is reported
                // asynchronously through DeployTransactionCallback, which is given this fragment.
                adapter?.signAndSendTransaction(
                    ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                    transactionData,
                    FeeModeGasless(),
                    DeployTransactionCallback(this)
                )
            } catch (e: Exception) {
                LoadingDialogHolder.animation?.stop()
                LoadingDialogHolder.dialog?.dismiss()
                e.printStackTrace()
                // Only exceptions thrown while encoding or starting the send reach this block.
                ToastyUtil.showErrorLong(getString(R.string.pn_send_failed))
            }
        }
        ClickHelper.setOnClick(binding.btCancel) { this.dismiss() }
    }

    companion object {
        const val ZERO = 0

        private fun disableSheetHiding(fragment: AaDeployDialogFragment) {
            // Needs the fragment's view to be attached to a CoordinatorLayout parent whose
            // behavior is a BottomSheetBehavior; otherwise the !! or a cast throws.
            val layoutParams = (fragment.view!!.parent as View).layoutParams
            val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>?
            behavior?.isHideable = false
        }

        @JvmStatic
        fun onCloseClick(fragment: AaDeployDialogFragment, view: View?) {
            fragment.dismiss()
        }
    }
}
