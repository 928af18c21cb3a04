/*
 * Binds ERC-4337 fee quote items to the rows of a fee-token picker list. Each row shows a
 * selection mark, a token icon, the abbreviated token address, the payment as a negative amount
 * and the token balance. Rows whose item has supportChoice false are dimmed and show an
 * insufficient-funds message in place of the balance. Taps on the row container reach the host
 * through the base adapter's child-click listener.
 */
package com.walletconnect

import android.widget.ImageView
import android.widget.RelativeLayout
import coil.load
import coil.transform.CircleCropTransformation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zendetor.base.isEvmNativeAddress
import com.zendetor.gui.R
import com.zendetor.gui.ui.dialog.aafee.Erc4337FeeQuoteItem
import java.math.BigInteger
import java.text.DecimalFormat

class AaFeeChoiceAdapter :
    BaseQuickAdapter<Erc4337FeeQuoteItem, BaseViewHolder>(R.layout.pn_item_aafee_choice) {
    private val format = DecimalFormat(",###.##########")

    init {
        // Registers the row container for child clicks, so the host's child-click listener
        // receives taps on a row.
        addChildClickViewIds(R.id.llFeeItem)
    }

    override fun convert(holder: BaseViewHolder, item: Erc4337FeeQuoteItem) {
        // A list with a single item hides the divider line.
        if (getDefItemCount() == 1) {
            holder.setVisible(R.id.deviderLine, false)
        }
        if (item.isSelected) {
            holder.getView<ImageView>(R.id.ivSelectStatus).load(R.drawable.pn_ic_fee_choice_checked)
        } else {
            holder.getView<ImageView>(R.id.ivSelectStatus).load(R.drawable.pn_ic_fee_choice_unchecked)
        }
        holder.setText(R.id.tvName, item.erc4337FeeQuote.symbol)
        holder.setVisible(R.id.tvAddress, true)
        // A native-token address gets the chain icon from ChainHelper, and any other address gets
        // the quote's logo URL, both cropped to a circle.
        if (item.erc4337FeeQuote.address.isEvmNativeAddress()){
            holder.getView<ImageView>(R.id.ivIcon).load(ChainHelper.getChainIconRes(null)) {
                transformations(CircleCropTransformation())
            }
        }else{
            holder.getView<ImageView>(R.id.ivIcon)
                .load(item.erc4337FeeQuote.logoUrl) {
                    transformations(CircleCropTransformation())
                }
        }

        holder.setText(
            R.id.tvAddress,
            item.erc4337FeeQuote.address.abbreviate()
        )
        // BigInteger throws NumberFormatException if payment is not an integer string; the
        // converted amount is rounded down to 6 decimal places.
        holder.setText(
            R.id.tvPayment,
            "-" + DecimalUtils.roundDownToScale(BigInteger(item.erc4337FeeQuote.payment).toDecimalAmount(item.erc4337FeeQuote.decimal), 6).toPlainString()
        )
        // Only the exact string "0" skips the conversion, while any other value must parse as an
        // integer.
        if (item.erc4337FeeQuote.tokenBalance == "0") {
            holder.setText(R.id.tvBalance, "0")
        } else {
            holder.setText(
                R.id.tvBalance,
                DecimalUtils.roundDownToScale(BigInteger(item.erc4337FeeQuote.tokenBalance).toDecimalAmount(item.erc4337FeeQuote.decimal), 6).toPlainString()
            )
        }
        if (item.supportChoice) {
            holder.getView<RelativeLayout>(R.id.llFeeItem).alpha = 1F
        } else {
            holder.getView<RelativeLayout>(R.id.llFeeItem).alpha = 0.3F
            holder.setText(R.id.tvBalance, context.getString(R.string.pn_insufficient_fund))
        }
    }
}
