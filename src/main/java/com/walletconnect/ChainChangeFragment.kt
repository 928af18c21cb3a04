/*
 * Shows a list of chains the user can switch to and returns the chosen one to the hosting
 * activity. The chain lists are filtered once, at construction, from the supported chains
 * according to the current wallet's chain type. initView then picks the swap, mainnet or full list
 * from the arguments and the current chain. Each list is narrowed to ERC-4337 chains in AA mode,
 * and Tron is dropped unless this is a Particle wallet. Afterwards the view model's testnetState
 * switches between lists, and a tap puts the chain's name and id into a result intent before
 * finishing the activity.
 */
package com.walletconnect

import android.content.Intent
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ConvertUtils
import com.zendetor.api.infrastructure.db.table.WalletTypeChain
import com.zendetor.base.ChainInfo
import com.zendetor.base.ChainName
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SupportedSwapType
import com.zendetor.base.isSupportedERC4337
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ParticleWalletSetting
import com.zendetor.gui.R
import com.zendetor.gui.ui.dialog.chain_change.ChainChangeActivity
import com.walletconnect.ChainAdapter.OnItemClickListener
import kotlinx.coroutines.launch

class ChainChangeFragment : BaseBindingFragment<ChainChangeBinding>(R.layout.pn_fragment_chain_change) {
    var isAaMode = false
    lateinit var adapter: ChainAdapter

    private val viewModel: ChainChangeViewModel by viewModels()

    /**
     * These are read during construction, so ParticleWallet.wallet must already be set when the
     * fragment is created or the !! throws.
     */
    private val isSolanaWallet =
        ParticleWallet.wallet!!.type.chainType == WalletTypeChain.SOL
    private val isETHWallet =
        ParticleWallet.wallet!!.type.chainType == WalletTypeChain.ETH
    private val isETHSOLWallet =
        ParticleWallet.wallet!!.type.chainType == WalletTypeChain.ETHSOL


    /**
     * Solana wallets see only non-EVM chains, ETH wallets only EVM chains, and any other wallet
     * type sees every mainnet chain.
     */
    private val mainnetChains =  ParticleWallet.supportChainInfos.filter {
        if (isSolanaWallet) {
            it !is EvmChain && it.isMainnet
        } else if (isETHWallet) {
            it is EvmChain && it.isMainnet
        } else {
            it.isMainnet
        }
    }

    /**
     * Uses the same wallet-type split as mainnetChains, further limited to mainnet chains whose
     * swap type is not None.
     */
    private val swapChains =  ParticleWallet.supportChainInfos.filter {
        if (isSolanaWallet) {
            (it !is EvmChain) && it.chainName.swapType != SupportedSwapType.None && it.isMainnet
        } else if (isETHWallet) {
            it is EvmChain && it.chainName.swapType != SupportedSwapType.None && it.isMainnet
        } else {
            it.chainName.swapType != SupportedSwapType.None && it.isMainnet
        }
    }

    /**
     * There is no mainnet filter here, so this list holds both mainnet and testnet chains of the
     * wallet's kind.
     */
    private val walletChains =  ParticleWallet.supportChainInfos.filter {
        if (isSolanaWallet) {
            it !is EvmChain
        } else if (isETHWallet) {
            it is EvmChain
        } else {
            true
        }
    }

    /**
     * The AA filter runs first and keeps only ERC-4337 chains, then Tron is removed unless
     * ParticleWallet.isParticleWallet() is true.
     */
    fun showMainnetChains() {
        var displayList = if(isAaMode) {
            mainnetChains.filter { it.isSupportedERC4337() }
        } else mainnetChains;

        displayList =if(ParticleWallet.isParticleWallet()){
            displayList
        }else{
            displayList.filter{ it.chainName != ChainName.Tron }
        }
        adapter.setData(displayList,false)
    }

    /**
     * Builds from walletChains, so this view lists every chain of the wallet's kind, mainnets
     * included, with the same AA and Tron filters.
     */
    fun showTestnetChains() {
        var displayList = if(isAaMode) {
            walletChains.filter { it.isSupportedERC4337() }
        } else walletChains

        displayList = if(ParticleWallet.isParticleWallet()){
            displayList
        } else{
            displayList.filter { it.chainName != ChainName.Tron }
        }

        adapter.setData(displayList, true)
    }

    /**
     * Closes the hosting activity when the fragment detaches, but only if that host is a
     * ChainChangeActivity.
     */
    override fun onDetach() {
        super.onDetach()
        if (activity is ChainChangeActivity) {
            activity?.finish()
        }
    }
    override fun initView() {
        // The cast throws if the ChainChangeType argument is missing, so callers must always
        // supply it, while isAAMode falls back to false.
        val type = arguments?.getSerializable("ChainChangeType")
        as ChainChangeType
        isAaMode = arguments?.getBoolean("isAAMode") ?: false

        binding.viewModel = viewModel
        val currentChain = ParticleNetwork.chainInfo
        // The adapter is given the current chain's id value before any list data is set.
        adapter = ChainAdapter(ParticleNetwork.chainInfo.chainId.value())
        binding.chainList.adapter = adapter
        // Seeds the testnet toggle from whether the current chain is a testnet.
        viewModel.isTestnet.set(!currentChain.isMainnet)

        // Swap mode uses the swap list and hides the testnet switch, so only mainnet swap chains
        // appear.
        if (type == ChainChangeType.SWAP) {
            var displayList = if(isAaMode) {
                swapChains.filter { it.isSupportedERC4337() }
            } else swapChains;

            displayList = if(ParticleWallet.isParticleWallet()){
                displayList
            }else{
                displayList.filter{ it.chainName != ChainName.Tron }
            }

            adapter.setData(displayList, false)
            binding.testnetContainer.visibility = View.GONE
        } else {
            if (currentChain.isMainnet) {
                showMainnetChains()
            } else {
                showTestnetChains()
            }
        }

        // Hide the entrance to the test network
        if (ParticleWalletSetting.isShowTestNetwork == false) {
            binding.testnetContainer.visibility = View.GONE
        }
        // The height depends on mainnetChains whichever list is shown, so 3 mainnet chains give a
        // 200dp container and 4 or more give 400dp.
        if(mainnetChains.size<4){
            binding.listContainer.layoutParams.height = ConvertUtils.dp2px(200f)
        }else{
            binding.listContainer.layoutParams.height = ConvertUtils.dp2px(400f)
        }
    }

    override fun setListeners() {
        ClickHelper.setOnClick(binding.close) { requireActivity().finish() }
        // On a tap, the chain name and id are sent as strings under result code 400, and the
        // activity finishes.
        adapter.setOnItemClickListener(OnItemClickListener { chainInfo: ChainInfo, _ ->
            lifecycleScope.launch {
                val intent = Intent()
                intent.putExtra(
                    "CHAIN_CHANGE_CHAIN_NAME_RESULT", chainInfo.chainName.toString()
                )
                intent.putExtra(
                    "CHAIN_CHANGE_CHAIN_ID_RESULT", chainInfo.chainId.toString()
                )
                requireActivity().setResult(400, intent)
                requireActivity().finish()
            }
        })
    }

    override fun setObserver() {
        super.setObserver()
        // Each testnetState change rebuilds the adapter data, with true showing walletChains and
        // false showing mainnet chains.
        viewModel.testnetState.observe(this) {
            if (it) {
                showTestnetChains()
            } else {
                showMainnetChains()
            }
        }
    }
}
