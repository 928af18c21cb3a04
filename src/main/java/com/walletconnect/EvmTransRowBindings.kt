// Bindings of the EVM transaction rows (pn_item_wallet_activity_evm, pn_item_wallet_token_trans_evm):
// the direction icon, the short hash, the time and the amount of the bound transaction; and of the
// activity list's section title (pn_item_wallet_activity_title).
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.gui.R

abstract class PnItemWalletActivityEvmBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    private val icon: ImageView = root.bound(R.id.ivTransStatus)
    private val hash: TextView = root.bound(R.id.tvTransHash)
    private val time: TextView = root.bound(R.id.tvTransTime)
    private val amount: TextView = root.bound(R.id.tvTransAmount)
    /**
     * Each new value triggers rebind, so the four views follow whichever transaction was set last.
     */
    var transInfo: TransInfoEvm? = null
        set(value) {
            field = value
            rebind()
        }

    /**
     * Returns true only for BR.transInfo, and only then stores the value; the nullable cast lets
     * null through, and bind then leaves the views as they were.
     */
    override fun setVariable(variableId: Int, variable: Any?) =
        (variableId == BR.transInfo).also { if (it) transInfo = variable as TransInfoEvm? }

    override fun bind() {
        val transInfo = transInfo ?: return
        TransInfoBindingAdapters.setTransferStatusIcon(icon, transInfo)
        TransInfoBindingAdapters.setSignatureFormat(hash, transInfo)
        time.text = TimeFormatter.format(transInfo.timestamp)
        // The amount is shown to at most 9 decimal places.
        TransInfoBindingAdapters.setTransferAmount(amount, transInfo, 9)
    }
}

class PnItemWalletActivityEvmBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletActivityEvmBinding(component, root)

/**
 * The token transaction row reuses the activity row's lookups, so pn_item_wallet_token_trans_evm
 * must have the same four view ids.
 */
abstract class PnItemWalletTokenTransEvmBinding(component: DataBindingComponent?, root: View) : PnItemWalletActivityEvmBinding(component, root)

class PnItemWalletTokenTransEvmBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletTokenTransEvmBinding(component, root)

abstract class PnItemWalletActivityTitleBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * The layout's root view itself must be a TextView, or the cast fails; any id other than
     * BR.title is refused with false.
     */
    override fun setVariable(variableId: Int, variable: Any?) =
        (variableId == BR.title).also { if (it) (root as TextView).text = variable as String? }
}

class PnItemWalletActivityTitleBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletActivityTitleBinding(component, root)
