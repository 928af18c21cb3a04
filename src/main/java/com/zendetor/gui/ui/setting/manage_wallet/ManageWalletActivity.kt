/*
 * Builds a sectioned list of the stored wallets and hands it to the list adapter. loadWallets
 * rebuilds the whole list from DBService after every change: when the screen opens, when a wallet
 * is picked, after a phone login, and when viewModel.selectedWallet receives a non-null wallet. The
 * canEdit flag from the intent, together with whether the current chain is an EvmChain, decides
 * which sections of imported and connected wallets appear. Biconomy mode hides the Solana-import
 * and Phantom entries.
 */
package com.zendetor.gui.ui.setting.manage_wallet

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.api.service.DBService
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.gui.R
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.login
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.SupportAuthType
import com.zendetor.network.service.model.LoginOutput
import com.walletconnect.AddWalletChooseFragment
import com.walletconnect.SwapViewModel
import com.walletconnect.WalletDetailFragment
import com.walletconnect.ManageWalletListener
import com.walletconnect.PnActivityManageWalletBinding
import com.walletconnect.ClickHelper
import com.walletconnect.ManageWalletAdapter
import com.walletconnect.BaseActivity
import kotlinx.coroutines.launch

class ManageWalletActivity : BaseActivity<PnActivityManageWalletBinding>(R.layout.pn_activity_manage_wallet) {

    private val adapter by lazy {
        ManageWalletAdapter(this)
    }

    private val viewModel: SwapViewModel by viewModels()

    companion object {
        // Lives in the companion object, so every instance shares one value. It is overwritten
        // each time initView runs, and loadWallets reads it afterwards.
        var canEdit = true
    }

    override fun initView() {
        // A missing extra falls back to true, which shows every section.
        canEdit = intent.getBooleanExtra("canEdit", true)
        binding.rvWallets.adapter = adapter

        // The callbacks run loadWallets after they change state, so the adapter never keeps
        // showing a list that is out of date.
        adapter.listener = object : ManageWalletListener {
            override fun onDetailsClick(wallet: Wallet, position: Int) {
                viewModel.walletData.value = wallet
                WalletDetailFragment().show(supportFragmentManager, "javaClass")
            }

            override fun onWalletClick(wallet: Wallet, position: Int) {
                LogUtils.d("jdoe onItemClick ", wallet)
                // Inside the coroutine setWalletChain finishes before loadWallets reads the
                // database, so the rebuilt list reflects the newly chosen wallet.
                lifecycleScope.launch {
                    WalletUtils.setWalletChain(wallet)
                    loadWallets()
                }
            }

            override fun onLoginClick() {
                ParticleNetwork.login(LoginType.PHONE, SupportAuthType.ALL.value, false, null, object : WebServiceCallback<LoginOutput> {
                    override fun success(output: LoginOutput) {
                        lifecycleScope.launch {
                            // The new wallet takes the address and chain from ParticleNetwork
                            // after login, with chain name and id stored as strings and 1 as the
                            // last argument.
                            val wallet = Wallet.createPnWallet(
                                ParticleNetwork.getAddress(),
                                ParticleNetwork.chainInfo.chainName.toString(),
                                ParticleNetwork.chainInfo.chainId.toString(),
                                1
                            )
                            viewModel.fetchWalletInfo(ParticleNetwork.getAddress())
                            WalletUtils.setWalletChain(wallet)
                            loadWallets()
                        }
                        // This call runs at once inside success, before the coroutine launched
                        // above has created or stored the wallet.
                        viewModel.loginState.value = LoginState.LOGGED_IN
                    }

                    override fun failure(errMsg: WebServiceError) {
                    }

                })
            }
        }

        // Fills the list when the screen first opens.
        lifecycleScope.launch {
            loadWallets()
        }
    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        ClickHelper.setOnClick(binding.tvAddWallet) {
            // Resetting selectedWallet to null first means the next real value is seen as a change, and the
            // observer ignores the null itself.
            viewModel.selectedWallet.value = null
            AddWalletChooseFragment().show(supportFragmentManager, "javaClass")
        }
    }

    override fun setObserver() {
        viewModel.selectedWallet.observe(this) {
            // A null value, like the reset done before show, skips the database update.
            val wallet = it ?: return@observe
            lifecycleScope.launch {
                // The update is written before the reload so the list shows the saved wallet.
                DBService.walletDao.updateWallet(wallet)
                loadWallets()
            }
        }
    }

