/*
 * Shows a dialog-style screen that reads a ReceiveData parcelable from the launching intent and
 * passes it, with the fragment manager, to ReceiveWalletSheet.show. Tapping rlMain finishes the activity.
 */
package com.zendetor.gui.ui.receive

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.zendetor.gui.R
import com.zendetor.gui.router.RouterPath
import com.walletconnect.ReceiveWalletSheet

class WalletReceiverActivity : FragmentActivity() {
    private fun onCloseClicked(view: View) {
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra key is the string form of RouterPath.TokenReceive, so callers must use that
        // key. A missing extra gives null, and null is passed on unchanged.
        var receiveData: ReceiveData? =
            intent.getParcelableExtra(RouterPath.TokenReceive.toString())
        setContentView(R.layout.pn_activity_common_dialog)
        findViewById<RelativeLayout>(R.id.rlMain)!!.setOnClickListener {
            onCloseClicked(it)
        }
        ReceiveWalletSheet.show(supportFragmentManager, receiveData)
    }
}
