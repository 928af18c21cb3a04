/*
 * Drives a browser-based auth web flow: login, logout, security settings, message and transaction
 * signing, and wallet creation. Public entry points store one pending WebServiceCallback in
 * mWebCallback and start WebActivity with WebParams. The *Web methods, which take an
 * ActivityResultLauncher, pack a request into a JSON map, AES-encrypt it with a fresh key in
 * buildUri and open the resulting URI through BrowserUtils. setResultUri decrypts the returned
 * fragment with that same key, picks an output type from the redirect type, then completes and
 * clears the pending callback; webClosed reports a cancel instead. Each start replaces the
 * callback and each buildUri replaces the key, so only one operation can be pending at a time.
 */
package com.zendetor.network.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.blankj.utilcode.R
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.zendetor.base.ChainInfo
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.base.ThemeEnum
import com.zendetor.base.analytics.AnalyticsAction
import com.zendetor.base.analytics.AnalyticsService
import com.zendetor.base.data.SignOutput
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import com.zendetor.base.utils.MetaTool
import com.zendetor.base.utils.PNDeviceUtil
import com.zendetor.browser.utils.auth.BrowserUtils
import com.zendetor.network.ParticleNetworkAuth
import com.zendetor.network.ParticleNetworkAuth.getAddress
import com.zendetor.network.ParticleNetworkAuth.getDisplayWallet
import com.zendetor.network.ParticleNetworkAuth.getUserInfo
import com.zendetor.network.ParticleNetworkAuth.isLogin
import com.zendetor.network.SignTypedDataVersion
import com.zendetor.network.controller.WebActivity
import com.zendetor.network.controller.WebParams
import com.zendetor.network.controller.WebType
import com.zendetor.network.service.model.LoginAuthorization
import com.zendetor.network.service.model.LoginOutput
import com.zendetor.network.service.model.SignInput
import com.zendetor.network.service.model.UserInfo
import com.zendetor.network.service.model.WalletCreateOutput
import com.zendetor.network.utils.auth.getSupportAuthParams
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WebService {

    /**
     * Character limit on the Base64 ciphertext: at 10000 characters or fewer the URI is finished
     * synchronously, above that inside an IO coroutine.
     */
    private const val dataMaxLen: Int = 10000
    /**
     * The single pending result receiver, set by each entry point, invoked once by setResultUri or
     * webClosed and then nulled, so a later result with no new start reaches nobody.
     */
    private var mWebCallback: WebServiceCallback<WebOutput>? = null
    /**
     * Chain chosen in walletCreate; walletCreateWeb reads it with !!, so walletCreate must run
     * first.
     */
    private var preChangeChainInfo: ChainInfo? = null
    /**
     * Key from the most recent buildUri, reused by setResultUri to decrypt the reply; a second
     * buildUri before a reply arrives means that reply is decrypted with the wrong key. Reading it
     * before any buildUri throws, which setResultUri's catch reports as error 10000.
     */
    private lateinit var secretKey: String

    /**
     * Hands the URI to BrowserUtils along with the browser package saved by a previous successful
     * login; the context must really be an AppCompatActivity, or the cast throws
     * ClassCastException.
     */
    internal fun openAuthUri(
        context: Context,
        launcherResult: ActivityResultLauncher<Intent>,
        uri: Uri
    ) {
        LogUtils.d("openAuthUri: $uri")

        val loginPkg = UserConfigService.getLoginBrowserPackage()
        LogUtils.d("loginPkg: $loginPkg")
        BrowserUtils.loadAuthURI(
            context as AppCompatActivity,
            launcherResult,
            uri,
            loginPkg
        )
    }

    /**
     * Builds the encrypted request URI and delivers it through buildUriCallback, either
     * synchronously or from an IO thread. A non-empty chainName overrides the current chain.
     */
    private fun buildUri(
        context: Context,
        path: String,
        extraParams: Map<String, Any?>? = null,
        chainName: String = "",
        buildUriCallback: BuildUriCallback,
    ) {
        // Base fields for every request; extraParams are merged over them afterwards, so a caller
        // key such as chain_id replaces the default.
        val params: MutableMap<String, Any?> = mutableMapOf(
            "project_uuid" to ParticleNetwork.getProjectUUID(context),
            "project_client_key" to ParticleNetwork.getProjectClientID(context),
            "project_app_uuid" to ParticleNetwork.getProjectAppUUID(context),
            "sdk_version" to "android_0.14.5",
            "device_id" to UserConfigService.deviceId,
            "chain_name" to (chainName.ifEmpty { ParticleNetwork.chainInfo.chainName.authChainName.lowercase(
                        Locale.ROOT) }),
            "chain_id" to ParticleNetwork.chainId
        )

        // login() stores this flag as the String "true" or "false" in a String map; here it
        // becomes a Boolean, e.g. "true" gives true and a missing key gives false.
        val loginFormMode = extraParams != null
                && extraParams.containsKey("login_form_mode")
                && extraParams["login_form_mode"] as String == "true"

        // With non-null extraParams, login_form_mode is always written, as false if the caller
        // gave none; with null extraParams the key is left out.
        val copy = extraParams?.toMutableMap()
        copy?.put("login_form_mode", loginFormMode)
        copy?.let { params.putAll(it) }
        // login() stored authorization as a JSON string; parsing it back into LoginAuthorization
        // makes Gson emit a nested object rather than an escaped string inside the outer JSON.
        if (params.containsKey("authorization")) {
            val authJson = params["authorization"] as String
            val auth = GsonUtils.fromJson(authJson, LoginAuthorization::class.java)
            params["authorization"] = auth
        }
        val json: String = GsonUtils.toJson(params)
        // Fresh key per request: a UUID's 36 characters minus 4 dashes leave 32 hex characters,
        // and their 32 bytes give an AES-256 key.
        secretKey = UUID.randomUUID().toString().replace("-", "").uppercase(Locale.ROOT)
        // ECB takes no IV, hence null; the bytes returned are already Base64, matching the
        // encoding=base64 query parameter below.
        val encrypt: ByteArray = EncryptUtils.encryptAES2Base64(
            json.toByteArray(),
            secretKey.toByteArray(),
            "AES/ECB/PKCS7PADDING",
            null
        )

        // The route goes into the fragment, so path "wallet" yields "#/wallet"; the metadata
        // entry, when non-empty, replaces the default host.
        val builder = Uri.parse(MetaTool.getMetaData(context, "particle.network.auth_url").ifEmpty { "https://auth.vendor.example" }).buildUpon()
            .encodedFragment("/$path")
            .appendQueryParameter("encoding", "base64")
            .appendQueryParameter("display_wallet", ParticleNetwork.getDisplayWallet().toString())
            .appendQueryParameter("theme_type", if(ParticleNetwork.getAppearence() == ThemeEnum.SYSTEM) {
                // SYSTEM is resolved here from the device's current night mode, because only a
                // concrete dark or light value is sent.
                if (PNDeviceUtil.isNightMode()) "dark" else "light"
            } else ParticleNetwork.getAppearence().value)
            .appendQueryParameter("language", ParticleNetwork.getAppliedLanguage().locale.toString())
            .appendQueryParameter("security_account", GsonUtils.toJson(ParticleNetworkAuth.securityAccountConfig))
            .appendQueryParameter("fiat_coin", ParticleNetwork.getCurrency().name)
        // biconomy_mode is added only when enabled; otherwise the parameter is absent rather than
        // false.
        if (ParticleNetwork.isBiconomyModeEnable()) {
            builder.appendQueryParameter("biconomy_mode", "true")
        }

        // Base64 output is ASCII, so building a String with the default charset keeps it intact.
        val encryptStr = String(encrypt)

        // Long payloads are finished off the main thread.
        if (encryptStr.length > dataMaxLen) {
            CoroutineScope(Dispatchers.IO).launch {
                buildLongUri(encryptStr, builder, buildUriCallback)
            }
        } else {
            // The 32-character key follows the ciphertext, so the params value is the Base64 text
            // with a fixed-length key at its end.
            builder.appendQueryParameter(
                "params",
                encryptStr + secretKey
            )
            buildUriCallback.success(builder.build())
        }
    }

    /**
     * Appends params the same way as the short path, but it runs inside the IO coroutine, so
     * buildUriCallback.success, and through it openAuthUri, runs on a worker thread.
     */
    private fun buildLongUri(
        params: String,
        builder: Uri.Builder,
        buildUriCallback: BuildUriCallback,
    ) {
        builder.appendQueryParameter("params", params + secretKey)
        buildUriCallback.success(builder.build())
    }

    /**
     * All EVM chains share one route; other chains use their chain name as the first path segment.
     */
    private fun getSignPath(): String {
        return if (ParticleNetwork.isEvmChain()) "evm-chain/sign" else "${ParticleNetwork.chainName}/sign"
    }

    /**
     * Completes the pending callback from the browser's return URI, whose fragment holds the
     * hex-encoded AES reply. A null URI or empty fragment returns early and leaves mWebCallback
     * pending for a later result or webClosed.
     */
    fun setResultUri(data: Uri?) {
        try {
            var fragment: String? = data?.fragment
            if (fragment.isNullOrEmpty()) {
                return
            }

            // Decrypts with the key from the latest buildUri; bad hex or a failed decryption
            // throws and ends in the catch.
            val aesStr: String = EncryptUtils.decryptHexStringAES(
                data?.fragment,
                secretKey.toByteArray(),
                "AES/ECB/PKCS7PADDING",
                null
            ).toString(StandardCharsets.UTF_8)
            // This first parse reads only the error and the redirect type; the same text is parsed
            // again below into the concrete output type.
            val output: WebOutput = GsonUtils.fromJson(aesStr, WebOutput::class.java)
            if (output.error != null) {
                // Codes 10005 and 8005 clear the local session only while a user is logged in;
                // every error still fails the callback.
                if (ParticleNetwork.isLogin()) {
                    if (output.error!!.code == 10005) {
                        UserConfigService.logout()
                    }
                    if (output.error!!.code == 8005) {
                        UserConfigService.logout()
                    }
                }
                mWebCallback?.failure(WebServiceError(output.error!!.message!!, output.error!!.code))
                mWebCallback = null
                return
            }
            val redirectType = output.redirectType
            // On login, the tokens and user info are stored, and the browser package is remembered
            // for later openAuthUri calls.
            if (redirectType == RedirectType.login.value) {
                val loginOutput: LoginOutput = GsonUtils.fromJson(aesStr, LoginOutput::class.java)
                UserConfigService.setLoginOutput(loginOutput)
                UserConfigService.setUserInfo(
                    UserInfo.fromLoginOutput(loginOutput)
                )
                UserConfigService.setLoginBrowserPackage()
                AnalyticsService.pageLoginSuccessBack()
                mWebCallback?.success(loginOutput)

                AnalyticsService.logWithParticle(AnalyticsAction.LOGIN)
            } else if (redirectType == RedirectType.logout.value) {
                UserConfigService.logout()
                mWebCallback?.success(output)
            } else if (redirectType == WebType.wallet.toString()) {
                val walletCreateOutput: WalletCreateOutput =
                    GsonUtils.fromJson(aesStr, WalletCreateOutput::class.java)
                val oldUserInfo = UserConfigService.getUserInfo()
                UserConfigService.setUserInfo(oldUserInfo!!.patchWallets(walletCreateOutput.wallets))
                mWebCallback?.success(walletCreateOutput)
            } else {
                // Any other redirect type, including null, is treated as a signing result.
                val signOutput: SignOutput = GsonUtils.fromJson(aesStr, SignOutput::class.java)
                AnalyticsService.pageSignSuccessBack()
                mWebCallback?.success(signOutput)

                AnalyticsService.logWithParticle(AnalyticsAction.SIGN)
            }
            // Cleared after a successful branch so each callback fires only once.
            mWebCallback = null
        } catch (e: Exception) {
            e.printStackTrace()
            mWebCallback?.failure(WebServiceError(e.message ?: "an error occurred", 10000))
            mWebCallback = null
        }
    }


    /**
     * Shared launcher for every signing entry point; WebParams carry the method and message to
     * WebActivity. NEW_TASK lets startActivity work when the stored context is not an Activity,
     * and the options give a fade-in enter animation with no exit animation (0).
     */
    private fun startSign(signInput: SignInput, webType: WebType) {
        val context = ParticleNetwork.context
        val params = WebParams(
            webType = webType,
            signInput = signInput
        )
        val signIntent: Intent = WebActivity.createIntent(
            context,
            params
        )
        signIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(
            signIntent,
            ActivityOptionsCompat.makeCustomAnimation(
                ParticleNetwork.context, R.anim.abc_fade_in,
                0
            ).toBundle()
        )
    }

    /**
     * Takes the auth types as an Int; getSupportAuthParams turns it into the starting String map
     * that the other options are added to.
     */
    fun login(
        loginType: LoginType,
        account: String,
        supportAuthTypeValues: Int = SupportAuthType.NONE.value,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>,
        authorization: LoginAuthorization? = null,
    ) {
        AnalyticsService.pageLoginButtonClick()
        // The unchecked cast lets one field hold any callback type; the login branch of
        // setResultUri passes a LoginOutput, which matches the declared type.
        mWebCallback = loginCallback as WebServiceCallback<WebOutput>
        val supportAuthTypes = getSupportAuthParams(supportAuthTypeValues)
        // An empty account is left out rather than sent as an empty value.
        if (!TextUtils.isEmpty(account)) supportAuthTypes["account"] = account

        supportAuthTypes["login_form_mode"] = loginFormMode.toString()

        prompt?.let {
            supportAuthTypes["prompt"] = it.value
        }

        authorization?.let {
            // Serialized to a String because the map only holds Strings; buildUri parses it back.
            supportAuthTypes["authorization"] = GsonUtils.toJson(it)
        }
        val context: Context = ParticleNetwork.context
        val params = WebParams(
            webType = WebType.login,
            loginType = loginType,
            extraParam = supportAuthTypes
        )
        val loginIntent = WebActivity.createIntent(
            context,
            params
        )
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(loginIntent)
    }

    /**
     * Same as the Int overload, except the auth types come as names joined with commas, e.g. ["a",
     * "b"] becomes "a,b".
     */
    fun login(
        loginType: LoginType,
        account: String,
        supportAuthTypeValues: List<String>,
        loginFormMode: Boolean = false,
        prompt: LoginPrompt? = null,
        loginCallback: WebServiceCallback<LoginOutput>,
        authorization: LoginAuthorization? = null,
    ) {
        AnalyticsService.pageLoginButtonClick()
        mWebCallback = loginCallback as WebServiceCallback<WebOutput>
        val supportAuthTypes = mutableMapOf<String, String>()
        supportAuthTypes["support_auth_types"] =
            supportAuthTypeValues.joinToString(",")
        if (!TextUtils.isEmpty(account)) supportAuthTypes["account"] = account

        supportAuthTypes["login_form_mode"] = loginFormMode.toString()

        prompt?.let {
            supportAuthTypes["prompt"] = it.value
        }

        authorization?.let {
            supportAuthTypes["authorization"] = GsonUtils.toJson(it)
        }
        val context: Context = ParticleNetwork.context
        val params = WebParams(
            webType = WebType.login,
            loginType = loginType,
            extraParam = supportAuthTypes
        )
        val loginIntent = WebActivity.createIntent(
            context,
            params
        )
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(loginIntent)
    }

    /**
     * login_type is the lowercased LoginType; extMapParams are copied after it, so an entry named
     * login_type overrides it.
     */
    fun loginWeb(context: Context, launcherResult: ActivityResultLauncher<Intent>, loginType: LoginType, extMapParams: Map<String, String>) {
        val params = mutableMapOf<String, Any?>("login_type" to loginType.toString().lowercase())
        if (extMapParams.isNotEmpty()) params.putAll(extMapParams)

        buildUri(context, "login", params, buildUriCallback = object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }


    /**
     * A successful result in setResultUri clears the local session before the callback runs.
     */
    fun logout(
        logoutCallback: WebServiceCallback<WebOutput>
    ) {
        mWebCallback = logoutCallback
        val context: Context = ParticleNetwork.context
        val params = WebParams(
            webType = WebType.logout
        )
        val logoutIntent = WebActivity.createIntent(
            context,
            params
        )
        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(logoutIntent)
    }

    /**
     * Needs a logged-in user, because getUserInfo()!! throws otherwise; the session token is sent
     * to the logout route.
     */
    fun logoutWeb(context: Context, launcherResult: ActivityResultLauncher<Intent>) {
        buildUri(
            context,
            "logout",
            mapOf("token" to ParticleNetwork.getUserInfo()!!.token),
            buildUriCallback = object : BuildUriCallback {
                override fun success(uri: Uri) {
                    openAuthUri(context, launcherResult, uri)
                }
            }
        )
    }

    /**
     * The callback may be null, in which case results and cancels are dropped by the ?. calls.
     */
    fun security(
        securityCallback: WebServiceCallback<WebOutput>?
    ) {
        mWebCallback = securityCallback
        val context: Context = ParticleNetwork.context
        val params = WebParams(
            webType = WebType.security
        )
        val securityIntent = WebActivity.createIntent(
            context,
            params
        )
        securityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(securityIntent)
    }

    /**
     * Like logoutWeb but routed to account/security; it also needs a logged-in user for the token.
     */
    fun securityWeb(context: Context, launcherResult: ActivityResultLauncher<Intent>) {
        buildUri(
            context,
            "account/security",
            mapOf("token" to ParticleNetwork.getUserInfo()!!.token),
            buildUriCallback = object : BuildUriCallback {
                override fun success(uri: Uri) {
                    openAuthUri(context, launcherResult, uri)
                }
            }
        )
    }

    /**
     * EVM chains use personalSign and other chains use signMessage; both open the singMessage web
     * type.
     */
    fun signMessage(
        message: String,
        signMessageCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signMessageCallback as WebServiceCallback<WebOutput>
        val signInput = SignInput(
            method = if (ParticleNetwork.isEvmChain()) SignInput.Method.personalSign.value else SignInput.Method.signMessage.value,
            message = message
        )
        startSign(signInput, WebType.singMessage)
    }

    /**
     * Uses personalSignUnique whatever the chain.
     */
    fun signMessageUnique(
        message: String,
        signMessageCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signMessageCallback as WebServiceCallback<WebOutput>
        val signInput = SignInput(
            method = SignInput.Method.personalSignUnique.value,
            message = message
        )
        startSign(signInput, WebType.singMessageUnique)
    }


    /**
     * The token requires a logged-in user; the route comes from getSignPath.
     */
    fun signWeb(context: Context, launcherResult: ActivityResultLauncher<Intent>, input: SignInput) {
        val params: MutableMap<String, Any?> = mutableMapOf(
            "token" to ParticleNetwork.getUserInfo()!!.token,
            "method" to input.method,
            "message" to input.message,
            "chain_id" to ParticleNetwork.chainId
        )
        // The contains test, rather than equality, also matches the versioned typed-data method
        // names that signTypedData builds.
        if (input.method == SignInput.Method.personalSign.value ||
            input.method.contains(SignInput.Method.signTypedData.value)
        ) {
            params["from"] = ParticleNetwork.getAddress()
        }
        buildUri(context, getSignPath(), params, buildUriCallback = object : BuildUriCallback {
            override fun success(uri: Uri) {
                openAuthUri(context, launcherResult, uri)
            }
        })
    }

    fun signTransaction(
        message: String,
        signTransactionCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signTransactionCallback as WebServiceCallback<WebOutput>
        val signInput = SignInput(
            method = SignInput.Method.signTransaction.value,
            message = message
        )
        startSign(signInput, WebType.signTransaction)
    }

    /**
     * The transactions travel as one JSON array string, e.g. ["t1","t2"], under the same web type
     * as a single transaction.
     */
    fun signAllTransactions(
        message: List<String>,
        signTransactionCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signTransactionCallback as WebServiceCallback<WebOutput>
        val signInput = SignInput(
            method = SignInput.Method.signAllTransactions.value,
            message = GsonUtils.toJson(message)
        )
        startSign(signInput, WebType.signTransaction)
    }

    /**
     * EVM chains use ethSendTransaction; other chains use signAndSendTransaction.
     */
    fun signAndSendTransaction(
        message: String,
        signAndSendCallback: WebServiceCallback<SignOutput>
    ) {
        mWebCallback = signAndSendCallback as WebServiceCallback<WebOutput>
        val signInput = SignInput(
            method = if (ParticleNetwork.isEvmChain()) {
                SignInput.Method.ethSendTransaction.value
            } else SignInput.Method.signAndSendTransaction.value, message = message
        )
        startSign(signInput, WebType.signAndSend)
    }

    fun signTypedData(message: String, version: SignTypedDataVersion, callback: WebServiceCallback<SignOutput>) {
        mWebCallback = callback as WebServiceCallback<WebOutput>

        // V4Unique maps to the fixed suffix v4_uniq; other versions use their lowercased toString,
        // so one printing as V4 gives eth_signTypedData_v4.
        val finalVersion = if (version == SignTypedDataVersion.V4Unique) "v4_uniq" else version.toString().lowercase()
        val signInput = SignInput(
            method = "eth_signTypedData_$finalVersion",
            message = message
        )
        startSign(signInput, WebType.singMessage)
    }

    fun walletCreate(
        chainInfo: ChainInfo,
        walletCreateCallback: WebServiceCallback<WalletCreateOutput>
    ) {
        // Saved before the launch so that walletCreateWeb can build the URI for this chain.
        preChangeChainInfo = chainInfo
        mWebCallback = walletCreateCallback as WebServiceCallback<WebOutput>
        val context: Context = ParticleNetwork.context
        val params = WebParams(
            webType = WebType.wallet,
        )
        val walletIntent = WebActivity.createIntent(
            context,
            params
        )
        walletIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(walletIntent)
    }

    /**
     * Fails the pending callback as a user cancel with the given code (default 2100) and clears
     * it; does nothing if no callback is pending.
     */
    fun webClosed(code: Int = 2100) {
        mWebCallback?.failure(WebServiceError("canceled by user", code))
        mWebCallback = null
    }

    /**
     * Sends the chain saved by walletCreate as chain_name instead of the current chain; needs both
     * that earlier call and a logged-in user.
     */
    fun walletCreateWeb(context: Context, launcherResult: ActivityResultLauncher<Intent>) {
        buildUri(
            context,
            "wallet",
            mutableMapOf("token" to ParticleNetwork.getUserInfo()!!.token),
            preChangeChainInfo!!.chainName.authChainName.lowercase(),
            buildUriCallback = object : BuildUriCallback {
                override fun success(uri: Uri) {
                    openAuthUri(context, launcherResult, uri)
                }
            }
        )
    }


    /**
     * Receives the URI built by buildUri; buildUri reports only success through it.
     */
    interface BuildUriCallback {
        fun success(uri: Uri)
    }
}
