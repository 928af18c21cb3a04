/*
 * The deploy transaction's callback: closes the loading dialog and posts the outcome for the
 * AaDeployDialogFragment that sent it.
 */
package com.walletconnect

import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import org.greenrobot.eventbus.EventBus

class DeployTransactionCallback(private val fragment: AaDeployDialogFragment) : TransactionCallback {
    override fun onTransaction(transaction: String?) = done(SuccessEvent(transaction.orEmpty()))

    override fun onError(error: ConnectError) = done(FailureEvent(error))

    private fun done(event: Any) {
        fragment.view?.post {
            LoadingDialogHolder.animation?.stop()
            LoadingDialogHolder.dialog?.dismiss()
            EventBus.getDefault().post(event)
        }
    }
}
