/*
 * Stand-in for the SDK vendor's outside HTTP services, which can't be had here: the smart-account
 * JSON-RPC (POST /evm-chain), the user API (GET /apps/{app}/user-simple-info, POST
 * /apps/{app}/user-logout) and the pages a browser opens: the auth page (/auth, its route in the URL
 * fragment), the web wallet (/wallet) and the buy pages (/buy, the widget /widget-page). The browser (example/standin/Browser.kt)
 * hands it a page's full URL, fragment included, by POST /browse. It listens on loopback
 * (http://127.0.0.1:18545, where the manifest's particle.network.*_url meta-data point), keeps
 * users, sessions, smart accounts and sent transactions in memory and computes each answer from the
 * request and that state. Addresses, tokens and hashes are SHA-256 derived (not keccak); a
 * signature is HMAC-SHA256 with the user's key: r = HMAC(key, input), s = HMAC(key, r), 65 bytes
 * r|s|0x1b as 0x hex on EVM, the 64 bytes r|s in base58 on Solana.
 *
 * It also stands in for the chain RPC (POST /evm-chain, POST /solana) and the price API (GET /prices)
 * of the wallet screens. Seed state: every address on every chain holds 1 coin of the chain, 1000
 * USDC, 250 USDT and 12.5 LINK; DAI and WETH are known to every chain but held by no one (prices: USDC,
 * USDT and DAI 1, LINK 14.2, ETH and WETH 2000, BNB 300, MATIC 0.8, SOL 100 USD; other currencies at
 * the fixed rates of RATES), two NFTs of the "Stand-in Collectibles" contract (ids derived from the
 * address; on Solana each its own mint) and two of the ERC-1155 "Stand-in Badges" id 1; setBalance changes a balance. A block
 * comes every BLOCK_MS: what an account sent through the auth page is pending until the next block,
 * then it is applied to the balances (coin value, ERC-20 transfer, NFT transfer, Solana transfer built by
 * particle_serializeTransaction, fee of its gas at its gas price)
 * or fails when the sender can't pay. History, balances and nonces are computed from these sends.
 * Swaps go through a router: quotes and swap transactions at the prices above (the least received
 * set by the slippage), an approve lets the router take a token, and a sent swap moves both tokens; on
 * Solana the wallet signs the swap's transactions and sends them (particle_swap_sendTransactions).
 */
package standin