    /**
     * The Particle Auth title always comes first. If no PN wallets are stored, a login placeholder
     * takes their place, so that section is never empty.
     */
    private suspend fun loadWallets() {
        val wallets = mutableListOf<Wallet>()
        wallets.add(Wallet.createTitle(ParticleNetwork.context.getString(R.string.pn_particle_auth_wallet)))
        DBService.walletDao.getWalletByType(WalletType.PN_WALLET.toString()).let {
            if (it.isNotEmpty()) {
                wallets.addAll(it)
            } else {
                wallets.add(Wallet.createPNLogin())
            }
        }

        // Example: with canEdit false on a non-EVM chain this ETH block is skipped and only the
        // SOL block below can run. With canEdit true both blocks run.
        if (canEdit || ParticleNetwork.chainInfo is EvmChain) {
            val ethWallets = DBService.walletDao.getWalletByType(WalletType.ETH_IMPORT.toString())
            if(ethWallets.isNotEmpty()){
                wallets.add(Wallet.createTitle(getString(R.string.pn_import_eth_wallet)))
                wallets.addAll(ethWallets)
            }
        }
        if (canEdit || ParticleNetwork.chainInfo !is EvmChain) {
            // Biconomy mode hides Solana imports whatever canEdit is.
            if(!ParticleNetwork.isBiconomyModeEnable()){
                val solWallets = DBService.walletDao.getWalletByType(WalletType.SOL_IMPORT.toString())
                if (solWallets.isNotEmpty()){
                    wallets.add(Wallet.createTitle(getString(R.string.pn_import_sol_wallet)))
                    wallets.addAll(solWallets)
                }
            }
        }

        // Phantom is left out of this query and fetched on its own below, because it follows the
        // non-EVM rule instead of the EVM one.
        val connectWallets = DBService.walletDao.getConnectWallet(
            listOf(
                WalletType.CONNET_METAMASK.toString(),
                WalletType.CONNET_RAINBOW.toString(),
                WalletType.CONNET_TRUST.toString(),
                WalletType.CONNET_IMTOKEN.toString(),
                WalletType.CONNET_BITKEEP.toString(),
                WalletType.CONNET_COINBASE.toString(),
                WalletType.CONNET_WALLET.toString(),
                WalletType.Zerion.toString(),
                WalletType.Bitpie.toString(),
                WalletType.MathWallet.toString(),
                WalletType.Coin98.toString(),
                WalletType.TokenPocket.toString(),
                WalletType.ZenGo.toString(),
                WalletType.Omni.toString(),
                WalletType.Alpha.toString()
            )
        )
        if (connectWallets.isNotEmpty()) {
            // A connect title is only added when there are connected wallets to put under it.
            if (canEdit || ParticleNetwork.chainInfo is EvmChain) {
                wallets.add(Wallet.createTitle(ParticleNetwork.context.getString(R.string.pn_connect_wallet)))
                wallets.addAll(connectWallets)
            }
        }
        val phantomWallets = DBService.walletDao.getConnectWallet(listOf(WalletType.CONNET_PHANTOM.toString()))
        if (phantomWallets.isNotEmpty()){
            if (!ParticleNetwork.isBiconomyModeEnable()){
                // Example: with canEdit false on a non-EVM chain, the connect block above was
                // skipped, so Phantom wallets need their own title. With canEdit true and
                // connected wallets present, the title already exists.
                if (canEdit || ParticleNetwork.chainInfo !is EvmChain) {
                    // Only add the section title if the connect section above did not already add it
                    if (connectWallets.isEmpty() || !canEdit){
                        wallets.add(Wallet.createTitle(ParticleNetwork.context.getString(R.string.pn_connect_wallet)))
                    }
                    wallets.addAll(phantomWallets)
                }
            }
        }
        // The edit flag is set on the adapter before the new list, so both are in place for the
        // refresh.
        adapter.editable = canEdit
        // The list is replaced as a whole, which is why a full data-set refresh is used rather
        // than item-level updates.
        adapter.wallets = wallets
        adapter.notifyDataSetChanged()
        adapter.notifyDataSetChanged()
    }
}
