// Binding of pn_view_no_record, the empty-list notice, as its screens read it: the notice and the
// title it shows.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class ec(component: DataBindingComponent?, root: View, val a: View) : LayoutBinding(component, root) {
    protected var noRecordsTitle: String? = null

    fun a(noRecordsTitle: String?) {
        this.noRecordsTitle = noRecordsTitle
        rebind()
    }
}

// pn_view_no_record's binding: shows the title in the notice's text.
class fc(component: DataBindingComponent?, root: View) : ec(component, root, root) {
    private val title: TextView = root.bound(R.id.tvNoRecord)

    override fun bind() {
        title.text = noRecordsTitle
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != 12) return false
        a(variable as String?)
        return true
    }
}
