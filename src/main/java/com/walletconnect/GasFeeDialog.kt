/*
 * The gas fee dialog of an EVM transaction: the chain's slow / standard / fastest tiers with their
 * fee, or custom fees and gas limit; the pick goes to GasFeeViewModel.confirmedParams.
 * dismissListener is told when the dialog closes, however it closes.
 */
package com.walletconnect

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendetor.api.infrastructure.net.data.resp.EvmGasInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.viewmodel.EvmGasParams

class GasFeeDialog : BottomSheetDialogFragment() {
    var dismissListener: DialogInterface.OnDismissListener? = null
    /**
     * Shared with the host activity, so the activity must set gasParams before showing the dialog,
     * and it reads the result from confirmedParams.
     */
    private val gasViewModel: GasFeeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.pn_activity_set_gas, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without gas parameters there is nothing to offer, so the dialog closes at once.
        val params = gasViewModel.gasParams ?: return dismiss()
        val symbol = ParticleNetwork.chainInfo.chainName.symbol
        // Each tier shows the most it can cost at the current gas limit, e.g. a limit of 21000 at
        // a max fee of 30 gwei gives 0.00063. It is marked selected when it is the current mode,
        // and a tap picks it with the limit copied into its gas info so the two stay equal.
        fun tier(id: Int, text: Int, mode: GasFeeMode, info: EvmGasInfo) = view.requireViewById<TextView>(id).run {
            this.text = getString(text, "${gasViewModel.fee(params.gasLimit, info.maxFeePerGas).toPlainString()} $symbol")
            isSelected = params.mode == mode
            setOnClickListener { pick(params.copy(mode = mode, evmGasInfo = info.copy(gasLimit = params.gasLimit))) }
        }
        tier(R.id.tvSlow, R.string.pn_gas_slow, GasFeeMode.slow, params.gasResult.low)
        tier(R.id.tvStandard, R.string.pn_gas_standard, GasFeeMode.standard, params.gasResult.medium)
        tier(R.id.tvFastest, R.string.pn_gas_fastest, GasFeeMode.fastest, params.gasResult.high)
        val maxFee = view.requireViewById<EditText>(R.id.etMaxFee)
        val priority = view.requireViewById<EditText>(R.id.etPriorityFee)
        // Prefilled with the current limit, so the custom option needs only the two fee fields for
        // a plain change.
        val limit = view.requireViewById<EditText>(R.id.etGasLimit).apply { setText(params.gasLimit.toString()) }
        view.requireViewById<View>(R.id.btCustom).setOnClickListener {
            val max = maxFee.text.toString().toBigDecimalOrNull()
            val tip = priority.text.toString().toBigDecimalOrNull()
            val gas = limit.text.toString().toIntOrNull()
            // Rejects unparsable input, a max fee of zero or less, a negative priority fee, a
            // priority fee above the max fee (e.g. 40 over 30), and a limit below 21000, the cost
            // of a plain transfer.
            if (max == null || tip == null || gas == null || max.signum() <= 0 || tip.signum() < 0 || tip > max || gas < 21000) {
                ToastyUtil.showError(R.string.pn_gas_invalid)
            } else {
                // Custom fees keep the base fee of the medium tier, since the user enters only the
                // max and priority fees.
                val base = params.gasResult.medium.baseFee
                pick(params.copy(gasLimit = gas, mode = GasFeeMode.customize,
                    evmGasInfo = EvmGasInfo(max.toPlainString(), tip.toPlainString(), 0, 0, gas, base)))
            }
        }
    }

    private fun pick(params: EvmGasParams) {
        // Setting LiveData's value directly needs the main thread; this runs from click handlers,
        // which are on it.
        gasViewModel.confirmedParams.value = params
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Called after the fragment's own dismiss handling, including when pick or the early
        // return closed the dialog.
        dismissListener?.onDismiss(dialog)
    }
}
