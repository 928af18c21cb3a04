/*
 * Shows a chooser for ERC-4337 fee quotes. The caller builds the intent with createIntent, and
 * onCreate reads the same list back and shows it in an AAFeeChoiceFragment bottom sheet over a common
 * dialog layout. Tapping the layout's root closes the activity.
 */
package com.zendetor.gui.ui.dialog.aafee

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zendetor.base.model.Erc4337FeeQuote
import com.zendetor.gui.R
import com.walletconnect.AAFeeChoiceFragment

class AAFeeChoiceActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.pn_activity_common_dialog)
        findViewById<RelativeLayout>(R.id.rlMain)!!.setOnClickListener {
            onCloseClick(it)
        }
        // The key must match the one createIntent writes; without the extra no fragment is shown,
        // and only the backdrop stays until it is tapped.
        val erc4337FeeQuotes: ArrayList<Erc4337FeeQuote>? = intent.getParcelableArrayListExtra("erc4337FeeQuotes")
        if (erc4337FeeQuotes != null) {
            val fragment: BottomSheetDialogFragment = AAFeeChoiceFragment()
            val arguments = Bundle()
            // The fragment receives the list through its arguments, under the same key.
            arguments.putParcelableArrayList("erc4337FeeQuotes", erc4337FeeQuotes)
            fragment.arguments = arguments
            fragment.show(supportFragmentManager, "javaClass")
        }
    }

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            erc4337FeeQuotes: ArrayList<Erc4337FeeQuote>
        ): Intent {
            return Intent(context, AAFeeChoiceActivity::class.java).apply {
                putParcelableArrayListExtra("erc4337FeeQuotes", erc4337FeeQuotes)
            }
        }
    }

    /**
     * The view is unused, so any tap on rlMain ends the activity.
     */
    private fun onCloseClick(view: View) {
        finish()
    }
}
