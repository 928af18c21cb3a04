/*
 * Hosts the chain picker sheet (ChainChangeFragment) over the screen that started it. The sheet
 * sets result 400 with the picked chain's name and id and finishes this activity; closing it
 * finishes it too.
 */
package com.zendetor.gui.ui.dialog.chain_change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.walletconnect.ChainChangeFragment
import com.walletconnect.ChainChangeType
import com.zendetor.gui.R

class ChainChangeActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pn_activity_common_dialog)
        if (savedInstanceState == null) {
            ChainChangeFragment().apply { arguments = intent.extras }.show(supportFragmentManager, "ChainChangeFragment")
        }
    }

    companion object {
        fun createIntent(context: Context, type: ChainChangeType, isAAMode: Boolean): Intent =
            Intent(context, ChainChangeActivity::class.java)
                .putExtra("ChainChangeType", type)
                .putExtra("isAAMode", isAAMode)
    }
}
