/*
 * Checks through the Biconomy service whether the user's EOA address already has a deployed
 * account. If it does, it notifies the fragment's listener and closes the fragment. Otherwise it
 * opens a deploy dialog whose callback does the same on success.
 */
package com.walletconnect

import android.text.TextUtils
import com.alvalix.common.model.ConnectError
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.utils.ToastyUtil

class DeployStatusCheck(private val fragment: ConnectApproveFragment) {

    suspend fun check() {
        val biconomyService = ParticleNetwork.getBiconomyService()
        val address = ParticleWallet.getEOAPublicAddress(ParticleNetwork)

        val isDeployed = biconomyService.isDeploy(address)

        if (isDeployed) {
            fragment.listener?.onDeployed()
            fragment.dismissAllowingStateLoss()
        } else {
            AaDeployDialogFragment().apply {
                this.listener = DeployCallback(fragment)
            }.show(fragment.childFragmentManager, "javaClass")
        }
    }

    class DeployCallback(private val fragment: ConnectApproveFragment) : AaDeployListener {
        override fun onDeploySuccess(address: String) {
            fragment.listener?.onDeployed()
            fragment.dismissAllowingStateLoss()
        }

        override fun onDeployError(it: ConnectError) {
            val error = it.message
            // A null or empty message falls back to the fixed text, so the non-null assertion on
            // error is reached only when the message has text.
            ToastyUtil.showError(if (TextUtils.isEmpty(it.message)) "Deploy failed" else error!!)
        }
    }
}