import android.content.Context
import android.content.pm.PackageManager
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class StandInServer(
    private val projectId: String,
    private val clientKey: String,
    private val appId: String
) {
    /** An error answer: a JSON-RPC error, or the error an auth page redirects with. */
    class Fail(val code: Int, message: String) : Exception(message)

    /** A transaction the stand-in took: chain, sender, hash and what was sent. */
    data class Sent(val chainId: Long, val from: String, val hash: String, val body: String, val block: Long)

    private class Reply(val status: Int, val body: String, val location: String? = null)

    /** A user of the auth page, known by login type and account; its key signs for it. */
    private class User(val name: String, val id: Int, val type: String, val account: String) {
        val uuid: String = UUID.nameUUIDFromBytes(name.toByteArray()).toString()
        val key: ByteArray = sha256("key:$uuid")
        val createdAt: String = Instant.now().toString()
        val wallets = LinkedHashMap<String, String>()
        var logins = 0
        var signs = 0
    }

    /** A smart account of an owner on a chain. Its address depends on owner and version only. */
    private class Account(val owner: String, val chainId: Long, val version: String) {
        val address = hashAddress("smart-account:$version:$owner")
        val createdAt = System.currentTimeMillis() / 1000
        var updatedAt = createdAt
        var deployed = false
        var nonce = 0L
    }

    private class Gas(val call: Long, val verification: Long, val pre: Long) {
        val total get() = call + verification + pre
    }

    /** Set by a test or the example: the user closes the next auth page without an answer. */
    @Volatile var cancelNext = false
    /** What the user types on the next login page when the app sent no account. */
    @Volatile var typedAccount: String? = null
    val sent = CopyOnWriteArrayList<Sent>()
    private val users = ConcurrentHashMap<String, User>()
    private val sessions = ConcurrentHashMap<String, User>()
    private val accounts = ConcurrentHashMap<String, Account>()
    private val walletTxs = CopyOnWriteArrayList<JsonObject>()
    private val userOps = ConcurrentHashMap<String, JsonObject>()
    private val baseBalances = ConcurrentHashMap<String, BigInteger>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", PORT), 0)

    init {
        server.createContext("/") { handle(it) }
    }

    fun start() = apply { server.start() }

    private fun handle(ex: HttpExchange) {
        val reply = try {
            route(ex)
        } catch (e: Exception) {
            Reply(500, errorBody(500, e.toString()))
        }
        reply.location?.let { ex.responseHeaders.add("Location", it) }
        ex.responseHeaders.add("Content-Type", if (reply.body.startsWith("{")) "application/json" else "text/plain")
        val bytes = reply.body.toByteArray()
        ex.sendResponseHeaders(reply.status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun route(ex: HttpExchange): Reply {
        val path = ex.requestURI.path
        val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (ex.requestMethod == "POST" && path == "/browse") return browse(URI(text.trim()))
        // the example's hold on the chains' clock (example/standin/Chain.kt)
        if (ex.requestMethod == "POST" && path == "/blocks") return Reply(200, blocks(text.trim()))
        val basic = "Basic " + Base64.getEncoder().encodeToString("$projectId:$clientKey".toByteArray())
        if (ex.requestHeaders.getFirst("Authorization") != basic) return Reply(401, errorBody(401, "unauthorized"))
        val api = Regex("/apps/([^/]+)/(user-simple-info|user-logout)").matchEntire(path)
        return when {
            ex.requestMethod == "POST" && (path == "/evm-chain" || path == "/solana") -> Reply(200, rpc(text, path == "/solana").toString())
            ex.requestMethod == "GET" && path == "/prices" -> Reply(200, prices(query(ex.requestURI.rawQuery)).toString())
            api != null && api.groupValues[1] == appId -> userApi(api.groupValues[2], ex.requestMethod, query(ex.requestURI.rawQuery)["token"])
            else -> Reply(404, errorBody(404, "not found: ${ex.requestMethod} $path"))
        }
    }

    // ---- the user API

    private fun userApi(what: String, method: String, token: String?): Reply {
        val user = sessions[token.orEmpty()] ?: return Reply(401, errorBody(10005, "token is invalid or expired"))
        return when {
            what == "user-logout" && method == "POST" -> { sessions.remove(token); Reply(200, "{\"success\":true}") }
            what == "user-simple-info" && method == "GET" ->
                Reply(200, JsonObject().apply { add("security_account", securityAccount(user)) }.toString())
            else -> Reply(405, errorBody(405, "method not allowed"))
        }
    }

    // ---- pages

    private fun browse(url: URI): Reply {
        if (url.host != "127.0.0.1" || url.port != PORT) return Reply(404, "page not on this machine: $url")
        val q = query(url.rawQuery)
        return when (url.path.trimEnd('/')) {
            "/auth" -> authPage(url.fragment.orEmpty().trim('/').substringBefore('?'), q)
            "/wallet" -> {
                val p = decrypt(q["params"] ?: return Reply(400, "no params"))
                val user = sessions[p["authUserInfo"]?.asJsonObject?.str("token").orEmpty()]
                if (p.str("projectId") != projectId || p.str("clientKey") != clientKey || user == null) return Reply(401, "not signed in")
                Reply(200, "web wallet of ${user.wallets.values.joinToString()} on ${p.str("chainName")} (${p.str("chainId")})")
            }
            "/buy" -> Reply(200, "buy ${q["crypto_coin"]} with ${q["fiat_amt"]?.let { "$it " }.orEmpty()}${q["fiat_coin"]} for ${q["wallet_address"]} on ${q["chain_name"]}")
            // The buy widget (mainnet, and the dev one): the widget and what the query asks for.
            "/widget-page", "/dev/widget-page" -> Reply(200, "buy widget ${q["widgetId"]}" + q.filterKeys { it != "widgetId" }.entries.joinToString("") { " ${it.key}=${it.value}" })
            else -> Reply(404, "no page at ${url.path}")
        }
    }

    private fun authPage(route: String, q: Map<String, String>): Reply {
        val params = q["params"] ?: return Reply(400, "no params")
        val p = decrypt(params)
        if (p.str("project_uuid") != projectId || p.str("project_client_key") != clientKey || p.str("project_app_uuid") != appId)
            return Reply(401, "unknown project")
        if (cancelNext) {
            cancelNext = false
            return Reply(200, "page closed by the user")
        }
        val answer = try {
            when {
                route == "login" -> login(p) ?: return Reply(200, "login page: waiting for the user's account")
                route == "logout" -> JsonObject().also { session(p); sessions.remove(p.str("token")) }
                route == "account/security" -> JsonObject().apply { add("security_account", securityAccount(session(p))) }
                route == "wallet" -> session(p).let { user ->
                    val family = family(p.str("chain_name"))
                    user.wallets.getOrPut(family) { walletAddress(user, family) }
                    JsonObject().apply { add("wallets", wallets(user)) }
                }
                route.endsWith("/sign") -> sign(session(p), p)
                else -> return Reply(404, "no auth page $route")
            }
        } catch (e: Fail) {
            JsonObject().apply { add("error", JsonObject().apply { addProperty("code", e.code); addProperty("message", e.message) }) }
        }
        answer.addProperty("redirectType", route)
        val hex = hex(aes(Cipher.ENCRYPT_MODE, params.takeLast(32), answer.toString().toByteArray()))
        return Reply(302, "redirect", "connect${p.str("project_app_uuid")}://auth#$hex")
    }

    private fun login(p: JsonObject): JsonObject? {
        val type = p.str("login_type") ?: throw Fail(-32602, "login_type is missing")
        val account = p.str("account")?.ifEmpty { null } ?: typedAccount.also { typedAccount = null } ?: return null
        val user = users.getOrPut("$type:$account") { User("$type:$account", users.size + 1, type, account) }
        val family = family(p.str("chain_name"))
        user.wallets.getOrPut(family) { walletAddress(user, family) }
        val token = sha256hex("token:${user.uuid}:${++user.logins}")
        sessions[token] = user
        return JsonObject().apply {
            addProperty("uuid", user.uuid); addProperty("token", token); addProperty("id", user.id)
            when (type) {
                "email" -> addProperty("email", account)
                "phone" -> addProperty("phone", account)
                else -> {
                    addProperty("${type}_id", sha256hex(user.name).take(20))
                    if ('@' in account) addProperty("${type}_email", account)
                }
            }
            addProperty("created_at", user.createdAt); addProperty("updated_at", Instant.now().toString())
            add("security_account", securityAccount(user))
            add("wallets", wallets(user))
            p.get("authorization")?.takeIf { it.isJsonObject }?.asJsonObject?.let {
                val uniq = it.get("uniq")?.asBoolean == true
                addProperty("signature", evmSign(user, if (uniq) "login_uniq" else "login", it.str("message").orEmpty()))
            }
        }
    }

    private fun sign(user: User, p: JsonObject): JsonObject {
        val method = p.str("method") ?: throw Fail(-32602, "method is missing")
        val message = p.str("message") ?: throw Fail(-32602, "message is missing")
        val chainId = p.get("chain_id")?.asLong ?: 0L
        val signature = when (method) {
            "personal_sign", "personal_sign_uniq" -> { unhex(message); evmSign(user, method, message) }
            "eth_signTypedData_v1", "eth_signTypedData_v3", "eth_signTypedData_v4", "eth_signTypedData_v4_uniq" -> {
                json(String(unhex(message))); evmSign(user, method, message)
            }
            "signMessage", "signTransaction" -> solSign(user, method, message)
            "signAllTransactions" -> JsonArray().apply { json(message).asJsonArray.forEach { add(solSign(user, method, it.asString)) } }.toString()
            "eth_sendTransaction" -> {
                val tx = checkTx(json(String(unhex(message))).asJsonObject, 0, needsTo = false)
                record(chainId, wallet(user, EVM), nonced(chainId, wallet(user, EVM), tx).toString(), evm = true)
            }
            "signAndSendTransaction" -> record(chainId, wallet(user, SOLANA), message.ifEmpty { throw Fail(-32602, "transaction is empty") }, evm = false)
            else -> throw Fail(-32601, "method not supported: $method")
        }
        return JsonObject().apply { addProperty("signature", signature) }
    }

    private fun session(p: JsonObject) = sessions[p.str("token").orEmpty()] ?: throw Fail(10005, "token is invalid or expired")

    private fun wallet(user: User, family: String) = user.wallets[family] ?: throw Fail(-32602, "the user has no $family wallet")

    private fun securityAccount(user: User) = JsonObject().apply {
        addProperty("email", if (user.type == "email") user.account else null)
        addProperty("phone", if (user.type == "phone") user.account else null)
        addProperty("has_set_payment_password", false)
        addProperty("has_set_master_password", false)
    }

    private fun wallets(user: User) = JsonArray().apply {
        user.wallets.forEach { (chain, address) -> add(JsonObject().apply { addProperty("chain_name", chain); addProperty("public_address", address) }) }
    }

    private fun walletAddress(user: User, family: String) =
        if (family == EVM) "0x" + sha256hex("$family:${user.uuid}").take(40) else base58(sha256("$family:${user.uuid}"))

    /** A "_uniq" method signs the same input alike each time; the others add the user's signing count. */
    private fun rs(user: User, method: String, message: String): ByteArray {
        val input = method.removeSuffix("_uniq") + "\n" + message + if (method.endsWith("_uniq")) "" else "\n" + user.signs++
        val r = hmac(user.key, input.toByteArray())
        return r + hmac(user.key, r)
    }

    private fun evmSign(user: User, method: String, message: String) = "0x" + hex(rs(user, method, message) + 0x1b.toByte())

    private fun solSign(user: User, method: String, message: String) = base58(rs(user, method, message))

    private fun record(chainId: Long, from: String, body: String, evm: Boolean): String {
        val digest = sha256("$chainId:$from:$body:${sent.size}")
        val hash = if (evm) "0x" + hex(digest) else base58(digest + digest)
        sent += Sent(chainId, from, hash, body, block())
        return hash
    }

    // ---- nonces of EVM sends (speed up / cancel): a send without one takes the sender's next; a send with the nonce of a
    // pending one replaces it (that one fails), with the nonce of a mined one it is refused with 8005

    private val replaced = ConcurrentHashMap.newKeySet<String>()

    private fun nonced(chainId: Long, from: String, tx: JsonObject): JsonObject {
        val mine = sent.filter { it.chainId == chainId && own(it.from) == own(from) && it.hash !in replaced }
        val nonce = quantity(tx.str("nonce")) ?: mine.size.toBigInteger().also { tx.addProperty("nonce", hexq(it)) }
        mine.firstOrNull { runCatching { quantity(json(it.body).asJsonObject.str("nonce")) }.getOrNull() == nonce }?.let { old ->
            if (block() > old.block) throw Fail(8005, "nonce too low: nonce $nonce of $from is used")
            replaced += old.hash
        }
        return tx
    }

    // ---- the smart-account JSON-RPC

    private fun rpc(text: String, solana: Boolean): JsonObject {
        val out = JsonObject().apply { addProperty("jsonrpc", "2.0") }
        fun fail(code: Int, message: String?) = out.apply { add("error", JsonObject().apply { addProperty("code", code); addProperty("message", message) }) }
        val req = try { JsonParser.parseString(text).asJsonObject } catch (e: Exception) { return fail(-32700, "parse error") }
        out.add("id", req.get("id"))
        try {
            val chainId = req.get("chainId").asLong
            val params = req.getAsJsonArray("params")
            val method = req.get("method")?.asString
            if (solana || method?.startsWith("particle_biconomy_") != true) return out.apply { add("result", chainRpc(chainId, method, params, solana)) }
            val version = params[0].asString
            fun owner() = account(params[1].asString, chainId, version)
            val result: JsonElement = when (method) {
                "particle_biconomy_getSmartAccount" -> JsonArray().apply {
                    params[1].asJsonArray.forEach { add(accountJson(account(it.asString, chainId, version), it.asString)) }
                }
                "particle_biconomy_getFeeQuotes" -> quotes(owner(), txs(params[2]))
                "particle_biconomy_createUserPaidTransaction" -> createUserPaid(owner(), txs(params[2]), params[3].asJsonObject)
                "particle_biconomy_sendUserPaidTransaction" -> sendUserPaid(owner(), params[2].asJsonObject, params[3].asString)
                "particle_biconomy_createGaslessTransaction" -> createGasless(owner(), txs(params[2]), apiKey(params[3]))
                "particle_biconomy_sendGaslessTransaction" -> sendGasless(owner(), params[2].asJsonObject, apiKey(params[3]))
                else -> throw Fail(-32601, "method not found")
            }
            out.add("result", result)
        } catch (e: Fail) {
            fail(e.code, e.message)
        } catch (e: RuntimeException) {
            fail(-32602, "invalid params: $e")
        }
        return out
    }

    private fun account(owner: String, chainId: Long, version: String): Account {
        if (!ADDRESS.matches(owner)) throw Fail(-32602, "not an address: $owner")
        return accounts.getOrPut("${owner.lowercase()}:$chainId") { Account(owner.lowercase(), chainId, version) }
    }

    private fun accountJson(acc: Account, owner: String) = JsonObject().apply {
        addProperty("chainId", acc.chainId); addProperty("createdAt", acc.createdAt)
        addProperty("entryPointAddress", hashAddress("entry-point:${acc.version}")); addProperty("eoaAddress", owner)
        addProperty("factoryAddress", hashAddress("factory:${acc.version}"))
        addProperty("fallBackHandlerAddress", hashAddress("fallback-handler:${acc.version}"))
        addProperty("implementationAddress", hashAddress("implementation:${acc.version}")); addProperty("index", 0)
        addProperty("isDeployed", acc.deployed); addProperty("owner", owner); addProperty("smartAccountAddress", acc.address)
        addProperty("updatedAt", acc.updatedAt); addProperty("version", acc.version)
    }

    private fun txs(e: JsonElement) = e.asJsonArray.mapIndexed { i, t ->
        if (!t.isJsonObject) throw Fail(-32602, "invalid transaction $i: not an object")
        checkTx(t.asJsonObject, i, needsTo = true)
    }.ifEmpty { throw Fail(-32602, "no transactions") }

    private fun checkTx(t: JsonObject, i: Int, needsTo: Boolean): JsonObject {
        fun bad(why: String): Nothing = throw Fail(-32602, "invalid transaction $i: $why")
        val to = t.str("to")
        if (to == null && (needsTo || t.str("data").isNullOrEmpty())) bad("no to")
        if (to != null && !ADDRESS.matches(to)) bad("to is not an address")
        t.str("value")?.let { if (!Regex("0x[0-9a-fA-F]*").matches(it)) bad("value is not hex") }
        t.str("data")?.let { if (!Regex("0x([0-9a-fA-F]{2})*").matches(it)) bad("data is not hex") }
        return t
    }

    /** Gas of a call: 21000 and the calldata (4 a zero byte, 16 another). */
    private fun callGas(t: JsonObject) = 21_000L + unhex(t.str("data") ?: "0x").sumOf { if (it.toInt() == 0) 4L else 16L }

    /** Gas of calls; deploying costs more verification. */
    private fun gas(acc: Account, txs: List<JsonObject>) = Gas(
        txs.sumOf { callGas(it) },
        if (acc.deployed) 100_000L else 350_000L,
        50_000L + 1_000L * txs.size
    )

    /** A native-coin quote and a USDC quote (1 native coin = 2000 USDC); offset scales the token's gas price. */
    private fun quotes(acc: Account, txs: List<JsonObject>): JsonArray {
        val total = BigDecimal(gas(acc, txs).total)
        fun quote(token: String, decimal: Int, symbol: String, price: BigDecimal, offset: Int) = JsonObject().apply {
            addProperty("address", token); addProperty("decimal", decimal); addProperty("logoUrl", ""); addProperty("offset", offset)
            addProperty("payment", price.multiply(total).setScale(0, RoundingMode.CEILING).toPlainString())
            addProperty("refundReceiver", hashAddress("refund:${acc.chainId}")); addProperty("symbol", symbol)
            addProperty("tokenBalance", balance(acc.chainId, acc.address, token).toString()); addProperty("tokenGasPrice", price)
        }
        return JsonArray().apply {
            add(quote(NATIVE, 18, NATIVE_SYMBOLS[acc.chainId] ?: "ETH", BigDecimal(GAS_PRICE), 1))
            add(quote(usdc(acc.chainId), 6, "USDC", BigDecimal(GAS_PRICE * 2000).movePointLeft(12).stripTrailingZeros(), 1_000_000))
        }
    }

    private fun createUserPaid(acc: Account, txs: List<JsonObject>, quote: JsonObject): JsonObject {
        val g = gas(acc, txs)
        val offset = quote.get("offset").asInt
        val batch = txs.size > 1
        val walletTx = JsonObject().apply {
            addProperty("to", if (batch) hashAddress("multi-send") else txs[0].str("to"))
            addProperty("value", if (batch) "0x0" else txs[0].str("value") ?: "0x0")
            addProperty("data", if (batch) pack(txs) else txs[0].str("data") ?: "0x")
            addProperty("operation", if (batch) 1 else 0)
            addProperty("targetTxGas", g.call); addProperty("baseGas", g.verification + g.pre)
            addProperty("gasPrice", quote.get("tokenGasPrice").asBigDecimal.multiply(BigDecimal(offset)).setScale(0, RoundingMode.CEILING).toPlainString())
            addProperty("tokenGasPriceFactor", offset)
            addProperty("gasToken", quote.get("address").asString.also { if (!ADDRESS.matches(it)) throw Fail(-32602, "fee quote token is not an address") })
            addProperty("refundReceiver", quote.get("refundReceiver").asString); addProperty("nonce", acc.nonce)
        }
        walletTxs += walletTx
        fun fields(vararg f: Pair<String, String>) = JsonArray().apply {
            f.forEach { (n, t) -> add(JsonObject().apply { addProperty("name", n); addProperty("type", t) }) }
        }
        val typedData = JsonObject().apply {
            add("types", JsonObject().apply {
                add("EIP712Domain", fields("chainId" to "uint256", "verifyingContract" to "address"))
                add("WalletTx", fields("to" to "address", "value" to "uint256", "data" to "bytes", "operation" to "uint8",
                    "targetTxGas" to "uint256", "baseGas" to "uint256", "gasPrice" to "uint256", "tokenGasPriceFactor" to "uint256",
                    "gasToken" to "address", "refundReceiver" to "address", "nonce" to "uint256"))
            })
            addProperty("primaryType", "WalletTx")
            add("domain", JsonObject().apply { addProperty("chainId", acc.chainId); addProperty("verifyingContract", acc.address) })
            add("message", walletTx.deepCopy())
        }
        return JsonObject().apply { add("walletTransaction", walletTx.deepCopy()); add("typedData", typedData) }
    }

    private fun sendUserPaid(acc: Account, walletTx: JsonObject, signature: String): JsonElement {
        checkSignature(signature)
        if (!walletTxs.remove(walletTx)) throw Fail(-32602, "unknown wallet transaction")
        val token = walletTx.str("gasToken")!!
        val payment = BigInteger.valueOf(walletTx.get("targetTxGas").asLong + walletTx.get("baseGas").asLong)
            .multiply(BigInteger(walletTx.str("gasPrice"))).divide(BigInteger.valueOf(walletTx.get("tokenGasPriceFactor").asLong))
        baseBalances[key(acc.chainId, acc.address, token)] = base(acc.chainId, acc.address, token) - payment
        return deployAndRecord(acc, "$walletTx:$signature")
    }

    private fun createGasless(acc: Account, txs: List<JsonObject>, apiKey: String): JsonObject {
        val g = gas(acc, txs)
        val userOp = JsonObject().apply {
            addProperty("sender", acc.address); addProperty("nonce", hexq(acc.nonce))
            addProperty("initCode", if (acc.deployed) "0x" else hashAddress("factory:${acc.version}") + "0".repeat(24) + acc.owner.removePrefix("0x"))
            addProperty("callData", pack(txs)); addProperty("callGasLimit", hexq(g.call))
            addProperty("verificationGasLimit", hexq(g.verification)); addProperty("preVerificationGas", hexq(g.pre))
            addProperty("maxFeePerGas", hexq(GAS_PRICE)); addProperty("maxPriorityFeePerGas", hexq(GAS_PRICE / 20))
            addProperty("paymasterAndData", hashAddress("paymaster:${acc.chainId}") + sha256hex("api-key:$apiKey"))
            addProperty("signature", "0x")
        }
        val hash = "0x" + sha256hex("${acc.chainId}:${hashAddress("entry-point:${acc.version}")}:$userOp")
        userOps[hash] = userOp
        return JsonObject().apply { add("userOp", userOp.deepCopy()); addProperty("userOpHash", hash) }
    }

    private fun sendGasless(acc: Account, userOp: JsonObject, apiKey: String): JsonElement {
        val signature = userOp.str("signature").orEmpty()
        checkSignature(signature)
        val bare = userOp.deepCopy().apply { addProperty("signature", "0x") }
        val hash = userOps.entries.firstOrNull { it.value == bare }?.key ?: throw Fail(-32602, "unknown user operation")
        if (!bare.str("paymasterAndData")!!.endsWith(sha256hex("api-key:$apiKey"))) throw Fail(-32602, "dapp api key does not match")
        userOps.remove(hash)
        return deployAndRecord(acc, "$hash:$signature")
    }

    private fun deployAndRecord(acc: Account, body: String): JsonElement {
        val hash = record(acc.chainId, acc.address, body, evm = true)
        acc.deployed = true; acc.nonce++; acc.updatedAt = System.currentTimeMillis() / 1000
        return JsonParser.parseString("\"$hash\"")
    }

    private fun checkSignature(signature: String) {
        if (!Regex("0x([0-9a-fA-F]{2})+").matches(signature)) throw Fail(-32602, "signature is missing or not hex")
    }

    private fun apiKey(e: JsonElement) = e.asString.ifEmpty { throw Fail(-32602, "dapp api key is missing") }

    /** Calls packed one after another: to (20 bytes), value (32), data length (32), data. */
    private fun pack(txs: List<JsonObject>) = "0x" + txs.joinToString("") { t ->
        val data = unhex(t.str("data") ?: "0x")
        t.str("to")!!.removePrefix("0x").lowercase() +
            BigInteger(t.str("value")?.removePrefix("0x")?.ifEmpty { null } ?: "0", 16).toString(16).padStart(64, '0') +
            data.size.toString(16).padStart(64, '0') + hex(data)
    }

    // ---- the chain RPC and prices of the wallet screens

    /** Sets the balance an address starts from (token: a seed token's symbol, or "native"). */
    fun setBalance(chainId: Long, owner: String, token: String, amount: BigInteger) {
        baseBalances[key(chainId, owner, if (token == "native") NATIVE else tokenAddress(chainId, token, !owner.startsWith("0x")))] = amount
    }

    /** The chains' block: the clock's, or the one holdBlocks keeps them at. */
    @Volatile private var heldBlock: Long? = null
    private fun block() = heldBlock ?: (System.currentTimeMillis() / BLOCK_MS)

    /** Keeps the chains at their block until nextBlock (a test's clock), or hands them back to the clock. */
    fun holdBlocks(hold: Boolean) { heldBlock = if (hold) block() else null }

    /** One block comes on the held chains. */
    fun nextBlock() { heldBlock = block() + 1 }

    /** hold keeps the chains at their block, next brings one block, free hands them back to the clock; the block then. */
    private fun blocks(what: String): String {
        when (what) {
            "hold" -> holdBlocks(true)
            "next" -> nextBlock()
            "free" -> holdBlocks(false)
            else -> return "hold, next or free"
        }
        return "block ${block()}"
    }

    private class Move(val from: String, val to: String, val token: String, val amount: BigInteger)

    /** A send as it happened: its block, status (1 pending, 2 success, 3 failed), fee and moves. */
    private class Outcome(val sent: Sent, val tx: JsonObject?, val block: Long, val status: Int, val fee: BigInteger, val moves: List<Move>)

    private fun base(chainId: Long, owner: String, token: String): BigInteger = baseBalances[key(chainId, owner, token)] ?: when {
        token == NATIVE -> BigInteger.TEN.pow(if (owner.startsWith("0x")) 18 else 9)
        token.startsWith("nft:") -> seedNfts[token]?.takeIf { it.owner == null || it.owner == own(owner) }?.amount ?: BigInteger.ZERO
        else -> SEED.firstOrNull { tokenAddress(chainId, it.symbol, !owner.startsWith("0x")) == token }
            ?.let { BigDecimal(it.amount).movePointRight(it.decimals).toBigInteger() } ?: BigInteger.ZERO
    }

    /** Replays the chain's sends in order; returns each one's outcome and the balances they touched. */
    private fun replay(chainId: Long): Pair<List<Outcome>, Map<String, BigInteger>> {
        val balances = HashMap<String, BigInteger>()
        fun bal(owner: String, token: String) = balances.getOrPut(key(chainId, owner, token)) { base(chainId, owner, token) }
        val block = block()
        // EVM sends with a transaction body (the smart accounts' own sends are not replayed), and Solana sends.
        val outcomes = sent.filter { it.chainId == chainId }.mapNotNull { s ->
            val tx = runCatching { JsonParser.parseString(s.body).asJsonObject }.getOrNull()
            if (tx == null && s.from.startsWith("0x")) return@mapNotNull null
            val gasPrice = quantity(tx?.str("maxFeePerGas") ?: tx?.str("gasPrice")) ?: BigInteger.valueOf(GAS_PRICE)
            val fee = if (tx == null) BigInteger.valueOf(5000) else gasPrice * BigInteger.valueOf(callGas(tx))
            val moves = mutableListOf<Move>()
            val to = tx?.str("to")
            val value = quantity(tx?.str("value")) ?: BigInteger.ZERO
            if (to != null && value.signum() > 0) moves += Move(s.from, to, NATIVE, value)
            val data = tx?.str("data").orEmpty()
            if (to != null && data.startsWith("0xa9059cbb") && data.length >= 138)
                moves += Move(s.from, "0x" + data.substring(34, 74), to.lowercase(), BigInteger(data.substring(74, 138), 16))
            if (to != null && (data.startsWith(NFT721) || data.startsWith(NFT1155)) && data.length >= 202)
                moves += Move(s.from, "0x" + data.substring(98, 138), nftKey(to, BigInteger(data.substring(138, 202), 16)),
                    if (data.startsWith(NFT721)) BigInteger.ONE else BigInteger(data.substring(202, 266), 16))
            solTransfers[s.body]?.let { moves += it }
            val swap = to != null && own(to) == ROUTER && data.startsWith(SWAP)
            if (swap) moves += swapMoves(chainId, s.from, data)
            if (tx == null) moves += solSwapMoves(chainId, s.from, s.body)
            val included = s.block + 1
            val status = when {
                s.hash in replaced -> 3
                block < included -> 1
                bal(s.from, NATIVE) < fee + moves.filter { it.token == NATIVE && it.from == s.from }.sumOf { it.amount } ||
                    moves.any { it.token != NATIVE && it.from == s.from && bal(s.from, it.token) < it.amount } ||
                    swap && moves.any { it.to == ROUTER && it.token != NATIVE && bal(s.from, "allowance:${it.token}") < it.amount } -> 3
                else -> 2
            }
            if (status == 2) {
                balances[key(chainId, s.from, NATIVE)] = bal(s.from, NATIVE) - fee
                moves.forEach { balances[key(chainId, it.from, it.token)] = bal(it.from, it.token) - it.amount; balances[key(chainId, it.to, it.token)] = bal(it.to, it.token) + it.amount }
                if (to != null && data.startsWith(APPROVE)) balances[key(chainId, s.from, "allowance:${own(to)}")] = BigInteger(data.substring(74, 138), 16)
                if (swap) moves.filter { it.to == ROUTER && it.token != NATIVE }.forEach { balances[key(chainId, s.from, "allowance:${it.token}")] = bal(s.from, "allowance:${it.token}") - it.amount }
            }
            Outcome(s, tx, included, status, fee, moves)
        }
        return outcomes to balances
    }

    private fun balance(chainId: Long, owner: String, token: String) = replay(chainId).second[key(chainId, owner, token)] ?: base(chainId, owner, token)

    private fun chainRpc(chainId: Long, method: String?, params: JsonArray, solana: Boolean): JsonElement {
        val address by lazy { params[0].asString.also { if (!solana && !ADDRESS.matches(it)) throw Fail(-32602, "not an address: $it") } }
        return when (method) {
            "eth_blockNumber" -> JsonPrimitive(hexq(block()))
            "eth_gasPrice" -> JsonPrimitive(hexq(GAS_PRICE))
            "eth_estimateGas" -> JsonPrimitive(hexq(callGas(params[0].asJsonObject)))
            "eth_getBalance" -> JsonPrimitive(hexq(balance(chainId, address, NATIVE)))
            // dApp browser: a block by number ("latest" or hex), its hash from the chain and number
            "eth_getBlockByNumber" -> (params[0].asString.takeIf { it != "latest" }?.removePrefix("0x")?.toLong(16) ?: block()).let { n ->
                JsonObject().apply {
                    addProperty("number", hexq(n)); addProperty("hash", "0x" + sha256hex("block:$chainId:$n"))
                    addProperty("parentHash", "0x" + sha256hex("block:$chainId:${n - 1}")); addProperty("timestamp", hexq(n * BLOCK_MS / 1000))
                }
            }
            "eth_getTransactionCount" -> JsonPrimitive(hexq(replay(chainId).first.count {
                own(it.sent.from) == own(address) && it.sent.hash !in replaced && (params[1].asString == "pending" || it.status != 1)
            }.toBigInteger()))
            "particle_getTokensAndNFTs" -> JsonObject().apply {
                val asked = if (solana) emptyList() else params[1].asJsonArray.map { own(it.asString) }
                addProperty("nativeAmount", balance(chainId, address, NATIVE).toString())
                add("tokens", JsonArray().apply {
                    SEED.forEach { seed ->
                        val token = tokenAddress(chainId, seed.symbol, solana)
                        val amount = balance(chainId, address, token)
                        if (amount.signum() > 0 || token in asked) add(JsonObject().apply {
                            addProperty("address", token); addProperty("name", seed.name); addProperty("symbol", seed.symbol)
                            addProperty("decimals", seed.decimals); addProperty("amount", amount.toString())
                        })
                    }
                })
                add("nfts", nfts(chainId, address, solana))
            }
            "particle_getTransactionsByAddress", "particle_getTokenTransactionsByAddress" -> history(chainId, address, params, solana, method)
            "particle_swap_getQuote", "particle_swap_checkApprove", "particle_swap_getSwap" -> if (solana) solSwap(chainId, method, params) else swap(chainId, method, params)
            "particle_swap_getTransactions", "particle_swap_sendTransactions" -> solSwap(chainId, method, params)
            "particle_serializeTransaction" -> serializeTransfer(chainId, params[0].asString, params[1].asJsonObject)
            "particle_suggestedGasFees" -> JsonObject().apply {
                listOf("low" to 1.0, "medium" to 1.5, "high" to 2.0).forEachIndexed { i, (tier, tip) ->
                    val base = BigDecimal(GAS_PRICE).movePointLeft(9)
                    add(tier, JsonObject().apply {
                        addProperty("maxPriorityFeePerGas", BigDecimal(tip).toPlainString())
                        addProperty("maxFeePerGas", (base * BigDecimal(2) + BigDecimal(tip)).toPlainString())
                        addProperty("minWaitTimeEstimate", BLOCK_MS * (3 - i)); addProperty("maxWaitTimeEstimate", BLOCK_MS * 2 * (3 - i))
                        addProperty("baseFee", base.toPlainString())
                    })
                }
            }
            else -> throw Fail(-32601, "method not found")
        }
    }

    /** The sends from or to address, newest first; on Solana after fromSignature and at most limit. */
    private fun history(chainId: Long, address: String, params: JsonArray, solana: Boolean, method: String) = JsonArray().apply {
        val mint = if (method == "particle_getTokenTransactionsByAddress") params[1].asString else null
        val opt = params.lastOrNull()?.takeIf { solana && it.isJsonObject }?.asJsonObject
        val outcomes = replay(chainId).first.reversed().filter { o ->
            own(o.sent.from) == own(address) || o.moves.any { own(it.to) == own(address) }
        }.filter { o -> mint == null || o.moves.any { it.token == mint } }
        val from = opt?.str("fromSignature")?.let { sig -> outcomes.indexOfFirst { it.sent.hash == sig } + 1 } ?: 0
        outcomes.drop(from).take(opt?.get("limit")?.asInt ?: Int.MAX_VALUE).forEach { o ->
            val tx = o.tx ?: JsonObject()
            val move = o.moves.firstOrNull { it.token != NATIVE } ?: o.moves.firstOrNull()
            add(JsonObject().apply {
                if (solana) {
                    addProperty("signature", o.sent.hash); addProperty("blockTime", o.block * BLOCK_MS / 1000); addProperty("fee", o.fee)
                    addProperty("mint", move?.token?.takeIf { it != NATIVE } ?: "native"); addProperty("amount", move?.amount ?: BigInteger.ZERO)
                    addProperty("status", listOf("pending", "success", "failed")[o.status - 1]); addProperty("sender", o.sent.from)
                    addProperty("receiver", move?.to.orEmpty())
                    SEED.firstOrNull { move != null && tokenAddress(chainId, it.symbol, true) == move.token }?.let { addProperty("decimals", it.decimals); addProperty("symbol", it.symbol) }
                } else {
                    addProperty("hash", o.sent.hash); addProperty("from", o.sent.from); addProperty("to", tx.str("to"))
                    addProperty("value", tx.str("value") ?: "0x0"); addProperty("data", tx.str("data") ?: "0x")
                    listOf("gasLimit", "gasPrice", "maxFeePerGas", "maxPriorityFeePerGas", "nonce").forEach { addProperty(it, tx.str(it)) }
                    addProperty("timestamp", o.block * BLOCK_MS / 1000); addProperty("fees", hexq(o.fee))
                    addProperty("mint", move?.token?.takeIf { it != NATIVE } ?: "native"); addProperty("blockNumber", o.block)
                    addProperty("status", o.status)
                }
            })
        }
    }

    // ---- NFT sends and Solana transfers: the seed NFTs' owners change with their transfers; a Solana transfer is built by
    // particle_serializeTransaction (its serialized form names it) and moves SOL or a token / NFT mint when sent

    /** A seed NFT of a chain: its first owner (none: every address starts with it), contract (on Solana its own mint), id and amount. */
    private class Nft(val chainId: Long, val owner: String?, val address: String, val name: String, val id: BigInteger, val amount: BigInteger)

    private val seedNfts = ConcurrentHashMap<String, Nft>()
    private val solTransfers = ConcurrentHashMap<String, Move>()

    private fun nftKey(address: String, id: BigInteger) = "nft:${own(address)}:$id"

    /** The NFTs an owner holds: two Collectibles (ids from the address) and two ERC-1155 Badges #1 to start with, and those sent to it. */
    private fun nfts(chainId: Long, owner: String, solana: Boolean) = JsonArray().apply {
        val first = BigInteger(1, sha256("nft:${own(owner)}")).mod(BigInteger.valueOf(10_000))
        listOf(Triple("Stand-in Collectibles", first, own(owner)), Triple("Stand-in Collectibles", first + BigInteger.ONE, own(owner)),
            Triple("Stand-in Badges", BigInteger.ONE, null)).forEach { (name, id, holder) ->
            val address = tokenAddress(chainId, if (solana) "$name #$id" else name, solana)
            seedNfts.putIfAbsent(nftKey(address, id), Nft(chainId, holder, address, name, id, if (holder == null) BigInteger.TWO else BigInteger.ONE))
        }
        val (outcomes, balances) = replay(chainId)
        val received = outcomes.flatMap { it.moves }.filter { own(it.to) == own(owner) }.map { it.token }
        (seedNfts.filterValues { it.chainId == chainId && (it.owner == null || it.owner == own(owner)) }.keys + received).distinct().forEach { key ->
            val nft = seedNfts[key] ?: return@forEach
            val amount = balances[key(chainId, owner, key)] ?: base(chainId, owner, key)
            if (amount.signum() > 0) add(JsonObject().apply {
                addProperty("address", nft.address); addProperty("tokenId", nft.id.toString())
                addProperty("nftName", "${nft.name} #${nft.id}"); addProperty("description", "${nft.name} of the stand-in chain $chainId")
                addProperty("isErc1155", nft.owner == null); addProperty("amount", amount.toString())
            })
        }
    }

    /** A Solana transfer for the sender to sign: "transfer-sol" moves lamports, "transfer-token" an amount of a mint (an NFT's mint: the NFT). */
    private fun serializeTransfer(chainId: Long, type: String, p: JsonObject): JsonObject {
        val sender = p.str("sender") ?: throw Fail(-32602, "sender is missing")
        val receiver = p.str("receiver")?.takeIf { BASE58_ADDRESS.matches(it) } ?: throw Fail(-32602, "not an address: ${p.str("receiver")}")
        val move = when (type) {
            "transfer-sol" -> Move(sender, receiver, NATIVE, BigInteger(p.str("lamports")))
            "transfer-token" -> p.str("mint")!!.let { mint ->
                Move(sender, receiver, seedNfts.entries.firstOrNull { it.value.address == mint }?.key ?: mint, BigInteger(p.str("amount")))
            }
            else -> throw Fail(-32602, "unknown transfer type: $type")
        }
        val serialized = base58(sha256("$chainId:$type:$p:${solTransfers.size}"))
        solTransfers[serialized] = move
        return JsonObject().apply { add("transaction", JsonObject().apply { addProperty("serialized", serialized) }) }
    }

    /** Prices of the chain's coin ("native") and the seed tokens in the asked currencies (USD at the rates of RATES); other tokens have none. */
    private fun prices(q: Map<String, String>) = JsonObject().apply {
        val chainId = q["chainId"]?.toLongOrNull() ?: throw Fail(-32602, "chainId is missing")
        val solana = q["chainName"] == SOLANA
        val currencies = q["currencies"].orEmpty().split(',').filter { it in RATES }
        add("result", JsonArray().apply {
            q["addresses"].orEmpty().split(',').filter { it.isNotEmpty() }.forEach { address ->
                val price = if (address == "native") PRICES[if (solana) "SOL" else NATIVE_SYMBOLS[chainId] ?: "ETH"]
                else SEED.firstOrNull { tokenAddress(chainId, it.symbol, solana) == own(address) }?.price
                if (price != null) add(JsonObject().apply {
                    addProperty("address", address)
                    add("currencies", JsonArray().apply { currencies.forEach { c -> add(JsonObject().apply { addProperty("type", c); addProperty("price", price * RATES.getValue(c)) }) } })
                })
            }
        })
    }

    // ---- swaps: quotes and swap transactions from the pair, the amount, the prices and the slippage; the router spends what an approve allows

    /** Decimals and USD price of a swap token (the coin is SWAP_NATIVE). */
    private fun swapToken(chainId: Long, address: String): Pair<Int, Double> =
        if (own(address) == SWAP_NATIVE) 18 to PRICES.getValue(NATIVE_SYMBOLS[chainId] ?: "ETH")
        else if (address == SOL_MINT) 9 to PRICES.getValue("SOL")
        else SEED.firstOrNull { tokenAddress(chainId, it.symbol, false) == own(address) || tokenAddress(chainId, it.symbol, true) == address }?.let { it.decimals to it.price } ?: throw Fail(-32602, "no route for $address")

    /** What amount of from buys of to at the prices. */
    private fun swapOut(chainId: Long, from: String, to: String, amount: BigInteger): BigInteger {
        val (inDec, inPrice) = swapToken(chainId, from)
        val (outDec, outPrice) = swapToken(chainId, to)
        return BigDecimal(amount).movePointLeft(inDec).multiply(BigDecimal.valueOf(inPrice)).divide(BigDecimal.valueOf(outPrice), outDec, RoundingMode.DOWN).movePointRight(outDec).toBigInteger()
    }

    private fun allowance(chainId: Long, owner: String, token: String) = replay(chainId).second[key(chainId, owner, "allowance:${own(token)}")] ?: BigInteger.ZERO

    private fun swap(chainId: Long, method: String, params: JsonArray): JsonElement {
        val owner = params[0].asString
        val p = params[1].asJsonObject
        fun tx(to: String, data: String, value: String) = JsonObject().apply { addProperty("to", to); addProperty("data", data); addProperty("value", value) }
        if (method == "particle_swap_checkApprove") {
            val token = p.str("tokenAddress")!!
            val amount = BigInteger(p.str("amount"))
            val approved = allowance(chainId, owner, token) >= amount
            return JsonObject().apply { addProperty("approved", approved); if (!approved) add("tx", tx(token, APPROVE + word(ROUTER) + word(amount), "0x0")) }
        }
        val from = p.str("fromTokenAddress")!!
        val to = p.str("toTokenAddress")!!
        val amount = p.str("amount")?.toBigIntegerOrNull()?.takeIf { it.signum() > 0 } ?: throw Fail(-32602, "invalid amount")
        val out = swapOut(chainId, from, to, amount)
        if (method == "particle_swap_getQuote") return JsonObject().apply {
            addProperty("provider", "stand-in router"); addProperty("fromTokenAmount", amount.toString())
            addProperty("toTokenAmount", out.toString()); addProperty("estimatedGas", hexq(SWAP_GAS))
        }
        val min = BigDecimal(out).multiply(BigDecimal.ONE - BigDecimal(p.get("slippage").asString).movePointLeft(2)).toBigInteger()
        return JsonObject().apply {
            add("tx", tx(ROUTER, SWAP + word(from) + word(to) + word(amount) + word(min), if (own(from) == SWAP_NATIVE) hexq(amount) else "0x0"))
            addProperty("toTokenAmount", out.toString())
        }
    }

    /** A sent swap: the tokens in go to the router (the coin goes as the value), what they buy comes back unless below the minimum. */
    private fun swapMoves(chainId: Long, sender: String, data: String): List<Move> {
        val w = (0 until 4).map { data.substring(10 + 64 * it, 74 + 64 * it) }
        val (from, to) = w.take(2).map { "0x" + it.substring(24) }
        return swapMoves(chainId, sender, from, to, BigInteger(w[2], 16), BigInteger(w[3], 16))
    }

    private fun swapMoves(chainId: Long, sender: String, from: String, to: String, amount: BigInteger, min: BigInteger): List<Move> {
        val out = swapOut(chainId, from, to, amount).takeIf { it >= min } ?: return listOf(Move(sender, ROUTER, "slippage:$to", BigInteger.ONE))
        fun asset(a: String) = if (a == SWAP_NATIVE || a == SOL_MINT) NATIVE else a
        return listOfNotNull(Move(sender, ROUTER, asset(from), amount).takeIf { from != SWAP_NATIVE }, Move(ROUTER, sender, asset(to), out))
    }

    // ---- Solana swaps: a quote from the mints, the amount and the prices; its transaction holds the least received at the
    // quote's slippage; the transactions signed by the wallet are sent with their signatures as their ids

    private fun solSwap(chainId: Long, method: String, params: JsonArray): JsonElement {
        val owner = params[0].asString
        val q = params[1].asJsonObject
        val (from, to) = listOf("inputMint", "outputMint").map { q.str(it) ?: throw Fail(-32602, "$it is missing") }
        val amount = (q.str("amount") ?: q.str("inAmount"))?.toBigIntegerOrNull()?.takeIf { it.signum() > 0 } ?: throw Fail(-32602, "invalid amount")
        val out = q.str("outAmount")?.toBigInteger() ?: swapOut(chainId, from, to, amount)
        if (method == "particle_swap_getQuote") return JsonArray().apply {
            add(JsonObject().apply {
                addProperty("inputMint", from); addProperty("outputMint", to); addProperty("inAmount", amount.toString())
                addProperty("outAmount", out.toString()); addProperty("provider", "stand-in router")
            })
        }
        val min = BigDecimal(out).multiply(BigDecimal.ONE - BigDecimal(q.str("slippage") ?: "0").movePointLeft(2)).toBigInteger()
        val txs = listOf(Base64.getEncoder().encodeToString("swap:$owner:$from:$to:$amount:$min".toByteArray()))
        if (method == "particle_swap_getTransactions") return JsonArray().apply { txs.forEach { add(JsonObject().apply { addProperty("serialized", it) }) } }
        val signatures = params[2].asJsonArray.map { it.asString }
        if (signatures.size != txs.size) throw Fail(-32602, "${txs.size} signatures expected")
        return JsonArray().apply { txs.zip(signatures).forEach { (tx, signature) -> sent += Sent(chainId, owner, signature, tx, block()); add(signature) } }
    }

    /** A sent Solana swap's moves (none for other Solana sends). */
    private fun solSwapMoves(chainId: Long, sender: String, body: String): List<Move> {
        val w = runCatching { String(Base64.getDecoder().decode(body)) }.getOrNull()?.takeIf { it.startsWith("swap:") }?.split(':') ?: return emptyList()
        return swapMoves(chainId, sender, w[2], w[3], BigInteger(w[4]), BigInteger(w[5]))
    }

    private fun decrypt(params: String): JsonObject =
        json(String(aes(Cipher.DECRYPT_MODE, params.takeLast(32), Base64.getDecoder().decode(params.dropLast(32))))).asJsonObject

    companion object {
        const val PORT = 18545
        const val URL = "http://127.0.0.1:$PORT"
        private const val EVM = "evm_chain"
        private const val SOLANA = "solana"
        private const val NATIVE = "0x0000000000000000000000000000000000000000"
        private const val GAS_PRICE = 2_000_000_000L
        private const val SWAP_NATIVE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee"
        private const val SOL_MINT = "So11111111111111111111111111111111111111112"
        private val ROUTER = hashAddress("swap-router")
        private const val SWAP = "0x12aa3caf"
        private const val APPROVE = "0x095ea7b3"
        private const val NFT721 = "0x42842e0e"
        private const val NFT1155 = "0xf242432a"
        private val BASE58_ADDRESS = Regex("[1-9A-HJ-NP-Za-km-z]{32,44}")
        private const val SWAP_GAS = 180_000L
        private fun word(s: String) = s.removePrefix("0x").lowercase().padStart(64, '0')
        private fun word(n: BigInteger) = n.toString(16).padStart(64, '0')
        private val NATIVE_SYMBOLS = mapOf(137L to "MATIC", 80001L to "MATIC", 56L to "BNB", 97L to "BNB")
        private val ADDRESS = Regex("0x[0-9a-fA-F]{40}")
        private const val BASE58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
        /** How often a block comes on the stand-in chains. */
        const val BLOCK_MS = 2000L
        private class Seed(val name: String, val symbol: String, val decimals: Int, val amount: String, val price: Double)
        private val SEED = listOf(Seed("USD Coin", "USDC", 6, "1000", 1.0), Seed("Tether USD", "USDT", 6, "250", 1.0), Seed("Chainlink", "LINK", 18, "12.5", 14.2),
            Seed("Dai Stablecoin", "DAI", 18, "0", 1.0), Seed("Wrapped Ether", "WETH", 18, "0", 2000.0))
        private val PRICES = mapOf("ETH" to 2000.0, "BNB" to 300.0, "MATIC" to 0.8, "SOL" to 100.0)
        /** What one USD is worth in each currency the wallet offers. */
        private val RATES = mapOf("usd" to 1.0, "eur" to 0.9, "cny" to 7.0, "jpy" to 150.0, "krw" to 1300.0)

        /** The running stand-in, once ensureStarted has run. */
        @JvmStatic var current: StandInServer? = null
            private set

        /** Starts the stand-in once, expecting the project id, client key and app id of the app's manifest meta-data. */
        @JvmStatic @Synchronized
        fun ensureStarted(context: Context): StandInServer = current ?: run {
            val meta = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
            StandInServer(
                meta.getString("particle.network.project_id")!!,
                meta.getString("particle.network.project_client_key")!!,
                meta.getString("particle.network.app_id")!!
            ).start().also { current = it }
        }

        private fun family(chainName: String?) = if (chainName == SOLANA) SOLANA else EVM
        private fun usdc(chainId: Long) = hashAddress("usdc:$chainId")
        /** A seed token's (or NFT contract's) address on a chain; USDC is the smart accounts' fee token. */
        fun tokenAddress(chainId: Long, symbol: String, solana: Boolean) =
            if (solana) base58(sha256("${symbol.lowercase()}:$chainId")) else hashAddress("${symbol.lowercase()}:$chainId")
        private fun own(address: String) = if (address.startsWith("0x")) address.lowercase() else address
        private fun key(chainId: Long, owner: String, token: String) = "$chainId:${own(owner)}:${own(token)}"
        private fun hashAddress(seed: String) = "0x" + sha256hex(seed).take(40)
        private fun sha256(s: String): ByteArray = MessageDigest.getInstance("SHA-256").digest(s.toByteArray())
        private fun sha256hex(s: String) = hex(sha256(s))
        private fun hex(b: ByteArray) = b.joinToString("") { "%02x".format(it) }
        private fun hexq(n: Long) = "0x" + java.lang.Long.toHexString(n)
        private fun hexq(n: BigInteger) = "0x" + n.toString(16)
        private fun quantity(hex: String?) = hex?.removePrefix("0x")?.toBigIntegerOrNull(16)
        private fun errorBody(code: Int, message: String) = "{\"error\":{\"code\":$code,\"message\":\"$message\"}}"

        private fun unhex(s: String): ByteArray {
            if (!Regex("0x([0-9a-fA-F]{2})*").matches(s)) throw Fail(-32602, "not 0x hex: ${s.take(40)}")
            return ByteArray((s.length - 2) / 2) { s.substring(2 + 2 * it, 4 + 2 * it).toInt(16).toByte() }
        }

        private fun json(s: String): JsonElement = try {
            JsonParser.parseString(s)
        } catch (e: Exception) {
            throw Fail(-32602, "not JSON: ${s.take(40)}")
        }

        private fun JsonObject.str(key: String): String? = get(key)?.takeIf { !it.isJsonNull }?.asString

        private fun hmac(key: ByteArray, data: ByteArray): ByteArray =
            Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal(data)

        /** AES/ECB/PKCS5Padding (the same as PKCS7 for AES) with the 32 characters of the key as key bytes. */
        private fun aes(mode: Int, key: String, data: ByteArray): ByteArray =
            Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(mode, SecretKeySpec(key.toByteArray(), "AES")) }.doFinal(data)

        private fun base58(b: ByteArray): String {
            var n = BigInteger(1, b)
            val out = StringBuilder()
            while (n.signum() > 0) {
                val qr = n.divideAndRemainder(BigInteger.valueOf(58))
                out.append(BASE58[qr[1].toInt()]); n = qr[0]
            }
            repeat(b.takeWhile { it.toInt() == 0 }.size) { out.append('1') }
            return out.reverse().toString()
        }

        private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }
    }
}
