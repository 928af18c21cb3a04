// Binding of pn_fragment_chain_change, the chain picker: the list, its container, the testnet row
// and the close button; the testnet switch and the view model's isTestnet follow each other.
package com.walletconnect

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingComponent
import androidx.databinding.Observable
import androidx.recyclerview.widget.RecyclerView
import com.calvolia.calvolia.BR
import com.zendetor.gui.R

abstract class ChainChangeBinding(
    component: DataBindingComponent?,
    root: View,
    val close: View,
    val testnetContainer: View,
    val listContainer: View,
    val chainList: RecyclerView
) : LayoutBinding(component, root) {
    private val testnetChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = rebind()
    }

    var viewModel: ChainChangeViewModel? = null
        set(value) {
            field?.isTestnet?.removeOnPropertyChangedCallback(testnetChanged)
            value?.isTestnet?.addOnPropertyChangedCallback(testnetChanged)
            field = value
            rebind()
        }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = variable as ChainChangeViewModel?
        return true
    }
}

// pn_fragment_chain_change's binding: finds its views by id and binds the testnet switch both ways.
class ChainChangeBindingImpl(component: DataBindingComponent?, root: View) : ChainChangeBinding(
    component,
    root,
    root.bound(R.id.ivClose),
    root.bound(R.id.testnetContainer),
    root.bound(R.id.listContainer),
    root.bound(R.id.chainList)
) {
    private val testnet: SwitchCompat = root.bound(R.id.switchTestnet)

    init {
        testnet.setOnCheckedChangeListener { _, checked -> viewModel?.isTestnet?.set(checked) }
    }

    override fun bind() {
        val checked = viewModel?.isTestnet?.get() ?: return
        if (testnet.isChecked != checked) testnet.isChecked = checked
    }
}
