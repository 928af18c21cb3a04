/*
 * Extends ParticleNetwork with login state, address lookup, wallet creation, chain switching,
 * logout, buy and wallet pages, and signing. All user state is read from
 * UserConfigService.userInfo: a non-null value counts as logged in, and addresses come from its
 * evm or solana wallet entry. Most actions hand off to WebService and report through the caller's
 * callback. The signing entry points first call assertLogin and check the chain family, and they
 * throw before any web call is made. Two mutable fields hold settings that only their setters
 * change.
 */
package com.zendetor.network

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.ChainInfo
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.ibiconomy.FeeMode
import com.zendetor.base.ibiconomy.FeeModeAuto
import com.zendetor.base.ibiconomy.MessageSigner
import com.zendetor.base.isSupportedERC4337
import com.zendetor.base.model.SmartAccountInfo
import com.zendetor.browser.utils.auth.BrowserUtils
import com.zendetor.network.api.PNApiService
import com.zendetor.network.api.data.SecurityAccount
import com.zendetor.network.service.ChainChangeCallBack
import com.zendetor.network.service.FastLogoutCallBack
import com.zendetor.network.service.LoginPrompt
import com.zendetor.network.service.LoginType
import com.zendetor.network.service.SupportAuthType
import com.zendetor.network.service.UserConfigService
import com.zendetor.network.service.WebService
import com.zendetor.network.service.WebWalletService
import com.zendetor.network.service.model.LoginAuthorization
import com.zendetor.network.service.model.LoginOutput
import com.zendetor.network.service.model.SecurityAccountConfig
import com.zendetor.network.service.model.UserInfo
import com.zendetor.network.service.model.WalletCreateOutput
import com.zendetor.network.utils.OkHttpUtils
import com.zendetor.network.utils.UrlUtils
import com.zendetor.network.utils.auth.isEmail
import com.zendetor.network.utils.auth.isPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ParticleNetworkAuth {

    /**
     * Starts false; setDisplayWallet overwrites it and getDisplayWallet returns it unchanged.
     */
    private var isDisplayWallet: Boolean = false

    /**
     * Starts as a default-constructed config and is replaced as a whole by
     * setSecurityAccountConfig, never merged.
     */
    internal var securityAccountConfig: SecurityAccountConfig = SecurityAccountConfig()

    /**
     * Never returns null. On an evm chain it gives the stored evm wallet address, and on any other
     * chain the solana address from getPublicKey. An empty string means either no login or no
     * wallet for that family.
     */
    @JvmStatic
    fun ParticleNetwork.getAddress(): String {
        return if (ParticleNetwork.isEvmChain()) {
            if (ParticleNetwork.isLogin()) {
                // The non-null assertion depends on isLogin having just read a non-null value from
                // the same UserConfigService field.
                val wallet = ParticleNetwork.getUserInfo()!!
                    .getWallet(UserInfo.WalletChain.evm)
                wallet?.publicAddress ?: ""
            } else {
                ""
            }
        } else {
            getPublicKey()
        }
    }

    @JvmStatic
    fun ParticleNetwork.getUserInfo(): UserInfo? {
        return UserConfigService.getUserInfo()
    }

    /**
     * Parses the JSON as a LoginOutput, converts it with UserInfo.fromLoginOutput and stores it as
     * the current user. Any exception during parsing or conversion leaves the stored user
     * untouched and returns false.
     */
    @JvmStatic
    fun ParticleNetwork.setUserInfo(userInfoJson: String): Boolean {
        return try {
            val output = GsonUtils.fromJson(userInfoJson, LoginOutput::class.java)
            UserConfigService.setUserInfo(UserInfo.fromLoginOutput(output))
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    @JvmStatic
    fun ParticleNetwork.isLogin(): Boolean {
        // A purely local check that makes no network call. It stays true until something clears
        // UserConfigService.userInfo.
        return ParticleNetwork.getUserInfo() != null
    }

    /**
     * Returns null both when the request throws and when the response carries no security_account,
     * so callers cannot tell these cases apart.
     */
    suspend fun ParticleNetwork.getSecurityAccount(): SecurityAccount? {
        return try {
            PNApiService.securityAccountInfo()?.security_account
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 用户是否登录，返回 null，表示用户未登录，否则已登录
     */
    @JvmStatic
    suspend fun ParticleNetwork.isLoginAsync(): UserInfo? {
        // A failed request ends the call here with null, before the stored user is touched.
        val security = try {
            PNApiService.securityAccountInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }

        return try {
            var info: UserInfo? = null
            val securityAccount = security?.security_account
            // When the server reports no security account, the result is null even if a user is
            // stored locally.
            if (securityAccount != null) {
                // Throws if no user is stored locally. The surrounding catch turns that into a
                // null result.
                val userInfo = UserConfigService.getUserInfo()!!
                // Copies the four server fields into the local model type, replacing any security
                // account the stored user already had.
                userInfo.securityAccount = com.zendetor.network.service.model.SecurityAccount(
                    securityAccount.email,
                    securityAccount.phone,
                    securityAccount.has_set_payment_password,
                    securityAccount.has_set_master_password,
                )
                // The result is read back from UserConfigService instead of the local variable, so
                // the caller gets whatever that store now holds.
                UserConfigService.setUserInfo(userInfo)
                info = UserConfigService.getUserInfo()
            }
            info
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    suspend fun ParticleNetwork.getSmartAccount(): SmartAccountInfo? {
        // Only chains that pass isSupportedERC4337 reach the Biconomy service. The owner address
        // comes from getAddress, which is empty when nobody is logged in.
        return if (chainInfo.isSupportedERC4337()) {
            ParticleNetwork.getBiconomyService().getSmartAccount(getAddress())
        } else {
            null
        }
    }

    @JvmStatic
    fun ParticleNetwork.createWallet(
        chainInfo: ChainInfo,
        callback: WebServiceCallback<WalletCreateOutput>,
    ) {
        // The wallet family is evm for an EvmChain and solana for everything else. Without a login
        // this yields null, so a wallet is requested.
        val publicAddress = getUserInfo()
            ?.getWallet(
                if (chainInfo is EvmChain) {
                    UserInfo.WalletChain.evm
                } else {
                    UserInfo.WalletChain.solana
                }
            )?.publicAddress
        if (!publicAddress.isNullOrEmpty()) {
            // An existing address short-circuits with the user's full stored wallet list, and no
            // web call is made.
            callback.success(WalletCreateOutput(getUserInfo()!!.wallets))
        } else {
            WebService.walletCreate(chainInfo, callback)
        }
    }

    /**
     * 快速登出
     */
    @JvmStatic
    fun ParticleNetwork.fastLogout(callBack: FastLogoutCallBack) {
        // Each path below reports through exactly one of success or failure. Not being logged in
        // counts as success without any request.
        this.assertSdkInitialize()

        if (!ParticleNetwork.isLogin()) {
            callBack.success()
            return
        }

        // The token request runs on the IO dispatcher, and the callback is switched to Main.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching {

                // The non-null assertion relies on the isLogin check above. If the user is cleared
                // before this line runs, it throws and failure is reported below.
                val fastLogout = OkHttpUtils.fastLogout(getUserInfo()!!.token)

                withContext(Dispatchers.Main) {
                    if (fastLogout) {
                        callBack.success()
                    } else {
                        callBack.failure()
                    }
                }

            }.recover {
                it.printStackTrace()
                withContext(Dispatchers.Main) { callBack.failure() }
            }
        }
    }

    /**
     * logout
     */
    @JvmStatic
    fun ParticleNetwork.logout(
        logoutCallback: WebServiceCallback<WebOutput>
    ) {
        // Only checks SDK initialisation, not login. WebService.logout decides what happens
        // without a user.
        this.assertSdkInitialize()
        WebService.logout(logoutCallback)
    }

    /**
     * Load Uri
     */
    @JvmStatic
    fun ParticleNetwork.loadURI(uri: Uri) {
        // Uses BrowserUtils without a Context. The overload below passes one explicitly.
        BrowserUtils.loadURI(uri)
    }

    @JvmStatic
    fun ParticleNetwork.loadURI(context: Context, uri: Uri) {
        BrowserUtils.loadURI(uri, context)
    }

    /**
     * login based on the type of login
     */
    @JvmStatic
    fun ParticleNetwork.login(
        loginType: LoginType,
        supportAuthTypeValues: Int = SupportAuthType.NONE.value,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>,
        authorization: LoginAuthorization? = null
    ) {
        // Passes an empty account, so no phone or email format check applies on this path.
        WebService.login(
            loginType,
            "",
            supportAuthTypeValues,
            loginFormMode,
            prompt,
            loginCallback,
            authorization
        )
    }

    @JvmStatic
    fun ParticleNetwork.login(
        loginType: LoginType,
        supportAuthTypeValues: List<String>,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>,
        authorization: LoginAuthorization? = null
    ) {
        // Same as the overload above, but auth types are given as a list of strings instead of a
        // combined int value.
        WebService.login(
            loginType,
            "",
            supportAuthTypeValues,
            loginFormMode,
            prompt,
            loginCallback,
            authorization
        )
    }

    @JvmStatic
    fun ParticleNetwork.login(
        loginType: LoginType,
        account: String,
        supportAuthTypeValues: Int = SupportAuthType.NONE.value,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>,
        authorization: LoginAuthorization? = null
    ) {
        // Format is checked only when an account is given and the type is PHONE or EMAIL. Every
        // other type passes the account through unchecked.
        if (!TextUtils.isEmpty(account)) {
            when {
                loginType === LoginType.PHONE -> {
                    // For example, PHONE with a malformed number reports code 100000 through the
                    // callback and returns without calling WebService.
                    if (!isPhone(account)) {
                        loginCallback.failure(
                            WebServiceError(
                                "Incorrect format of mobile phone number", 100000
                            )
                        )
                        return
                    }
                }
                loginType === LoginType.EMAIL -> {
                    // EMAIL with an address that fails isEmail reports code 100001 in the same
                    // way.
                    if (!isEmail(account)) {
                        loginCallback.failure(
                            WebServiceError(
                                "Incorrect format of email", 100001
                            )
                        )
                        return
                    }
                }
            }
        }

        LogUtils.d("login", "loginType = $loginType")

        WebService.login(
            loginType,
            account,
            supportAuthTypeValues,
            loginFormMode,
            prompt,
            loginCallback,
            authorization
        )
    }

    @JvmStatic
    fun ParticleNetwork.openAccountAndSecurity(callback: WebServiceCallback<WebOutput>? = null) {
        // The callback may be null, and it is passed to WebService.security as is.
        WebService.security(callback)
    }

    /**
     * Open Buy Crypto
     */
    @JvmStatic
    fun ParticleNetwork.openBuy(
        walletAddress: String? = null,
        amount: Int? = null,
        fiatCoin: String = "usd",
        cryptoCoin: String = "eth",
        fixFiatCoin: Boolean = false,
        fixFiatAmt: Boolean = false,
        fixCryptoCoin: Boolean = false,
        theme: String = "light",
        language: String = "en-us",
        chainName: String? = null
    ) {
        // UrlUtils.getBuyUrl takes amount after the two coin codes, unlike this method's parameter
        // order. The defaults are usd, eth, light theme and en-us.
        loadURI(
            UrlUtils.getBuyUrl(
                walletAddress,
                fiatCoin,
                cryptoCoin,
                amount,
                fixFiatCoin,
                fixFiatAmt,
                fixCryptoCoin,
                theme,
                language,
                chainName
            )
        )
    }

    /**
     * Open Web-based wallet, which is only supported for logged in users.
     */
    @JvmStatic
    fun ParticleNetwork.openWebWallet(customStyleJson: String? = null) {
        // Throws RuntimeException without a login. The analytics event is logged only after
        // openWallet returns.
        assertLogin()
        WebWalletService.openWallet(customStyleJson)
        AnalyticsService.logWithParticle(AnalyticsAction.OPEN_WALLET)
    }

    /**
     * Set chain info, creating a wallet for the chain first if the logged in user has none.
     */
    @JvmStatic
    fun ParticleNetwork.setChainInfo(chainInfo: ChainInfo, callback: ChainChangeCallBack) {

        // Without a login the chain is applied at once, since there is no user wallet to check.
        if (!ParticleNetwork.isLogin()) {
            ParticleNetwork.setChainInfo(chainInfo)
            callback.success()
            return
        }

        // Compares only the chain field of the current and new ChainInfo. Two infos sharing that
        // field switch directly with no wallet check.
        if (this.chainInfo.chain == chainInfo.chain) {
            ParticleNetwork.setChainInfo(chainInfo)
            callback.success()
            return
        }

        // Picks the wallet family the same way as createWallet: evm for an EvmChain, solana
        // otherwise.
        val publicAddress = getUserInfo()
            ?.getWallet(
                if (chainInfo is EvmChain) {
                    UserInfo.WalletChain.evm
                } else {
                    UserInfo.WalletChain.solana
                }
            )?.publicAddress
        if (!publicAddress.isNullOrEmpty()) {
            // An existing address for the target family lets the switch happen immediately.
            ParticleNetwork.setChainInfo(chainInfo)
            callback.success()
        } else {
            // The chain is applied only after wallet creation succeeds. On failure the current
            // chain stays, and the error detail is dropped because ChainChangeCallBack.failure
            // takes no argument.
            WebService.walletCreate(chainInfo, object : WebServiceCallback<WalletCreateOutput> {
                override fun success(output: WalletCreateOutput) {
                    ParticleNetwork.setChainInfo(chainInfo)
                    callback.success()
                }

                override fun failure(error: WebServiceError) {
                    callback.failure()
                }

            })
        }
    }

    @JvmStatic
    fun ParticleNetwork.setSecurityAccountConfig(securityAccountConfig: SecurityAccountConfig) {
        // Replaces the whole config, which is then readable through the internal field.
        ParticleNetworkAuth.securityAccountConfig = securityAccountConfig
    }

    internal fun ParticleNetwork.getDisplayWallet(): Boolean {
        return isDisplayWallet
    }

    @JvmStatic
    fun ParticleNetwork.setDisplayWallet(isDisplayWallet: Boolean) {
        ParticleNetworkAuth.isDisplayWallet = isDisplayWallet
    }

    /**
     * Sign a message using the Particle Auth login.
     */
    @JvmStatic
    fun ParticleNetwork.signMessage(message: String, callback: WebServiceCallback<SignOutput>) {
        assertLogin()
        // Works on any chain family once logged in.
        WebService.signMessage(message, callback)
    }

    /**
     * Sign a message using the Particle Auth login, evm chains only.
     */
    @JvmStatic
    fun ParticleNetwork.signMessageUnique(
        message: String,
        callback: WebServiceCallback<SignOutput>
    ) {
        assertLogin()

        // A wrong chain family raises UnsupportedOperationException synchronously rather than
        // reporting through the callback.
        if (!isEvmChain()) {
            throw UnsupportedOperationException("only evm chain support signMessageUnique!")
        }

        WebService.signMessageUnique(message, callback)
    }

    /**
     * Sign a transaction with the Particle Auth login, solana chains only.
     */
    @JvmStatic
    fun ParticleNetwork.signTransaction(
        transaction: String,
        callback: WebServiceCallback<SignOutput>
    ) {
        assertLogin()

        // Rejects evm chains, so every non-evm chain is passed to WebService.
        if (isEvmChain()) {
            throw UnsupportedOperationException("only solana chain support!")
        }

        WebService.signTransaction(transaction, callback)
    }

    /**
     * Sign a transaction and send it to the network with the Particle Auth login.
     */
    @JvmStatic
    fun ParticleNetwork.signAndSendTransaction(
        transaction: String,
        callback: WebServiceCallback<SignOutput>
    ) {
        assertLogin()
        // This two-argument form always sends through WebService and never consults the Biconomy
        // service.
        WebService.signAndSendTransaction(transaction, callback)
    }

    @JvmStatic
    fun ParticleNetwork.signAndSendTransaction(
        transaction: String,
        callback: WebServiceCallback<SignOutput>,
        feeMode: FeeMode = FeeModeAuto()
    ) {
        assertLogin()
        assertBiconomySend()
        // Falls back to the plain WebService send when no Biconomy service exists or its mode is
        // disabled.
        if (!ParticleNetwork.isBiconomyServiceEnable() || !ParticleNetwork.getBiconomyService().isBiconomyModeEnable()) {
            WebService.signAndSendTransaction(transaction, callback)
            return
        }

        // Biconomy mode: the service sends the transaction, signing through this login
        CoroutineScope(Dispatchers.IO).launch {

            // The service receives a signer bound to this login. Its owner address is getAddress,
            // plain messages go through signMessage, and typed data is always signed as V4.
            ParticleNetwork.getBiconomyService().quickSendTransaction(
                transaction,
                feeMode,
                object : MessageSigner {
                    override fun eoaAddress(): String {
                        return getAddress()
                    }

                    override fun signMessage(
                        message: String,
                        callback: WebServiceCallback<SignOutput>
                    ) {
                        ParticleNetwork.signMessage(message, callback)
                    }

                    override fun signTypedData(
                        message: String,
                        callback: WebServiceCallback<SignOutput>
                    ) {
                        // Goes through signTypedData, so its login and evm checks apply and can
                        // throw inside this signer.
                        ParticleNetwork.signTypedData(message, SignTypedDataVersion.V4, callback)
                    }

                },
                callback
            )

        }
    }

    @JvmStatic
    fun ParticleNetwork.signAllTransactions(
        transactions: List<String>,
        callback: WebServiceCallback<SignOutput>
    ) {
        assertLogin()

        // Solana-only, like signTransaction. The whole list is forwarded in a single request.
        if (isEvmChain()) {
            throw UnsupportedOperationException("only solana chain support!")
        }

        WebService.signAllTransactions(transactions, callback)
    }

    /**
     * Sign the typed data using the Particle Auth login, evm chains only.
     */
    @JvmStatic
    fun ParticleNetwork.signTypedData(
        typedData: String,
        version: SignTypedDataVersion,
        callback: WebServiceCallback<SignOutput>
    ) {
        assertLogin()

        // Only evm chains pass. The version is forwarded unchanged to WebService.
        if (!isEvmChain()) {
            throw UnsupportedOperationException("only evm chain support sign typed data!")
        }

        WebService.signTypedData(typedData, version, callback)
    }


    /**
     * Throws RuntimeException rather than calling a callback, so callers of the signing methods
     * must check isLogin first to avoid the exception.
     */
    private fun ParticleNetwork.assertLogin() {
        if (!ParticleNetwork.isLogin()) {
            throw RuntimeException("Particle Network Sdk Not Login!")
        }
    }

    @JvmStatic
    private fun ParticleNetwork.getPublicKey(): String {
        // Returns the solana wallet address, or an empty string when there is no login or no
        // solana wallet.
        return if (ParticleNetwork.isLogin()) {
            getUserInfo()!!.getWallet(UserInfo.WalletChain.solana)?.publicAddress ?: ""
        } else {
            ""
        }
    }

}
