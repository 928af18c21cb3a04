/*
 * Holds the SDK's process-wide configuration as a singleton: init records the environment,
 * starting chain and application context once, sets up preference storage, utility and logging
 * libraries, and marks the SDK initialized. Other code reads the current chain, debug flag and
 * project ids from here, and can swap the chain with setChainInfo afterward. Language, currency
 * and theme choices are saved in shared preferences and applied through LanguageUtils and
 * AppCompatDelegate. An optional biconomy service is also held here, and whether it is set, and
 * its mode, decide the biconomy queries and assertBiconomySend.
 */
package com.zendetor.base

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.ibiconomy.IBiconomyService
import com.zendetor.base.utils.Constants
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.PNDeviceUtil
import com.zendetor.base.utils.PrefUtils

object ParticleNetwork {

    /**
     * Only init sets this, to the application context; reading it before init throws
     * UninitializedPropertyAccessException, which also affects the project-id getters when they
     * are called without a context.
     */
    lateinit var context: Context
        private set


    private var sdkInitialized = false

    /**
     * Only PRODUCTION turns off debug logging; every other value makes isDebug return true.
     */
    var env: Env = Env.PRODUCTION
        private set

    private var iBiconomyService: IBiconomyService? = null

    /**
     * default is SolanaChain - mainnet
     */
    var chainInfo: ChainInfo = SolanaChain(SolanaChainId.Mainnet)
        private set

    /**
     * get all support ERC4337 chain infos
     */
    val supportedERC4337ChainInfos: List<EvmChain>
        get() = listOf(
            EthereumChain(EthereumChainId.Mainnet),
            EthereumChain(EthereumChainId.Goerli),
            PolygonChain(PolygonChainId.Mainnet),
            PolygonChain(PolygonChainId.Mumbai),
            BscChain(BscChainId.Testnet)
        )

    /**
     * get current chain id
     */
    val chainId: Long
        get() = chainInfo.chainId.value()

    /**
     * get current chain name
     */
    val chainName: String
        get() {
            return chainInfo.chainName.toString().lowercase()
        }


    /**
     * init ParticleNetwork must call by your application
     * @param:  context: your application context
     *
     */
    @JvmStatic
    fun init(
        context: Context,
        env: Env = Env.PRODUCTION,
        chainInfo: ChainInfo,
    ) {
        // A second call returns here, so its env and chainInfo are ignored; setChainInfo is the
        // way to change the chain later.
        if (sdkInitialized) {
            return
        }
        // env must be set before isDebug is read for the log switch, and chainInfo before the log
        // message below reads chainName and chainId.
        this.env = env
        this.chainInfo = chainInfo
        ParticleNetwork.context = context.applicationContext
        //init PrefUtils
        PrefUtils.init(ParticleNetwork.context, "particle")

        //init Utils
        Utils.init(context.applicationContext as Application)
        //init Logger
        LogUtils.getConfig().setLogSwitch(isDebug())
        AnalyticsService.logWithParticle(AnalyticsAction.OPEN);

        // The flag is raised only after every setup step has returned, so if one throws, the SDK
        // stays uninitialized and init can run again.
        ParticleNetwork.sdkInitialized = true

        LogUtils.d(
            "Particle Network Init",
            "SDK Version: env: $env, chainName: $chainName, chainId: $chainId, Android: ${android.os.Build.VERSION.RELEASE}_${android.os.Build.VERSION.SDK_INT}, Model: ${android.os.Build.MODEL}, Brand: ${android.os.Build.BRAND}"
        )

    }

    @JvmStatic
    fun isDebug(): Boolean {
        return this.env != Env.PRODUCTION
    }

    fun assertSdkInitialize() {
        if (!this.sdkInitialized) {
            throw RuntimeException("Particle Network Sdk Not Init!")
        }
    }

    @JvmStatic
    fun getAppliedLanguage(): LanguageEnum {
        // The stored string must be a LanguageEnum constant name, as the two setters below write
        // it; English is used when nothing is stored.
        return LanguageEnum.valueOf(
            SPUtils.getInstance().getString("language", LanguageEnum.EN.name)
        )
    }

    /***
     * @param languageEnum: [LanguageEnum]
     * @param isRelaunch: true to restart app after language set, false for not
     */
    @JvmStatic
    fun setAppliedLanguage(languageEnum: LanguageEnum, isRelaunch: Boolean = false) {
        // This is the same key that getAppliedLanguage reads, and it is saved before LanguageUtils
        // applies the locale and optionally relaunches the app.
        SPUtils.getInstance().put("language", languageEnum.name)
        LanguageUtils.applyLanguage(languageEnum.locale, isRelaunch)
    }

