/*
 * Shows the main wallet screen: a header with the total value, address, chain label and action
 * buttons, above a three-page pager of tokens, collections and activity. initView refreshes the
 * selected wallet, then reloadWalletData finishes an optional smart-account lookup before it
 * builds the pager and subscribes to the selected-token list in the local database. The fields
 * currentWallet and totalValue are shared state: onResume and the EventBus handlers compare or
 * clear them to decide when to rebuild. Chain changes and QR scans come back through
 * launcherResult, which setObserver must register before any button can launch it.
 */
package com.zendetor.gui.ui.wallet.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.zendetor.api.infrastructure.db.result.TokenInfoJoinSplTokenRates
import com.zendetor.api.infrastructure.db.table.KeyValue
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.api.service.DBService
import com.zendetor.base.ArbitrumChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.SolanaChain
import com.zendetor.base.SupportedSwapType
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.analytics.value
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.base.isSupportWalletConnect
import com.zendetor.base.model.AnalyticsBody
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ParticleWalletSetting
import com.zendetor.gui.R
import com.zendetor.gui.router.PNRouter
import com.zendetor.gui.router.RouterPath
import com.zendetor.gui.ui.dialog.chain_change.ChainChangeActivity
import com.zendetor.gui.ui.qr.ScanQrActivity
import com.zendetor.gui.ui.send.WalletSendParams
import com.zendetor.gui.ui.setting.SettingActivity
import com.zendetor.gui.ui.token_search.WalletSearchTokensActivity
import com.zendetor.gui.ui.wallet.WalletMainActivity
import com.zendetor.gui.utils.Constants
import com.zendetor.gui.utils.ToastyUtil
import com.zendetor.gui.utils.WalletUtils
import com.zendetor.network.ParticleNetworkAuth.setChainInfo
import com.zendetor.network.service.ChainChangeCallBack
import com.walletconnect.AAModeEvent
import com.walletconnect.ChainChangeType
import com.walletconnect.ChainChangedEvent
import com.walletconnect.ChainHelper
import com.walletconnect.DelayedActionCoroutine
import com.walletconnect.FragmentListPagerAdapter
import com.walletconnect.PnFragmentWalletMainBinding
import com.walletconnect.WalletDisplayName
import com.walletconnect.ClickHelper
import com.walletconnect.ShimmerAttachListener
import com.walletconnect.WalletMainViewModel
import com.walletconnect.WalletTotalValue
import com.walletconnect.ViewSkeletonScreen
import com.walletconnect.ScanSource
import com.walletconnect.BaseFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.supercharge.shimmerlayout.ShimmerLayout
import java.math.BigInteger
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Also serves as its own page-change listener, so the add-token button can follow the selected
 * tab.
 */
