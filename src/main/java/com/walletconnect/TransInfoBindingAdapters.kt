/*
 * Provides data-binding adapters that render an EVM transaction row: a status icon, a signed and
 * colored amount, and a shortened hash. Direction comes from comparing the transaction's sender
 * with the current user's public key. Both addresses are upper-cased with Locale.ROOT, so a
 * difference only in hex letter case still counts as a match. getSignPrefix works out the sign and
 * also sets the text color as a side effect.
 */
package com.walletconnect

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import java.util.Locale

object TransInfoBindingAdapters {
    @BindingAdapter("evm_tokentrans_status")
    @JvmStatic
    fun setTransferStatusIcon(imageView: ImageView, transInfo: TransInfoEvm) {
        val status = transInfo.status
        // A failed status shows the fail icon whatever the direction. A null status falls through
        // to the in/out check.
        if (status != null && status == TransInfoEvm.Status.Failed.num) {
            imageView.setImageResource(R.drawable.pn_ic_token_fail)
        } else {
            // A null sender never equals the user's key, so such rows show the incoming icon.
            val fromAddress = transInfo.from?.uppercase(Locale.ROOT)
            val currentAddress =
                ParticleWallet.getUserPublicKey(ParticleNetwork).uppercase(Locale.ROOT)

            if (fromAddress == currentAddress) {
                imageView.setImageResource(R.drawable.pn_ic_token_out)
            } else {
                imageView.setImageResource(R.drawable.pn_ic_token_in_evm)
            }
        }

    }


    /**
     * With requireAll false, a layout that leaves out the decimals attribute gets the primitive
     * default of 0 for evmTransAmountDecimals.
     */
    @BindingAdapter("evm_trans_amount", "evm_trans_amount_decimals", requireAll = false)
    @JvmStatic
    fun setTransferAmount(
        textView: TextView,
        transInfo: TransInfoEvm,
        evmTransAmountDecimals: Int
    ) {
        try {
            val value = transInfo.value
            if (TextUtils.isEmpty(value)) {
                // INVISIBLE hides the amount but keeps its space in the layout. This happens for
                // an empty value and for a hex zero such as "0x0" or "0X0".
                textView.visibility = View.INVISIBLE
                return
            }

            if (value?.uppercase(Locale.ROOT) == "0X0") {
                textView.visibility = View.INVISIBLE
                return
            }

            textView.visibility = View.VISIBLE
            // This call also colors the text, so the color is set before the text is assigned.
            val sign = getSignPrefix(transInfo, textView)
            val chainName = ParticleNetwork.chainInfo.chainName.symbol
            val fromAddress = transInfo.from?.uppercase(Locale.ROOT)
            val currentAddress =
                ParticleWallet.getUserPublicKey(ParticleNetwork).uppercase(Locale.ROOT)

            // Both branches build the same string. Direction shows only through the sign and the
            // color.
            if (fromAddress == currentAddress) {
                textView.text =
                    sign + transInfo.value?.let {
                        it.formatAmount(
                            ParticleNetwork.chainInfo.decimals,
                            evmTransAmountDecimals
                        )
                    } + " " + chainName
            } else {
                textView.text =
                    sign + transInfo.value?.let {
                        it.formatAmount(
                            ParticleNetwork.chainInfo.decimals,
                            evmTransAmountDecimals
                        )
                    } + " " + chainName
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    @BindingAdapter("evm_trans_signature_format")
    @JvmStatic
    fun setSignatureFormat(textView: TextView, transInfo: TransInfoEvm) {
        val signature = transInfo.hash
        // The hash must have at least five characters. For example, "0xabcdef0123456789" becomes
        // "0xabc...56789".
        val part1 = signature.substring(0, 5)
        val part2 = signature.substring(signature.length - 5, signature.length)
        textView.text = "$part1...$part2"
    }

    fun getSignPrefix(transInfo: TransInfoEvm, textView: TextView): String {
        val fromAddress = transInfo.from?.uppercase(Locale.ROOT)
        val currentAddress = ParticleWallet.getUserPublicKey(ParticleNetwork).uppercase(Locale.ROOT)
        return if (currentAddress == fromAddress) {
            textView.setTextColor(textView.context.getColor(R.color.trans_out))
            "-"
        } else {
            textView.setTextColor(textView.context.getColor(R.color.trans_in))
            "+"
        }
    }
}
