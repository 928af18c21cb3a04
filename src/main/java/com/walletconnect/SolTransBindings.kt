// Bindings of a Solana transaction: its activity row (pn_item_wallet_activity_sol: short signature,
// time, amount) and its detail screen (pn_activity_wallet_token_trans_detail).
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.TransInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import java.math.BigDecimal

/**
 * The row's views are found once, when the binding is constructed; the Impl adds nothing to this
 * class.
 */
abstract class PnItemWalletActivitySolBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    private val hash: TextView = root.bound(R.id.tvTransHash)
    private val time: TextView = root.bound(R.id.tvTransTime)
    private val amount: TextView = root.bound(R.id.tvTransAmount)
    /**
     * Every assignment, including the one from setVariable, rebinds the row.
     */
    var transInfo: TransInfo? = null
        set(value) {
            field = value
            rebind()
        }

    /**
     * The result is true only for BR.transInfo, and only then is the variable stored.
     */
    override fun setVariable(variableId: Int, variable: Any?) =
        (variableId == BR.transInfo).also { if (it) transInfo = variable as TransInfo? }

    override fun bind() {
        // With no transaction set, the row keeps whatever text it showed before.
        val transInfo = transInfo ?: return
        hash.text = transInfo.signature.abbreviate()
        time.text = TimeFormatter.format(transInfo.blockTime)
        // solAmount scales the raw amount by the transaction's decimals, or the chain's when those
        // are null. For example, amount 1500000 with 9 decimals gives 0.0015000, which becomes
        // 0.0015 after stripping trailing zeros; it shows as "-0.0015" plus the symbol when the
        // sender is this address.
        amount.text = solAmount(transInfo)
    }
}

class PnItemWalletActivitySolBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletActivitySolBinding(component, root)

/** The amount moved with its symbol, negative when the wallet sent it. */
internal fun solAmount(transInfo: TransInfo): String =
    (if (transInfo.sender == transInfo.address) "-" else "+") +
        BigDecimal.valueOf(transInfo.amount, transInfo.decimals ?: ParticleNetwork.chainInfo.decimals).stripTrailingZeros().toPlainString() +
        " " + (transInfo.symbol ?: ParticleNetwork.chainInfo.chainName.symbol)

abstract class PnActivityWalletTokenTransDetailBinding(
    component: DataBindingComponent?,
    root: View,
    val llExplorer: View,
    val toolbar: Toolbar
) : LayoutBinding(component, root) {
    /**
     * Setting the transaction rebinds the whole detail screen.
     */
    var transInfo: TransInfo? = null
        set(value) {
            field = value
            rebind()
        }
}

class PnActivityWalletTokenTransDetailBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletTokenTransDetailBinding(component, root, root.bound(R.id.llExplorer), root.bound(R.id.toolbar)) {
    override fun bind() {
        val transInfo = transInfo ?: return
        // Each text view id maps to its text. The status "success" shows complete, "failed" shows
        // failed, and anything else, including null, shows pending. The fee always uses the
        // chain's decimals, so a fee of 5000 with 9 decimals shows as 0.000005 plus the chain
        // symbol.
        val texts = mapOf(
            R.id.tvAmount to solAmount(transInfo),
            R.id.tvStatus to root.context.getString(
                when (transInfo.status) { "success" -> R.string.pn_complete; "failed" -> R.string.pn_failed; else -> R.string.pn_pending }
            ),
            R.id.tvTime to TimeFormatter.format(transInfo.blockTime),
            R.id.tvFrom to transInfo.sender,
            R.id.tvTo to transInfo.receiver,
            R.id.tvFee to BigDecimal.valueOf(transInfo.fee, ParticleNetwork.chainInfo.decimals).stripTrailingZeros().toPlainString() +
                " " + ParticleNetwork.chainInfo.chainName.symbol,
            R.id.tvSignature to transInfo.signature
        )
        // Each TextView is looked up by id under root again on every bind.
        texts.forEach { (id, text) -> root.bound<TextView>(id).text = text }
    }
}
