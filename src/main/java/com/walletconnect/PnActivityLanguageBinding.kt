// Binding of pn_activity_language, as its callers read it: the language list and the toolbar.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import com.zendetor.gui.R

abstract class PnActivityLanguageBinding(
    component: DataBindingComponent?,
    root: View,
    val rvLanguage: RecyclerView,
    val toolbar: Toolbar
) : LayoutBinding(component, root)

// pn_activity_language's binding: finds those views by id.
class PnActivityLanguageBindingImpl(component: DataBindingComponent?, root: View) : PnActivityLanguageBinding(
    component,
    root,
    root.bound(R.id.rvLanguage),
    root.bound(R.id.toolbar)
)