    @JvmStatic
    fun updateAppContextLanguage(languageEnum: LanguageEnum) {
        SPUtils.getInstance().put("language", languageEnum.name)
        // Unlike setAppliedLanguage, this updates only the application context's locale and logs
        // once LanguageUtils reports completion.
        LanguageUtils.updateAppContextLanguage(languageEnum.locale) {
            LogUtils.d("updateAppContextLanguage success")
        }
    }


    /**
     * @return true is sdk initialized
     */
    fun isSdkInitialized(): Boolean {
        return this.sdkInitialized
    }


    /**
     * @return Particle Network project UUID
     */
    fun getProjectUUID(context: Context? = null) =
            MetaTool.getMetaData(context ?: this.context, "particle.network.project_id")

    /**
     * @return Particle Network project app UUID
     */
    fun getProjectAppUUID(context: Context? = null) =
            MetaTool.getMetaData(context ?: this.context, "particle.network.app_id")

    /**
     * @return Particle Network project  Client Key
     */
    fun getProjectClientID(context: Context? = null) =
            MetaTool.getMetaData(context ?: this.context, "particle.network.project_client_key")


    /**
     * change default chain info after init()
     */
    @JvmStatic
    fun setChainInfo(
        chainInfo: ChainInfo
    ) {
        // This replaces the chain without checking sdkInitialized, so chainId, chainName,
        // isEvmChain and assertBiconomySend see the new value at once.
        this.chainInfo = chainInfo
    }

    @JvmStatic
    fun isEvmChain() = this.chainInfo is EvmChain


    @JvmStatic
    fun ParticleNetwork.setCurrency(currency: CurrencyEnum) {
        PrefUtils.setSettingString(Constants.KEY_CURRENCY, currency.value)
    }


    @JvmStatic
    fun ParticleNetwork.getCurrency(): CurrencyEnum {
        val currencyStr =
            PrefUtils.getSettingString(Constants.KEY_CURRENCY, CurrencyEnum.USD.value)
        // The stored value is uppercased before lookup, so a lowercase value string resolves to
        // the constant of that name; USD is the default when nothing is stored.
        return CurrencyEnum.valueOf(currencyStr!!.uppercase())
    }


    fun getIBiconomyService(): IBiconomyService? {
        return this.iBiconomyService
    }

    @JvmStatic
    fun getBiconomyService(): IBiconomyService {
        // Unlike getIBiconomyService, this requires an earlier setBiconomyService call and throws
        // NullPointerException otherwise.
        return this.iBiconomyService
            ?: throw NullPointerException("biconomy service is null,call ParticleNetwork.setBiconomyService() first!")
    }



    /**
     * @return [Boolean]: check biconomy service is enable
     */
    @JvmStatic
    fun isBiconomyServiceEnable(): Boolean {
        return this.iBiconomyService != null
    }

    /**
     * @return [Boolean]: check biconomy mode is enable
     */
    @JvmStatic
    fun isBiconomyModeEnable(): Boolean {
        // With no service set, biconomy mode counts as disabled.
        return this.iBiconomyService?.isBiconomyModeEnable() ?: false
    }


    /**
     * set a biconomy service to enable BiconomyMode
     * @param: [IBiconomyService]
     */
    @JvmStatic
    fun setBiconomyService(biconomyService: IBiconomyService) {
        this.iBiconomyService = biconomyService
    }


    @JvmStatic
    fun assertBiconomySend() {
        // This throws only when a service is set, its mode is enabled and isSupportedERC4337
        // rejects the current chain; without a service it never throws.
        if (this.iBiconomyService?.isBiconomyModeEnable() == true &&
            !chainInfo.isSupportedERC4337()
        ) {
            throw RuntimeException("BiconomyService is enable, but current chain is not supported")
        }
    }

    /**
     * get current theme appearance setting
     * @return [ThemeEnum]
     */
    @JvmStatic
    fun ParticleNetwork.getAppearence(): ThemeEnum {
        // Any failure, including a stored name that is not a ThemeEnum constant, falls back to
        // SYSTEM.
        return try {
            ThemeEnum.valueOf(
                SPUtils.getInstance().getString(
                    "pn_setting_appearence", ThemeEnum.SYSTEM.name
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            ThemeEnum.SYSTEM
        }
    }

    /**
     * 设置主题外观
     * @param: themeEnum [ThemeEnum]
     */
    @JvmStatic
    fun ParticleNetwork.setAppearence(themeEnum: ThemeEnum) {
        SPUtils.getInstance().put("pn_setting_appearence", themeEnum.name)
        // Because the theme is saved first, getAppearence reports the same theme that AppCompat
        // now applies as its default night mode.
        AppCompatDelegate.setDefaultNightMode(themeEnum.mode)
    }

    @JvmStatic
    fun ParticleNetwork.isDarkMode() = if (getAppearence() == ThemeEnum.SYSTEM) {
        PNDeviceUtil.isNightMode()
    } else {
        getAppearence() == ThemeEnum.DARK

    }


}
