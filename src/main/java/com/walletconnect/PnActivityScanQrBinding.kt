// Binding of pn_activity_scan_qr: the back button, the camera's picture and the tip under it.
package com.walletconnect

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import com.zendetor.gui.R

abstract class PnActivityScanQrBinding(
    component: DataBindingComponent?,
    root: View,
    val ivBack: View,
    val ivPreview: ImageView,
    val tvTip: TextView
) : LayoutBinding(component, root)

// pn_activity_scan_qr's binding: finds those views by id.
class PnActivityScanQrBindingImpl(component: DataBindingComponent?, root: View) : PnActivityScanQrBinding(
    component,
    root,
    root.bound(R.id.ivBack),
    root.bound(R.id.ivPreview),
    root.bound(R.id.tvTip)
)
