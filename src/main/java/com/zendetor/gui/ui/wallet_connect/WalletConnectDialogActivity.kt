/*
 * Shows a wallet-connect session proposal over a common dialog layout. The proposal comes as
 * Gson JSON under "DATA_KEY", its pairing topic under "topic". Tapping rlMain closes the activity.
 */
package com.zendetor.gui.ui.wallet_connect

import android.os.Bundle
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.zendetor.gui.R

class WalletConnectDialogActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pn_activity_common_dialog)
        findViewById<RelativeLayout>(R.id.rlMain)!!.setOnClickListener { finish() }
    }
}
