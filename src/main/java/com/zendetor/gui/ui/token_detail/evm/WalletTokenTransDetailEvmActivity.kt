/*
 * Shows the details of one EVM or Tron transaction passed in through the intent, and lets the user
 * speed it up or cancel it. initView reads the TransInfoEvm, fills the views and computes the fee
 * and total through updateFeeDisplay. setListeners wires the explorer link and the two action
 * buttons. Each action button runs fetchGasAndShowDialog, which derives starting gas values,
 * stores them as EvmGasParams in the view model and opens the dialog. setObserver then takes
 * EvmGasParams from viewModel.confirmedParams and, by editMode, builds a transaction with the original nonce for
 * the adapter to sign and send.
 */
package com.zendetor.gui.ui.token_detail.evm

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.alvalix.common.TransactionCallback
import com.alvalix.common.model.ConnectError
import com.zendetor.api.getEvm
import com.zendetor.api.infrastructure.db.table.TransInfoEvm
import com.zendetor.api.infrastructure.net.data.resp.EvmGasInfo
import com.zendetor.api.infrastructure.net.data.resp.EvmGasResult
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TronChain
import com.zendetor.base.model.EIP1559TransactionData
import com.zendetor.base.model.EVMTransaction
import com.zendetor.base.model.LegacyTransactionData
import com.zendetor.base.model.TxAction
import com.zendetor.base.utils.gweiToHexStr
import com.zendetor.base.utils.toHexStr
import com.zendetor.base.utils.toTronBase58
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.ui.send.viewmodel.GasFeeMode
import com.zendetor.gui.utils.QueryEvmType
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.gui.viewmodel.EvmGasParams
import com.zendetor.network.ParticleNetworkAuth.loadURI
import com.walletconnect.BiconomyHelper
import com.walletconnect.ConnectAdapterFactory
import com.walletconnect.ExplorerLinks
import com.walletconnect.TransInfoBindingAdapters
import com.walletconnect.GasFeeDialog
import com.walletconnect.GasFeeViewModel
import com.walletconnect.ClickHelper
import com.walletconnect.formatAmount
import com.walletconnect.formatPercent
import com.walletconnect.PnActivityWalletTokenTransDetailEvmBinding
import com.walletconnect.hexToBigInteger
import com.walletconnect.GasFeeFetcher
import com.walletconnect.BaseActivity
import kotlinx.coroutines.launch
import java.math.BigInteger
import java.util.Locale

class WalletTokenTransDetailEvmActivity : BaseActivity<PnActivityWalletTokenTransDetailEvmBinding>(R.layout.pn_activity_wallet_token_trans_detail_evm) {

