// Binding of pn_item_wallet_address, a row of the address book: the entry's name and shortened address.
package com.walletconnect

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.calvolia.calvolia.BR
import com.zendetor.api.infrastructure.db.table.AddressInfo
import com.zendetor.gui.R

abstract class PnItemWalletAddressBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    var addressInfo: AddressInfo? = null
        set(value) {
            field = value
            rebind()
        }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        if (variableId != BR.addressInfo) return false
        addressInfo = variable as AddressInfo?
        return true
    }
}

// pn_item_wallet_address's binding: finds the row's views and shows the entry in them.
class PnItemWalletAddressBindingImpl(component: DataBindingComponent?, root: View) : PnItemWalletAddressBinding(component, root) {
    private val name: TextView = root.bound(R.id.tvName)
    private val address: TextView = root.bound(R.id.tvAddress)

    override fun bind() {
        val info = addressInfo ?: return
        name.text = info.name
        address.text = info.address.abbreviate()
    }
}
