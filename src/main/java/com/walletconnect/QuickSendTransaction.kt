/*
 * Sends a transaction through the Biconomy service's quickSendTransaction, with the dialog
 * fragment serving as both signer and result receiver. send() passes the fragment's transactions and
 * fee mode, a WalletMessageSigner and a SignResultCallback. The service calls the signer back
 * whenever it needs an EOA signature. The signer's nested callbacks turn adapter results into
 * SignOutput or WebServiceError. The final outcome either dismisses the fragment and navigates
 * with the signature, or shows an error and may log out.
 */
package com.walletconnect

import androidx.lifecycle.lifecycleScope
import com.alvalix.common.SignCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.ibiconomy.MessageSigner
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.swap.SwapActivity
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import kotlinx.coroutines.launch

class QuickSendTransaction(
    private val fragment: AAFeeDialogFragment,
    private val feeMode: FeeMode
) {

    /**
     * Exceptions thrown by the call itself are caught and shown as a long error toast, including
     * the NullPointerException raised when fragment.transactions is null. Results that arrive later
     * come through SignResultCallback instead.
     */
    suspend fun send() {
        try {
            ParticleNetwork.getBiconomyService().apply {
                quickSendTransaction(
                    fragment.transactions!!,
                    feeMode,
                    WalletMessageSigner(fragment),
                    SignResultCallback(fragment)
                )
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            val errorMsg = fragment.getString(R.string.pn_send_failed)
            ToastyUtil.showErrorLong(errorMsg)
        }
    }

    /**
     * Both sign methods sign with the same EOA address that eoaAddress() reports.
     */
    class WalletMessageSigner(
        private val fragment: AAFeeDialogFragment
    ): MessageSigner {
        override fun eoaAddress(): String {
            return ParticleWallet.getEOAPublicAddress(ParticleNetwork)
        }

        override fun signMessage(message: String, callback: WebServiceCallback<SignOutput>) {
            // A new adapter is created on every signing request and stored on the fragment,
            // replacing any earlier one.
            fragment.connectAdapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
            fragment.connectAdapter?.signMessage(
                ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                message,
                SignMessageCallback(callback)
            )
        }

        override fun signTypedData(message: String, callback: WebServiceCallback<SignOutput>) {
            fragment.connectAdapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
            fragment.connectAdapter?.signTypedData(
                ParticleWallet.getEOAPublicAddress(ParticleNetwork),
                message,
                SignTypedDataCallback(callback)
            )
        }

        /**
         * Maps a signature to SignOutput and a ConnectError to a WebServiceError with the same
         * message and code. SignTypedDataCallback below does the same for typed-data requests.
         */
        class SignMessageCallback(
            private val callback: WebServiceCallback<SignOutput>
        ): SignCallback {
            override fun onSigned(signature: String) {
                callback.success(
                    SignOutput(signature)
                )
            }

            override fun onError(error: ConnectError) {
                callback.failure(
                    WebServiceError(error.message, error.code)
                )
            }
        }


        class SignTypedDataCallback(
            private val callback: WebServiceCallback<SignOutput>
        ): SignCallback {
            override fun onSigned(signature: String) {
                callback.success(
                    SignOutput(signature)
                )
            }

            override fun onError(error: ConnectError) {
                callback.failure(
                    WebServiceError(error.message, error.code)
                )
            }
        }

    }

    /**
     * Both paths first stop the shared loading animation and dismiss the loading dialog held in
     * LoadingDialogHolder.
     */
    class SignResultCallback(
        private val fragment: AAFeeDialogFragment
    ): WebServiceCallback<WebOutput> {

        override fun success(output: WebOutput) {
            val signOutput = output as SignOutput
            LoadingDialogHolder.animation?.stop()
            LoadingDialogHolder.dialog?.dismiss()
            // signing is cleared before the dismiss. dismissAllowingStateLoss still works after
            // the fragment's state has been saved.
            fragment.signing = false
            fragment.dismissAllowingStateLoss()
            // The swap screen shows the sent swap's hash.
            (fragment.requireActivity() as SwapActivity).onSwapSent(signOutput.signature!!)
        }

        override fun failure(errMsg: WebServiceError) {
            LoadingDialogHolder.animation?.stop()
            LoadingDialogHolder.dialog?.dismiss()
            ToastyUtil.showError(
                fragment.getString(R.string.pn_failed)
            )
            // Unlike success, the fragment stays open and only its loading state is cleared.
            fragment.hideLoading()
            // Codes 10005 and 8005 log the wallet out in the fragment's lifecycle scope, so the
            // logout is cancelled if that lifecycle is destroyed first.
            if (errMsg.code == 10005 || errMsg.code == 8005) {
                fragment.lifecycleScope.launch {
                    WalletUtils.logout(ParticleWallet.wallet!!)
                }
            }
        }

    }
}