    /**
     * Fills binding.tvFee and binding.tvTotal from transInfo along one of four paths: stored fees or not,
     * and Tron or not. Only the stored-fees path and the EIP-1559 path return early; the others
     * fall through to the end.
     */
    private fun updateFeeDisplay() {
        val symbol = " ${ParticleNetwork.chainInfo.chainName.symbol}"
        // When fees is stored, it is used as is. The non-Tron total adds value to it, while the
        // Tron total shows value alone, passed through formatAmount with the chain decimals and 9.
        if (!TextUtils.isEmpty(transInfo.fees)) {
            if (ParticleNetwork.chainInfo is TronChain) {
                val totalFee = transInfo.value?.let {
                    it.formatAmount(
                        ParticleNetwork.chainInfo.decimals,
                        9
                    )
                } + symbol
                binding.tvFee.setText(transInfo.fees.toString().formatAmount() + symbol)
                binding.tvTotal.setText(totalFee)
            } else {
                binding.tvFee.setText(transInfo.fees.toString().formatAmount() + symbol)
                // Both fees and value must be non-null here, since this branch has no try around
                // the assertions.
                val totalFee = transInfo.fees!!.hexToBigInteger().add(transInfo.value!!.hexToBigInteger())
                binding.tvTotal.setText(
                    totalFee.toString().toHexStr().formatAmount() + symbol)
            }
            // Returning keeps the computed-fee branches below from replacing the labels just set
            // from the stored fees.
            return
        }
        // Without stored fees on Tron, only binding.tvTotal is set, from value alone; binding.tvFee is left
        // untouched by this method.
        if (ParticleNetwork.chainInfo is TronChain) {
            val symbol = ParticleNetwork.chainInfo.chainName.symbol
            val totalFee = transInfo.value?.let {
                it.formatAmount(
                    ParticleNetwork.chainInfo.decimals,
                    9
                )
            } + " $symbol"

            binding.tvTotal.setText(totalFee)
        } else {
            // The outer try covers the non-null assertions on gasLimit, maxPriorityFeePerGas and
            // value. Any failure only prints the stack trace.
            try {
                if (ParticleNetwork.chainInfo.chainName.evm1559support) {
                    // On EIP-1559 chains the fee is gasLimit times maxPriorityFeePerGas, each
                    // passed through hexToBigInteger. If those give 21000 and 2, the fee is 42000, and the
                    // total adds value to it before both go through toHexStr and formatAmount.
                    val feeHex = transInfo.gasLimit!!.hexToBigInteger().multiply(transInfo.maxPriorityFeePerGas!!.hexToBigInteger())
                    binding.tvFee.setText(feeHex.toString().toHexStr().formatAmount() + symbol)
                    val totalFee = feeHex.add(transInfo.value!!.hexToBigInteger())
                    binding.tvTotal.setText(totalFee.toString().toHexStr().formatAmount() + symbol)
                    return
                }
                // a fee that cannot be computed is shown as zero
                val feeHex = try {
                    // The inner catch also catches the NullPointerException from a missing
                    // gasLimit or gasPrice, so either one being absent yields a zero fee instead
                    // of leaving the labels unset.
                    transInfo.gasLimit!!.hexToBigInteger().multiply(transInfo.gasPrice!!.hexToBigInteger())
                } catch (exception: Exception) {
                    BigInteger.ZERO
                }
                binding.tvFee.setText(feeHex.toString().toHexStr().formatAmount() + symbol)
                // value is asserted outside the inner try, so a null value reaches the outer catch
                // after binding.tvFee has already been set.
                binding.tvTotal.setText(feeHex.add(transInfo.value!!.hexToBigInteger()).toString().toHexStr().formatAmount() + symbol)
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
    }

    override fun initView() {
        // transInfo must be assigned first, because the binding calls and updateFeeDisplay below
        // read it, and a lateinit property throws if read before it is set. createIntent stores
        // the extra under "key"; if the extra is absent, casting null to TransInfoEvm throws.
        transInfo = intent.getParcelableExtra<Parcelable>("key") as TransInfoEvm
        binding.setTransInfo(transInfo)
        TransInfoBindingAdapters.setTransferAmount(binding.tvAmount, transInfo, ParticleNetwork.chainInfo.decimals)

        updateFeeDisplay()
        LogUtils.d(transInfo)

        // A null nonce leaves binding.tvNonce untouched and an empty one clears it. Any other value is
        // shown as "#" followed by the toString of nonce.hexToBigInteger().
        transInfo.nonce?.let { nonce ->
            if (TextUtils.isEmpty(nonce)) {
                binding.tvNonce.text = ""
            } else {
                binding.tvNonce.text = "#" + nonce.hexToBigInteger().toString()
            }
        }

        // from and to are required, and a null in either throws here, after the fee and nonce are
        // already shown. Both addresses go through toTronBase58 whatever the current chain.
        binding.tvFrom.text = transInfo.from!!.toTronBase58()
        binding.tvTo.text = transInfo.to!!.toTronBase58()
    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Opens the page that ExplorerLinks.getEvmQueryUrl builds for this hash. Lowercasing with Locale.ROOT keeps the
        // hash independent of the device locale.
        ClickHelper.setOnClick(binding.llExplorer) {
            ParticleNetwork.loadURI(
                this,
                Uri.parse(
                    ExplorerLinks.getEvmQueryUrl(
                        QueryEvmType.Tx,
                        transInfo.hash.lowercase(Locale.ROOT)
                    )
                )
            )
        }

        // binding.tvCancel starts the cancel flow and binding.tvSpeedUp the speed-up flow. Each launches on
        // lifecycleScope, so a pending gas fetch is cancelled if the activity is destroyed.
        ClickHelper.setOnClick(binding.tvCancel) {
            lifecycleScope.launch {
                fetchGasAndShowDialog(false)
            }
        }
        ClickHelper.setOnClick(binding.tvSpeedUp) {
            lifecycleScope.launch {
                fetchGasAndShowDialog(true)
            }
        }
    }

    override fun setObserver() {
        super.setObserver()
        // Only editMode 1 and 2 are handled; any other value from viewModel.confirmedParams is ignored. The
        // chosen mode maps to gas_fee_level as follows: slow to low, standard to medium, fastest
        // to high, and every other mode, customize included, to custom.
        viewModel.confirmedParams.observe(this) { gasParams: EvmGasParams ->
            val mode = gasParams.mode
            if (gasParams.editMode == 1) {
                //speedup
                val evmGasInfo = gasParams.evmGasInfo!!
                val maxPriorityFeePerGas = evmGasInfo.maxPriorityFeePerGas
                val maxFeePerGas = evmGasInfo.maxFeePerGas
                val transactionData: EVMTransaction

                // Speed-up resends the same to, value, data and nonce with the new fees, so the
                // new transaction shares the pending one's nonce and replaces it. When
                // BiconomyHelper.supports1559(ParticleNetwork) is false, a legacy transaction is built instead, with
                // gas_price taken from maxFeePerGas.
                if (BiconomyHelper.supports1559(ParticleNetwork)) {
                    transactionData = EIP1559TransactionData(
                        chainId = ParticleNetwork.chainId.toString().toHexStr(),
                        from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                        to = transInfo.to,
                        value = transInfo.value,
                        data = transInfo.data!!,
                        nonce = transInfo.nonce,
                        gasLimit = evmGasInfo.gasLimit.toString().toHexStr(),
                        type = "0x2",
                        maxPriorityFeePerGas = maxPriorityFeePerGas.gweiToHexStr(),
                        maxFeePerGas = maxFeePerGas.gweiToHexStr(),
                        action = TxAction.speedup.toString(),
                        gasFeeMode = when(mode) {
                            GasFeeMode.slow -> "low"
                            GasFeeMode.standard -> "medium"
                            GasFeeMode.fastest -> {
                                "high"
                            }
                            else -> "custom"
                        }
                    )
                } else {
                    transactionData = LegacyTransactionData(
                        chainId = ParticleNetwork.chainId.toString().toHexStr(),
                        from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                        to = transInfo.to,
                        value = transInfo.value,
                        data = transInfo.data!!,
                        nonce = transInfo.nonce,
                        gasPrice = maxFeePerGas.gweiToHexStr(),
                        gasLimit = evmGasInfo.gasLimit.toString().toHexStr(),
                        action = TxAction.speedup.toString(),
                        gasFeeMode = when(mode) {
                            GasFeeMode.slow -> "low"
                            GasFeeMode.standard -> "medium"
                            GasFeeMode.fastest -> {
                                "high"
                            }
                            else -> "custom"
                        }
                    )
                }

                // If ConnectAdapterFactory.create returns null, nothing is sent and no message is shown.
                val adapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
                adapter?.signAndSendTransaction(
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    transactionData,
                    object : TransactionCallback {
                        override fun onError(err: ConnectError) {
                            ToastyUtil.showError(err.message + " " + err.code)
                            // Every error is first shown as its message and code. Only codes 10005
                            // and 8005 then run handleSpeedUpNonceError, launched on
                            // lifecycleScope.
                            if (err.code == 10005 || err.code == 8005) {
                                lifecycleScope.launch {
                                    handleSpeedUpNonceError()
                                }
                            }
                        }

                        override fun onTransaction(hash: String?) {
                            // Success requires a non-empty hash; a null or empty hash is reported
                            // as a failure and the activity stays open.
                            if (!TextUtils.isEmpty(hash)) {
                                ToastyUtil.showSuccess("Speed up success")
                                this@WalletTokenTransDetailEvmActivity.finish()
                            } else {
                                ToastyUtil.showError(getString(R.string.pn_failed))
                            }
                        }
                    }
                )
            } else if (gasParams.editMode == 2) {
                //cancel
                val evmGasInfo = gasParams.evmGasInfo!!
                val maxPriorityFeePerGas = evmGasInfo.maxPriorityFeePerGas
                val maxFeePerGas = evmGasInfo.maxFeePerGas
                val maxPriorityFeePerGasHex = maxPriorityFeePerGas.gweiToHexStr()
                val maxFeePerGasHex = maxFeePerGas.gweiToHexStr()
                // Cancelling sends zero value from the user's address back to itself with the
                // original nonce, so only one of the two transactions can be mined with that
                // nonce. The fees are converted to hex once and shared by both transaction shapes.
                val transactionData =
                    if (BiconomyHelper.supports1559(ParticleNetwork)) {
                        EIP1559TransactionData(
                            chainId = ParticleNetwork.chainId.toString().toHexStr(),
                            from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                            to = ParticleWallet.getUserPublicKey(ParticleNetwork),
                            value = "0x0",
                            data = transInfo.data!!,
                            nonce = transInfo.nonce,
                            gasLimit = evmGasInfo.gasLimit.toString().toHexStr(),
                            type = "0x2",
                            maxPriorityFeePerGas = maxPriorityFeePerGasHex,
                            maxFeePerGas = maxFeePerGasHex,
                            action = TxAction.cancel.toString(),
                            gasFeeMode = when (mode) {
                                GasFeeMode.slow -> "low"
                                GasFeeMode.standard -> "medium"
                                GasFeeMode.fastest -> {
                                    "high"
                                }
                                else -> "custom"
                            }
                        )
                    } else {
                        LegacyTransactionData(
                            chainId = ParticleNetwork.chainId.toString().toHexStr(),
                            from = ParticleWallet.getUserPublicKey(ParticleNetwork),
                            to = ParticleWallet.getUserPublicKey(ParticleNetwork),
                            value = "0x0",
                            data = transInfo.data!!,
                            nonce = transInfo.nonce,
                            gasPrice = maxFeePerGasHex,
                            gasLimit = evmGasInfo.gasLimit.toString().toHexStr(),
                            action = TxAction.cancel.toString(),
                            gasFeeMode = when (mode) {
                                GasFeeMode.slow -> "low"
                                GasFeeMode.standard -> "medium"
                                GasFeeMode.fastest -> {
                                    "high"
                                }
                                else -> "custom"
                            }
                        )
                    }

                val adapter = ConnectAdapterFactory.create(ParticleWallet, WalletUtils)
                adapter?.signAndSendTransaction(
                    ParticleWallet.getUserPublicKey(ParticleNetwork),
                    transactionData,
                    object : TransactionCallback {
                        override fun onError(err: ConnectError) {
                            ToastyUtil.showError(err.message + " " + err.code)
                            // Handled as in the speed-up flow, except that the two listed codes
                            // run handleCancelNonceError.
                            if (err.code == 10005 || err.code == 8005) {
                                lifecycleScope.launch {
                                    handleCancelNonceError()
                                }
                            }
                        }

                        override fun onTransaction(hash: String?) {
                            if (!TextUtils.isEmpty(hash)) {
                                ToastyUtil.showSuccess("Cancel success")
                                finish()
                            } else {
                                ToastyUtil.showError(getString(R.string.pn_failed))
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Created lazily through viewModels(), so it is scoped to this activity and kept across
     * configuration changes. fetchGasAndShowDialog writes viewModel.gasParams, and setObserver reads
     * viewModel.confirmedParams.
     */
    private val viewModel: GasFeeViewModel by viewModels()

    /**
     * Set in initView from the intent extra and read by every other method, so nothing may touch
     * it before initView runs.
     */
    lateinit var transInfo: TransInfoEvm

    companion object intentFactory {

        /**
         * Stores the TransInfoEvm under "key", the same name initView reads back; the extra must
         * be Parcelable for getParcelableExtra to return it.
         */
        fun createIntent(context: Context, transInfo: TransInfoEvm): Intent {
            return Intent(context, WalletTokenTransDetailEvmActivity::class.java)
                .putExtra("key", transInfo)
        }
    }

    /**
     * Loads the current gas prices and opens the gas fee dialog for speeding up
     * (isSpeedUp = true) or cancelling (isSpeedUp = false) the pending transaction.
     */
    suspend fun fetchGasAndShowDialog(isSpeedUp: Boolean) {
        // Before fetching, the pressed flow's progress view is shown, the other button is made
        // unclickable and the pressed button's text is squeezed to zero width with textScaleX. The
        // dismiss listener, or the catch when no dialog opens, undoes all of these for both flows.
        val restoreViews = DialogInterface.OnDismissListener {
            binding.pbCancel.visibility = View.GONE
            binding.pbSpeedUp.visibility = View.GONE
            binding.tvSpeedUp.isClickable = true
            binding.tvCancel.isClickable = true
            binding.tvSpeedUp.textScaleX = 1f
            binding.tvCancel.textScaleX = 1f
        }
        try {
            if (isSpeedUp) {
                binding.pbSpeedUp.visibility = View.VISIBLE
                binding.tvCancel.isClickable = false
                binding.tvSpeedUp.textScaleX = 0f
            } else {
                binding.pbCancel.visibility = View.VISIBLE
                binding.tvSpeedUp.isClickable = false
                binding.tvCancel.textScaleX = 0f
            }
            // limit is null when gasLimit is null.
            val limit = transInfo.gasLimit?.let { it.hexToBigInteger().toInt() }
            val gasPrice = viewModel.fetchNativePrice().toDouble()
            val gasResult: EvmGasResult =
                GasFeeFetcher.fetch()

            val gasInfo: EvmGasInfo
            if (ParticleNetwork.chainInfo.chainName.evm1559support) {
                // On EIP-1559 chains each stored fee is passed to formatPercent with 9, 9 and 1.3. A fee
                // missing from transInfo falls back to the low tier of gasResult.
                val maxFeePerGas =
                    transInfo.maxFeePerGas?.let {
                        it.formatPercent(9, 9, 1.3)
                    } ?: gasResult.low.maxFeePerGas

                val maxPriorityFeePerGas =
                    transInfo.maxPriorityFeePerGas?.let {
                        it.formatPercent(9, 9, 1.3)
                    } ?: gasResult.low.maxPriorityFeePerGas

                // A limit of 0 becomes 21000, the gas of a plain transfer, while a null limit is
                // passed through as is. In EvmGasParams below, both null and 0 become 21000, and
                // 50000 stays 50000.
                gasInfo = EvmGasInfo(
                    maxFeePerGas,
                    maxPriorityFeePerGas,
                    0,
                    0,
                    if (limit == 0) 21000 else limit,
                    "0"
                )
            } else {
                // Legacy chains have only gasPrice, so both gas fields are derived from it the
                // same way. A null gasPrice throws into the catch below, and no dialog opens.
                val gasPriceGwei =
                    transInfo.gasPrice!!.formatPercent(9, 9, 1.3)

                val maxPriorityFeePerGasGwei =
                    transInfo.gasPrice!!.formatPercent(9, 9, 1.3)

                gasInfo = EvmGasInfo(
                    gasPriceGwei,
                    maxPriorityFeePerGasGwei,
                    0,
                    0,
                    if (limit == 0) 21000 else limit,
                    "0"
                )
            }

            // Speed-up opens in customize mode and cancel opens in standard mode.
            val mode =
                if (isSpeedUp) GasFeeMode.customize
                else GasFeeMode.standard

            // edit mode 1 speeds the transaction up, 2 cancels it
            viewModel.gasParams =
                EvmGasParams(
                    gasResult,
                    if ((limit ?: 0) == 0) 21000 else limit ?: 0,
                    gasPrice,
                    mode,
                    gasInfo,
                    if (isSpeedUp) 1 else 2
                )

            val dialog = GasFeeDialog()
            // The listener is attached before show, so closing the dialog in any way restores the
            // progress views, clickability and text scale changed at the top.
            dialog.dismissListener = restoreViews
            dialog.show(supportFragmentManager, "")
        } catch (throwable: Exception) {
            // Any failure before show, including one from the gas fetch, is printed and the views
            // changed at the top are restored.
            throwable.printStackTrace()
            restoreViews.onDismiss(null)
        }
    }

    /** The nonce is used already (the transaction was mined): it can no longer be sped up. */
    suspend fun handleSpeedUpNonceError() = closeMined(R.string.pn_speed_up_nonce_used)

    /** The nonce is used already (the transaction was mined): it can no longer be cancelled. */
    suspend fun handleCancelNonceError() = closeMined(R.string.pn_cancel_nonce_used)

    /** Stores the sender's transactions in their final state, says why, and closes the screen. */
    private suspend fun closeMined(message: Int) {
        ParticleNetwork.getEvm().getTransactionsByAddress(transInfo.from!!)
        ToastyUtil.showError(message)
        finish()
    }

}
