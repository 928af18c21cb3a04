// Binding of pn_view_no_record, the empty-list notice, as its screens read it: the notice and the
// title it shows.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calvolia.calvolia.BR
import com.zendetor.gui.R

abstract class PnViewNoRecordBinding(component: DataBindingComponent?, root: View, val notice: View) : LayoutBinding(component, root) {
    protected var mNoRecordsTitle: String? = null

    fun setNoRecordsTitle(noRecordsTitle: String?) {
        mNoRecordsTitle = noRecordsTitle
        rebind()
    }
}

// pn_view_no_record's binding: shows the title in the notice's text.
class PnViewNoRecordBindingImpl(component: DataBindingComponent?, root: View) : PnViewNoRecordBinding(component, root, root) {
    private val title: TextView = root.bound(R.id.tvNoRecord)

    override fun bind() {
        title.text = mNoRecordsTitle
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.noRecordsTitle) return false
        setNoRecordsTitle(variable as String?)
        return true
    }
}
