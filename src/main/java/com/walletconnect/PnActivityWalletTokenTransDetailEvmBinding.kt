// Binding of pn_activity_wallet_token_trans_detail_evm, as its screen reads it: the buttons, progress
// and value views of one EVM transaction; the bound transaction shows its status, its time and,
// while it is pending, the cancel and speed-up buttons.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.gui.R

/**
 * The views passed in are the ones the screen reads. The status, time and pending-action views are
 * looked up only by the Impl, which fills them from mTransInfo.
 */
abstract class PnActivityWalletTokenTransDetailEvmBinding(
    component: DataBindingComponent?,
    root: View,
    val tvCancel: TextView,
    val tvSpeedUp: TextView,
    val llExplorer: View,
    val pbCancel: View,
    val pbSpeedUp: View,
    val toolbar: Toolbar,
    val tvAmount: TextView,
    val tvFrom: TextView,
    val tvFee: TextView,
    val tvNonce: TextView,
    val tvTo: TextView,
    val tvTotal: TextView
) : LayoutBinding(component, root) {
    /**
     * Protected so the Impl's bind() can read it. It changes only through setTransInfo, which
     * setVariable also calls.
     */
    protected var mTransInfo: TransInfoEvm? = null

    /**
     * A null is stored like any other value and still queues a rebind. bind() then returns early
     * and leaves the previous display in place.
     */
    fun setTransInfo(transInfo: TransInfoEvm?) {
        mTransInfo = transInfo
        rebind()
    }
}

// pn_activity_wallet_token_trans_detail_evm's binding: finds its views by id and shows the transaction.
class PnActivityWalletTokenTransDetailEvmBindingImpl(component: DataBindingComponent?, root: View) : PnActivityWalletTokenTransDetailEvmBinding(
    component,
    root,
    root.bound(R.id.tvCancel),
    root.bound(R.id.tvSpeedUp),
    root.bound(R.id.llExplorer),
    root.bound(R.id.pbCancel),
    root.bound(R.id.pbSpeedUp),
    root.bound(R.id.toolbar),
    root.bound(R.id.tvAmount),
    root.bound(R.id.tvFrom),
    root.bound(R.id.tvFee),
    root.bound(R.id.tvNonce),
    root.bound(R.id.tvTo),
    root.bound(R.id.tvTotal)
) {
    /**
     * These three are found here, not passed to the base, so only bind() touches them.
     */
    private val status: TextView = root.bound(R.id.tvStatus)
    private val time: TextView = root.bound(R.id.tvTime)
    private val pendingActions: View = root.bound(R.id.llPendingActions)

    override fun bind() {
        val transInfo = mTransInfo ?: return
        // Only the Success and Failed numbers map to their own strings. Any other status number,
        // including one not listed, counts as pending.
        val state = when (transInfo.status) {
            TransInfoEvm.Status.Success.num -> R.string.pn_complete
            TransInfoEvm.Status.Failed.num -> R.string.pn_failed
            else -> R.string.pn_pending
        }
        status.setText(state)
        time.text = TimeFormatter.format(transInfo.timestamp)
        // Visibility follows the chosen string rather than the raw status. Any status that falls
        // through to pn_pending shows the cancel and speed-up row.
        pendingActions.visibility = if (state == R.string.pn_pending) View.VISIBLE else View.GONE
    }

    /**
     * Only BR.transInfo is accepted; any other id returns false to report it was not handled. A
     * value of another type fails the cast with a ClassCastException.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.transInfo) return false
        setTransInfo(variable as TransInfoEvm?)
        return true
    }
}
