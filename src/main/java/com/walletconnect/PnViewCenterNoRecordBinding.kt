// Binding of pn_view_center_no_record, as its callers read it: the notice, its tips and its title.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnViewCenterNoRecordBinding(
    component: DataBindingComponent?,
    root: View,
    val notice: View,
    val tvNoRecordTips: View,
    val tvNoRecord: TextView
) : LayoutBinding(component, root)

// pn_view_center_no_record's binding: finds those views by id.
class PnViewCenterNoRecordBindingImpl(component: DataBindingComponent?, root: View) : PnViewCenterNoRecordBinding(
    component,
    root,
    root,
    root.bound(R.id.tvNoRecordTips),
    root.bound(R.id.tvNoRecord)
)
