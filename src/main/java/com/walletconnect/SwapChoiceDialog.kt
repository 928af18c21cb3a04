/*
 * A bottom-sheet dialog that lets the user pick one of four fixed string values with radio
 * buttons. The value passed in arguments preselects a button, and Continue reports the checked
 * button's value to the listener. rb1 to rb4 map to "0.5", "1", "1.5" and "3" in both directions.
 */
package com.walletconnect

import android.text.TextUtils
import androidx.fragment.app.activityViewModels
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R

class SwapChoiceDialog : BaseBindingFragment<SwapChoiceBinding>(R.layout.pn_fragment_swap_choice_dialog) {
    companion object {
    }

    val viewModel: SwapViewModel by activityViewModels()
    var listener: SwapChoiceListener? = null

    override fun initView() {
        super.initView()
        val because = arguments?.getString("KEY") ?: ""
        // A missing or empty argument falls back to "1" on EVM chains and "0.5" on other chains.
        var check = if (TextUtils.isEmpty(because)) {
            if (ParticleNetwork.isEvmChain()) {
                "1"
            } else {
                "0.5"
            }
        } else {
            because
        }
        // A value that is not one of the four strings leaves no radio button checked.
        when (check) {
            "0.5" -> {
                binding.rb1.isChecked = true
            }

            "1" -> {
                binding.rb2.isChecked = true
            }

            "1.5" -> {
                binding.rb3.isChecked = true
            }

            "3" -> {
                binding.rb4.isChecked = true
            }
        }
    }

    override fun setListeners() {
        binding.close.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.btContinue.setOnClickListener {
            // The dialog is dismissed before the listener is called. If no button is checked, the
            // when matches nothing and no selection is reported.
            dismissAllowingStateLoss()
            when (binding.radioGroup.checkedRadioButtonId) {
                R.id.rb1 -> {
                    listener?.onSelected("0.5")
                }

                R.id.rb2 -> {
                    listener?.onSelected("1")
                }

                R.id.rb3 -> {
                    listener?.onSelected("1.5")
                }

                R.id.rb4 -> {
                    listener?.onSelected("3")
                }
            }
        }
    }
}
