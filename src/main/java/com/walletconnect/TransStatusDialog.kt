/*
 * The status of a sent Solana transaction: its hash (tap to copy) and its status on the chain
 * (pending until a block takes it, then success or failed); closing it closes the send screen.
 */
package com.walletconnect

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import com.zendetor.api.getSolana
import com.zendetor.api.infrastructure.net.data.TransOptBody
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.getUserPublicKey
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TransStatusDialog : BaseBindingFragment<k8>(R.layout.pn_fragment_trans_status) {
    var hash = ""

    override fun initView() {
        binding.tvHash.text = hash
        setCanCopy(binding.tvHash, true)
        viewLifecycleOwner.lifecycleScope.launch {
            do {
                val status = runCatching {
                    ParticleNetwork.getSolana().getTransactionsByAddress(ParticleNetwork.getUserPublicKey(), TransOptBody(20)).firstOrNull { it.signature == hash }?.status
                }.getOrNull() ?: "pending"
                binding.tvStatus.text = getString(when (status) { "success" -> R.string.pn_success; "failed" -> R.string.pn_failed; else -> R.string.pn_activity_pending })
                delay(1000)
            } while (status == "pending")
        }
    }

    override fun setListeners() {
        ff.a(binding.btDone) { dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }
}
