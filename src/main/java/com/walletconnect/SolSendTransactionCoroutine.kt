/*
 * Builds, signs and sends a Solana transfer from the send screen. run turns the entered amount
 * into base units and has the serialization service produce a serialized transaction, for native
 * SOL or for a token. It then passes that transaction to the wallet's connect adapter along with
 * SendTransactionCallback. The callback hides the loading indicator and toasts the outcome. On
 * success it also saves the entered recipient and finishes the activity. run must be called from a
 * coroutine, and any exception thrown before or during the adapter call is caught and shown as a
 * failure toast.
 */
package com.walletconnect

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.api.infrastructure.net.data.SerializeSOLTransReq
import com.zendetor.api.infrastructure.net.data.SerializeTokenTransReq
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnectAdapter
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.send.fragment.WalletSolSendFragment
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import com.solana.adapter.SolanaConnectAdapter
import kotlinx.coroutines.launch

class SolSendTransactionCoroutine(
    private val activity: WalletSolSendFragment,
    private val address: String,
    private val amount: Double
) {

    class SendTransactionCallback(private val activity: WalletSolSendFragment) : TransactionCallback {

        override fun onError(error: ConnectError) {
            WalletSolSendFragment.dismissLoading(activity)
            ToastyUtil.showError(error.message + " " + error.code)
            // Only these two error codes trigger logout. It is launched in the fragment's
            // lifecycleScope, so it runs as a coroutine tied to the fragment.
            if (error.code == 10005 || error.code == 8005) {
                activity.lifecycleScope.launch {
                    WalletUtils.logout(ParticleWallet.wallet!!)
                }
            }
        }

        override fun onTransaction(txid: String?) {
            WalletSolSendFragment.dismissLoading(activity)
            // A null or empty txid is treated as a failed send, and the screen stays open.
            if (!TextUtils.isEmpty(txid)) {
                activity.getViewModel().saveAddress(activity.binding.etAddress.text.toString())
                ToastyUtil.showSuccess(activity.getString(R.string.pn_send_success))
                activity.requireActivity().finish()
            } else {
                ToastyUtil.showError(activity.getString(R.string.pn_send_failed))
            }
        }
    }

    suspend fun run() {
        try {
            val tokenAddress = activity.getTokenAddress()
            val tran = if (tokenAddress == Constants.NATIVE) {
                val serializeSOLTransReq = SerializeSOLTransReq(ParticleWallet.getUserPublicKey(ParticleNetwork),
                    address, toSmallestUnit(amount).toLong())
                SerializeTransactionService.serializeSolTransaction(serializeSOLTransReq).transaction.serialized
            } else {
                // Token decimals come from the cached token info for this user, chain and token
                // address. They scale the amount the same way as the native branch.
                val tokenInfoJoin = DBService.tokenInfoDao.getTokenInfoJoinByAddress(ParticleWallet.getUserPublicKey(ParticleNetwork),
                    ParticleNetwork.chainName, ParticleNetwork.chainId, activity.getTokenAddress())
                val serializeTokenTransReq = SerializeTokenTransReq(ParticleWallet.getUserPublicKey(ParticleNetwork),
                    address, activity.getTokenAddress(), amount.toSmallestUnit(tokenInfoJoin.tokenInfo.decimals).toLong())
                SerializeTransactionService.serializeTokenTransaction(serializeTokenTransReq).transaction.serialized
            }
            val adapter = WalletUtils.getConnectAdapter(ParticleWallet.wallet!!)
            // For ParticleConnectAdapter and SolanaConnectAdapter the loading indicator stays up
            // until the callback dismisses it. For any other adapter it is hidden before signing
            // starts.
            if (adapter !is ParticleConnectAdapter && adapter !is SolanaConnectAdapter) {
                WalletSolSendFragment.dismissLoading(activity)
            }
            adapter?.signAndSendTransaction(ParticleWallet.getUserPublicKey(ParticleNetwork), tran, SendTransactionCallback(activity))
        } catch (e: Exception) {
            e.printStackTrace()
            WalletSolSendFragment.dismissLoading(activity)
            ToastyUtil.showError(activity.getString(R.string.pn_send_failed) + " " + e.message)
        }
    }
}