class WalletMainFragment :
    BaseFragment<PnFragmentWalletMainBinding>(R.layout.pn_fragment_wallet_main),
    ViewPager.OnPageChangeListener {

    /**
     * Shared by the chain-change and scan buttons; the handler in setObserver tells their answers
     * apart by result code, 400 carrying the chosen chain's extras and RESULT_OK carrying the
     * scanned text.
     */
    private lateinit var launcherResult: ActivityResultLauncher<Intent>

    private var pagerAdapter: FragmentListPagerAdapter<BaseFragment<*>>? = null
    private var currentWallet: Wallet? = null

    /**
     * Each of these jobs is cancelled before it is replaced, so only the latest launch of each
     * kind keeps running.
     */
    private var observeTokensJob: Job? = null
    private var splImageJob: Job? = null
    /**
     * Also cancelled in onPause, so the delayed wallet check cannot act after the screen has left
     * the foreground.
     */
    private var resumeJob: Job? = null

    /**
     * Kept so setShimmerLoading can call its hide() before building a new skeleton and when loading
     * ends.
     */
    private var shimmer: ViewSkeletonScreen? = null

    /**
     * Held so reloadTokenData can detach tokenObserver from the previous query before it
     * subscribes to a new one; otherwise the old wallet's or old chain's list would keep rewriting
     * the total.
     */
    private var tokenListLiveData: LiveData<List<TokenInfoJoinSplTokenRates>>? = null

    private val viewModel: WalletMainViewModel by activityViewModels()

    /**
     * Last non-zero formatted total; null means no real total has been shown since the last wallet
     * or chain change. updateTotalValue uses it to ignore a zero that arrives after a real value.
     */
    private var totalValue: String? = null

    /**
     * Lazy because getString needs an attached context. The order must match the fragments added
     * in setupPager, and index 0 is the token page that onPageSelected checks.
     */
    private val tabTitles: Array<String> by lazy {
        arrayOf(
            getString(R.string.pn_token),
            getString(R.string.pn_collection),
            getString(R.string.pn_activity)
        )
    }

    /**
     * A single instance is reused so removeObserver in reloadTokenData finds and detaches the same
     * observer it attached.
     */
    private val tokenObserver = Observer<List<TokenInfoJoinSplTokenRates>> { updateTotalValue(it) }
    /**
     * Shows ivPnBadge only for a PN_WALLET. INVISIBLE rather than GONE keeps its space,
     * so the header does not shift. Any exception is printed and ignored.
     */
    private fun updateWalletTypeView() {
        try {
            val wallet = ParticleWallet.wallet
            if (wallet?.type == WalletType.PN_WALLET) {
                binding.ivPnBadge.visibility = View.VISIBLE
            } else {
                binding.ivPnBadge.visibility = View.INVISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Mainnet chains show only their display name, except Arbitrum, which appends a space and the
     * chain id; every testnet label appends the id, so two networks that share a display name get
     * different labels.
     */
    private fun updateChainLabel() {
        // chain name label
        binding.tvChainName.text = if (ParticleNetwork.chainInfo.isMainnet) {
            if (ParticleNetwork.chainInfo is ArbitrumChain) {
                ParticleNetwork.chainInfo.chainName.displayName + " " + ParticleNetwork.chainInfo.chainId
            } else {
                ParticleNetwork.chainInfo.chainName.displayName
            }
        } else {
            ParticleNetwork.chainInfo.chainName.displayName + " " + ParticleNetwork.chainInfo.chainId
        }

        // chain icon
        binding.ivChainIcon.setImageResource(
            ChainHelper.getChainIconRes(null)
        )
    }

    /**
     * Cancels any pending subscription, then queries the selected tokens for the current public
     * key, chain name and chain id. The result is observed with viewLifecycleOwner, so the
     * observer is dropped when the view is destroyed. Call it only after ParticleWallet and
     * ParticleNetwork already reflect the wallet and chain to show.
     */
    private fun reloadTokenData() {
        observeTokensJob?.cancel()
        observeTokensJob = lifecycleScope.launch {
            tokenListLiveData?.removeObserver(tokenObserver)
            tokenListLiveData = DBService.tokenInfoDao.getAllSelectedListLiveData(
                ParticleWallet.getUserPublicKey(ParticleNetwork),
                ParticleNetwork.chainName,
                ParticleNetwork.chainId
            )

            tokenListLiveData?.observe(viewLifecycleOwner, tokenObserver)
        }
        // Queries the SPL token image for Constants.solAddress on the current chain, again
        // replacing any earlier job of the same kind.
        splImageJob?.cancel()
        splImageJob = lifecycleScope.launch {
            DBService.splTokenDao.getImageURI(
                ParticleNetwork.chainName,
                ParticleNetwork.chainId,
                Constants.solAddress
            )
        }
    }

    /**
     * Builds the pager and sets every header control from the current chain and settings.
     * reloadWalletData runs it again after each wallet, chain or mode change, so the buttons
     * follow the new chain.
     */
    private fun setupPager() {
        pagerAdapter = FragmentListPagerAdapter(this)
        // The order of these calls fixes the tab indexes: 0 tokens, 1 collections, 2 activity.
        pagerAdapter!!.addFragment(WalletTokensFragment(), tabTitles[0])
        pagerAdapter!!.addFragment(WalletNFTSFragment(), tabTitles[1])
        pagerAdapter!!.addFragment(WalletActivityFragment(), tabTitles[2])
        // view pager
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.removeOnPageChangeListener(this)
        binding.viewPager.addOnPageChangeListener(this)

        // tab indicator
        binding.tabIndicator.setBackgroundColor(
            requireContext().getColor(R.color.pnBackgroundColor)
        )
        val commonNavigator = CommonNavigator(
            context
        )
        commonNavigator.scrollPivotX = 0.25f
        // The adapter gets binding.viewPager so that tapping a title can switch pages.
        commonNavigator.adapter = TabTitleAdapter(tabTitles, binding.viewPager)
        binding.tabIndicator.navigator = commonNavigator
        // The bind forwards the pager's scrolling and selection to the indicator, so the underline
        // and the title colors track swipes.
        ViewPagerHelper.bind(
            binding.tabIndicator,
            binding.viewPager
        )

        // address label
        binding.tvAddress.text = ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork)

        // smart account mode label
        if (ParticleNetwork.isBiconomyModeEnable()) {
            binding.tvSmartAccount.visibility = View.VISIBLE
        } else {
            binding.tvSmartAccount.visibility = View.GONE
        }

        // add token button
        if (!ParticleWalletSetting.isSupportedAddToken) {
            binding.ivAddToken.visibility = View.INVISIBLE
        }

        updateChainLabel()

        // buy button
        binding.btBuy.isEnabled = ParticleNetwork.chainInfo.isMainnet && ParticleNetwork.chainInfo.chainName.supportBuyChainId == ParticleNetwork.chainInfo.chainId

        // Enabled state follows the chain while visibility follows the pay setting, so the button
        // can be visible but disabled. That happens on any testnet, or on a mainnet whose
        // supportBuyChainId differs from the current chain id.
        if (with(ParticleWallet) { ParticleNetwork.getEnablePay() }) {
            binding.btBuy.visibility = View.VISIBLE
        } else {
            binding.btBuy.visibility = View.GONE
        }

        // swap button
        binding.btSwap.isEnabled = ParticleNetwork.chainInfo.chainName.swapType != SupportedSwapType.None
            && ParticleNetwork.chainInfo.isMainnet

        // Same split as the buy button: visibility follows the swap setting, but the button is
        // enabled only on a mainnet whose swapType is not None.
        if (with(ParticleWallet) { ParticleNetwork.getEnableSwap() }) {
            binding.btSwap.visibility = View.VISIBLE
        } else {
            binding.btSwap.visibility = View.GONE
        }

        // chain change indicator, only shown when there is more than one chain to pick
        val supportChainInfos =
            ParticleWallet.supportChainInfos.filter { it.isMainnet }
        // For example, two mainnets, or one mainnet with isShowTestNetwork on, show the indicator,
        // while a single mainnet with testnets hidden leaves nothing to switch to. The click
        // handler in setListeners repeats this test.
        if (supportChainInfos.size > 1 || ParticleWalletSetting.isShowTestNetwork) {
            binding.ivChainArrow.visibility = View.VISIBLE
        } else {
            binding.ivChainArrow.visibility = View.GONE
        }

        // scan button
        if (ParticleNetwork.chainInfo.isSupportWalletConnect()) {
            binding.ivScan.visibility = View.VISIBLE
        } else {
            binding.ivScan.visibility = View.GONE
        }

        // browser button
        if (ParticleWallet.isSupportDAppBrowser()) {
            // Even when the DApp browser is supported, its button stays hidden on Solana testnets.
            binding.ivBrowser.visibility =
                if (ParticleNetwork.chainInfo is SolanaChain && !ParticleNetwork.chainInfo.isMainnet) View.GONE else View.VISIBLE
        } else {
            binding.ivBrowser.visibility = View.GONE
        }
    }

    /**
     * In Biconomy mode, makes sure a smart account is loaded: it asks the synchronous lookup first
     * and calls getSmartAccount only when that returns null. Failures are printed and ignored.
     * invokeOnCompletion then rebuilds the pager and the token subscription whether the job
     * finished, failed or was cancelled.
     */
    private fun reloadWalletData() {
        lifecycleScope.launch {
            if (ParticleNetwork.isBiconomyModeEnable()) {
                try {
                    if (ParticleNetwork.getBiconomyService().getSmartAccountSync(
                            ParticleWallet.getEOAPublicAddress(ParticleNetwork)
                        ) == null
                    ) {
                        ParticleNetwork.getBiconomyService().getSmartAccount(
                            ParticleWallet.getEOAPublicAddress(ParticleNetwork)
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.invokeOnCompletion {
            try {
                setupPager()
                reloadTokenData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs once the view exists. It starts DelayedActionCoroutine in the view model's scope with updateWalletTypeView
     * as its callback, prepares the wallet chain, records currentWallet so onResume can detect a
     * switch, starts the data load and sends an open-wallet analytics event.
     */
    override fun initView() {
        // view-model task that reports back through the callback
        val callback: () -> Unit = { updateWalletTypeView() }
        // Launched in viewModelScope, so the task is tied to the activity-scoped view model rather
        // than to this fragment's view.
        viewModel.viewModelScope.launch { DelayedActionCoroutine(callback).run() }

        WalletUtils.initWalletChain()

        currentWallet = ParticleWallet.wallet
        reloadWalletData()

        // PN wallets log through logWithParticle. Other wallet types send an active event built
        // from the wallet's own chain, its login type and its address, which fills two fields.
        currentWallet?.let {
            if (it.type == WalletType.PN_WALLET) {
                AnalyticsService.logWithParticle(AnalyticsAction.OPEN_WALLET)
            } else {
                val chainInfo =
                    ChainHelper.createChainInfo(it.chainName, it.chainIdName)
                AnalyticsService.active(
                    AnalyticsBody(
                        it.activeLoginType().value(),
                        chainInfo.chainId.value(),
                        it.address,
                        it.address,
                        AnalyticsAction.OPEN_WALLET.value()
                    )
                )
            }
        }
    }

    /**
     * Receives the ChainChangedEvent that setObserver posts after a successful chain switch. Clearing
     * totalValue first lets the new chain's total show even when it is zero. Then the wallet name
     * is read again from the database, and the header and the token list are rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChainChangedEvent) {
        totalValue = null
        lifecycleScope.launch {
            DBService.walletDao.getSelectedWallet()?.let {
                // wallet name label
                binding.tvWalletName.text = WalletDisplayName.of(it, requireContext())
            }
        }
        currentWallet = ParticleWallet.wallet
        WalletUtils.initWalletChain()
        reloadWalletData()
        reloadTokenData()
        updateChainLabel()
    }

    /**
     * An AAModeEvent only reruns reloadWalletData, which checks the smart account again and then
     * rebuilds the header and the token subscription.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEventAAMode(event: AAModeEvent) {
        reloadWalletData()
    }

    /**
     * The add-token button belongs to the token page only. When the setting disables it,
     * setupPager has already hidden it, and skipping this block keeps it hidden on every page.
     */
    override fun onPageSelected(position: Int) {
        if (ParticleWalletSetting.isSupportedAddToken) {
            binding.ivAddToken.visibility = if (position == 0) View.VISIBLE else View.GONE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Stops the delayed wallet check, so a quick pause and resume restarts its one-second wait.
     */
    override fun onPause() {
        super.onPause()
        resumeJob?.cancel()
    }

    /**
     * After a one-second delay, reads the selected wallet from the database and shows its name.
     * With no wallet left, it fires the allwallet_exit action in a new task when
     * noWalletReturnToLogin is true, and otherwise closes the activity.
     */
    override fun onResume() {
        super.onResume()
        resumeJob = lifecycleScope.launch {
            delay(1000)
            val wallet = DBService.walletDao.getSelectedWallet()
            try {
                if (wallet != null) {
                    binding.tvWalletName.text = WalletDisplayName.of(wallet, requireActivity())
                } else {
                    if (WalletMainActivity.noWalletReturnToLogin == true) {
                        // startActivity throws ActivityNotFoundException when nothing handles the
                        // action; the exception is printed and the screen stays open.
                        try {
                            val intent = Intent()
                            intent.action = "network.particle.action.allwallet_exit"
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            requireContext().startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        requireActivity().finish()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Detects a wallet switched elsewhere while this screen was hidden by comparing it with
        // currentWallet. The branch mirrors the ChainChangedEvent handler and clears totalValue, so the new
        // wallet's total is shown even if it is zero.
        if (currentWallet != ParticleWallet.wallet) {
            LogUtils.d("onResume", "currWallet != ParticleWallet.wallet")
            currentWallet = ParticleWallet.wallet
            WalletUtils.initWalletChain()
            reloadWalletData()
            totalValue = null
            reloadTokenData()
        }

        updateChainLabel()
        updateWalletTypeView()
    }

    /**
     * Wires every header button. The views are referenced by their binding names, and each handler
     * reads the current chain and settings at click time.
     */
    override fun setListeners() {
        binding.run {
            // back
            ClickHelper.setOnClick(ivBack) {
                requireActivity().finish()
            }

            if (ParticleWalletSetting.isHideMainBackIcon) {
                ivBack.visibility = View.GONE
            }

            // add token
            ClickHelper.setOnClick(ivAddToken) {
                activity?.let {
                    val intent = Intent(it, WalletSearchTokensActivity::class.java)
                    startActivity(intent)
                }
            }

            // send
            ClickHelper.setOnClick(btSend) {
                // The navigation runs in lifecycleScope, so it is cancelled if the fragment is
                // destroyed before it finishes.
                lifecycleScope.launch {
                    TokenSendNavigation.navigate()
                }
            }

            // buy and receive
            ClickHelper.setOnClick(btBuy, WalletPayNavigation)
            ClickHelper.setOnClick(btReceive, WalletReceivePayNavigation)

            // swap
            ClickHelper.setOnClick(btSwap) {
                lifecycleScope.launch {
                    SwapNavigation.navigate()
                }
            }

            // address card
            ClickHelper.setOnClick(llAddress) {
                ClipboardUtils.copyText(ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork))
                ToastyUtil.showSuccess(R.string.pn_copied_to_clipboard)
            }
            // settings
            ClickHelper.setOnClick(ivSetting) {
                startActivity(Intent(requireActivity(), SettingActivity::class.java))
            }

            // chain change
            ClickHelper.setOnClick(llChain) {
                // Repeats the visibility test from setupPager, so a click does nothing when there
                // is no other chain to pick.
                val supportChainInfos =
                    ParticleWallet.supportChainInfos.filter { it.isMainnet }
                if (supportChainInfos.size > 1 || ParticleWalletSetting.isShowTestNetwork) {
                    launcherResult.launch(
                        ChainChangeActivity.createIntent(
                            requireContext(),
                            ChainChangeType.CHANGE,
                            ParticleNetwork.isBiconomyModeEnable()
                        )
                    )
                }
            }

            // scan
            ClickHelper.setOnClick(ivScan) {
                val intent = Intent(requireContext(), ScanQrActivity::class.java)
                // The extra marks where the scanner was opened from. Its RESULT_OK answer is
                // handled in setObserver.
                intent.putExtra("from", ScanSource.HOME)
                launcherResult.launch(intent)
            }

            // browser
            ClickHelper.setOnClick(ivBrowser, BrowserClickLambda)
        }
    }

    /**
     * registerForActivityResult throws once the fragment is past the CREATED state, so this must
     * run during setup, before any click can use launcherResult.
     */
    override fun setObserver() {
        super.setObserver()

        launcherResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Code 400 carries the chosen chain's name and id extras. These go to ChainHelper.createChainInfo, and
                // the resulting chain is applied through setChainInfo.
                if (it.resultCode == 400) {
                    val chainName = it.data?.getStringExtra("CHAIN_CHANGE_CHAIN_NAME_RESULT")
                    val chainId = it.data?.getStringExtra("CHAIN_CHANGE_CHAIN_ID_RESULT")
                    val chain = ChainHelper.createChainInfo(chainName!!, chainId!!)
                    ParticleNetwork.setChainInfo(
                        chain,
                        object : ChainChangeCallBack {
                            // The stored wallet is rewritten with the new chain name and id before
                            // the ChainChangedEvent is posted, so the handler's reload reads the updated
                            // wallet and chain.
                            override fun success() {
                                lifecycleScope.launch {
                                    val wallet = ParticleWallet.wallet!!
                                    wallet.chainName = chain.chainName.toString()
                                    wallet.chainIdName = chain.chainId.toString()

                                    currentWallet = wallet
                                    ParticleWallet.setWallet(wallet)

                                    EventBus.getDefault().post(ChainChangedEvent(chain))
                                }
                            }

                            override fun failure() {
                                ToastyUtil.showError(R.string.pn_failed)
                            }
                        }
                    )
                } else if (it.resultCode == Activity.RESULT_OK) {
                    // Any other OK result is taken as a QR scan. It opens token send with
                    // Constants.NATIVE, the scanned text and an amount of ZERO_VALUE.
                    val result = it.data?.getStringExtra("QR_SCAN_RESULT")
                    PNRouter.build(
                        RouterPath.TokenSend,
                        WalletSendParams(
                            Constants.NATIVE,
                            result,
                            BigInteger.valueOf(ZERO_VALUE.toLong())
                        )
                    )
                        .navigation()
                }
            }

        viewModel.masterPasswordFlag.observe(this) {
            updateHideStatus(it)
        }

        // Observed with viewLifecycleOwner, so loading changes stop reaching the binding once the
        // view is destroyed.
        viewModel.loading.observe(viewLifecycleOwner) {
            setShimmerLoading(it)
        }
    }

    /**
     * While loading, it calls hide() on any previous skeleton and builds a new one over the view
     * bound as tvTotalValue. It then wraps the skeleton layout in a ShimmerLayout and swaps that container
     * into its place in its parent. When loading ends, it only calls hide() on the last skeleton.
     */
    private fun setShimmerLoading(loading: Boolean) {
        if (loading) {
            shimmer?.hide()
            val sourceView = binding.tvTotalValue
            val builder = ViewSkeletonScreen.bind(sourceView)
            builder.skeletonLayout = R.layout.pn_fragment_wallet_main_skeleton
            builder.shimmerDuration = 5000
            builder.shimmerColor = ContextCompat.getColor(
                sourceView.context,
                R.color.shimmer_color
            )
            builder.shimmerAngle = 20
            val skeleton = ViewSkeletonScreen(builder)

            // wrap the skeleton layout in a shimmer container
            val sourceParent = skeleton.actualView.parent
            // Stays null when the source view has no parent; nothing is swapped in then, though
            // the skeleton is still kept in shimmer.
            val shimmerLayout: ShimmerLayout?
            if (sourceParent == null) {
                Log.e("com.walletconnect.ViewSkeletonScreen", "the source view have not attach to any view")
                shimmerLayout = null
            } else {
                shimmerLayout = LayoutInflater.from(skeleton.actualView.context)
                    .inflate(R.layout.pn_layout_shimmer, sourceParent as ViewGroup, false) as ShimmerLayout
                shimmerLayout.setShimmerColor(skeleton.shimmerColor)
                shimmerLayout.setShimmerAngle(skeleton.shimmerAngle)
                shimmerLayout.setShimmerAnimationDuration(skeleton.shimmerDuration)
                // The skeleton view's own layout params, when present, are copied to the
                // container, so it takes the size the skeleton layout declares.
                val skeletonView = LayoutInflater.from(skeleton.actualView.context).inflate(skeleton.skeletonLayout, shimmerLayout, false)
                val layoutParams = skeletonView.layoutParams
                if (layoutParams != null) {
                    shimmerLayout.layoutParams = layoutParams
                }
                shimmerLayout.addView(skeletonView)
                shimmerLayout.addOnAttachStateChangeListener(ShimmerAttachListener(skeleton, shimmerLayout))
                shimmerLayout.startShimmerAnimation()
            }

            // put the shimmer container where the source view sits
            if (shimmerLayout != null) {
                val replacer = skeleton.viewReplacer
                // Skips the swap when this container is already the view in place, which avoids
                // removing it and adding it again.
                if (replacer.currentView != shimmerLayout) {
                    if (shimmerLayout.parent != null) {
                        (shimmerLayout.parent as ViewGroup).removeView(shimmerLayout)
                    }
                    // The parent and the child index of replacer.sourceView are looked up once and
                    // cached in replacer.sourceParentView and replacer.sourceViewIndexInParent. Later
                    // swaps can then reinsert at the same position even though the original view
                    // is no longer a child.
                    var targetParent = replacer.sourceParentView
                    if (targetParent == null) {
                        targetParent = replacer.sourceView.parent as ViewGroup?
                        replacer.sourceParentView = targetParent
                        if (targetParent == null) {
                            Log.e("com.walletconnect.ViewReplacer", "the source view have not attach to any view")
                        } else {
                            for (index in 0 until targetParent.childCount) {
                                if (replacer.sourceView == targetParent.getChildAt(index)) {
                                    replacer.sourceViewIndexInParent = index
                                    break
                                }
                            }
                        }
                    }
                    if (targetParent != null) {
                        replacer.targetView = shimmerLayout
                        targetParent.removeView(replacer.currentView)
                        shimmerLayout.id = replacer.sourceViewId
                        // Removing replacer.currentView and adding the container at index
                        // sourceViewIndexInParent, with params sourceViewLayoutParams and id
                        // sourceViewId, keeps the sibling order and any lookup by id unchanged.
                        targetParent.addView(shimmerLayout, replacer.sourceViewIndexInParent, replacer.sourceViewLayoutParams)
                        replacer.currentView = shimmerLayout
                    }
                }
            }
            shimmer = skeleton
        } else {
            shimmer?.hide()
        }
    }

    /**
     * Only the exact string "1" hides ivHideStatus; null, a missing key or any other value
     * shows it. INVISIBLE keeps the layout from shifting.
     */
    private fun updateHideStatus(hideStatus: KeyValue?) {
        if (hideStatus?.value == "1") {
            binding.ivHideStatus.visibility = View.INVISIBLE
        } else {
            binding.ivHideStatus.visibility = View.VISIBLE
        }
    }

    /**
     * Example with the symbol "$": if WalletTotalValue gives "$12.50", it is shown and remembered. A later
     * "$0" is ignored while "$12.50" is remembered. A "$0" with totalValue null, as after a wallet
     * or chain change, is shown but not remembered.
     */
    private fun updateTotalValue(tokens: List<TokenInfoJoinSplTokenRates>) {
        val amount = WalletTotalValue.format(tokens)
        val zero = ParticleNetwork.getCurrency().symbol + "0"
        // keep the last non-zero total instead of flashing a zero value
        if (amount == zero && totalValue != null) {
            return
        }
        if (amount != zero) {
            totalValue = amount
        }
        binding.tvTotalValue.text = amount
    }

    /**
     * Supplies one bold title per tab and a single line indicator in the accent color. Tapping a
     * title sets the pager's current item, and ViewPagerHelper keeps the highlighted title in step
     * with swipes.
     */
    private class TabTitleAdapter(
        private val tabTitles: Array<String>,
        private val viewPager: ViewPager
    ) : CommonNavigatorAdapter() {

        override fun getCount() = tabTitles.size

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // The sizes are converted from dp to pixels, so the underline is 20 dp wide, 3 dp tall
            // and offset 5 dp on any screen density.
            indicator.lineWidth = ConvertUtils.dp2px(20f).toFloat()
            indicator.lineHeight = ConvertUtils.dp2px(3f).toFloat()
            indicator.mode = 1
            indicator.yOffset = ConvertUtils.dp2px(5f).toFloat()

            indicator.setColors(
                context.getColor(
                    R.color.pnColorAccent
                )
            )
            return indicator
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val simplePagerTitleView = SimplePagerTitleView(context)
            simplePagerTitleView.text = tabTitles[index]
            // Unselected titles use the secondary text color, and the selected title switches to
            // the primary color.
            simplePagerTitleView.normalColor = context.getColor(R.color.pnTextColorSecondary)
            simplePagerTitleView.selectedColor = context.getColor(R.color.pnTextColorPrimary)
            simplePagerTitleView.textSize = 18f
            simplePagerTitleView.setTypeface(simplePagerTitleView.typeface, Typeface.BOLD)
            simplePagerTitleView.setOnClickListener { onTabClicked(index, it) }
            return simplePagerTitleView
        }

        private fun onTabClicked(index: Int, view: View) {
            viewPager.currentItem = index
        }
    }

    companion object {
        /**
         * The amount passed to the send page after a QR scan, converted there to BigInteger zero.
         */
        const val ZERO_VALUE = 0
    }
}
