/*
 * Persists the ERC-4337 switch, the chosen BiconomyVersion and per-chain API keys in one
 * SharedPreferences file, and resolves smart-account records for EOA addresses. Lookups read the
 * local database for ParticleNetwork.chainId first and fall back to
 * BiconomyService.rpcGetSmartAccount. Every successful RPC result goes through
 * saveSmartAccountInfos, so later database reads find it.
 */
package com.zendetor.erc4337.utils

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.model.BiconomyVersion
import com.zendetor.base.model.SmartAccountInfo
import com.zendetor.erc4337.biconomy.BiconomyService
import com.zendetor.erc4337.infrastructure.db.DBManager
import com.zendetor.erc4337.infrastructure.db.table.SmartAccountInfoTable

object ERC4337Utils {

    private const val SP_ERC4337 = "sp_auth_erc4337"

    /**
     * Fetched through SPUtils.getInstance on each access rather than kept in a field, so every
     * call uses the same named preferences file.
     */
    private val spUtils: SPUtils
        get() = SPUtils.getInstance(SP_ERC4337)

    fun enable4337() {
        spUtils.put(Constants.KEY_ENABLE4337, true)
    }

    fun disable4337() {
        spUtils.put(Constants.KEY_ENABLE4337, false)
    }

    fun is4337Enabled(): Boolean {
        // Defaults to false, so the mode stays off until enable4337 has been called.
        return spUtils.getBoolean(Constants.KEY_ENABLE4337, false)
    }

    fun setERC4337ModeVersion(version: BiconomyVersion) {
        spUtils.put(Constants.KEY_4337_VERSION, version.name)
    }

    fun setERC4337ApiKeys(apiKeys: Map<Long, String>) {
        spUtils.put(Constants.KEY_4337_APIKEYS, GsonUtils.toJson(apiKeys))
    }

    /**
     * Gson writes the Long keys as JSON object strings and reads them back as Long through the
     * HashMap<Long, String> type token; with nothing stored, the "{}" default yields an empty map.
     */
    fun getERC4337ApiKeys(): Map<Long, String> {
        return GsonUtils.fromJson(
            spUtils.getString(Constants.KEY_4337_APIKEYS, "{}"),
            object : TypeToken<HashMap<Long, String>>() {}.type
        )
    }

    /**
     * Returns null when chainId has no entry, for example when no keys were ever set.
     */
    fun getERC4337ApiKey(chainId: Long): String? {
        return getERC4337ApiKeys().let {
            if (it.containsKey(chainId)) return@let it[chainId] else return null
        }
    }

    /**
     * The stored string is parsed as a BiconomyVersion constant name; any exception from that
     * parse returns V100 instead of propagating.
     */
    fun getERC4337ModeVersion(): BiconomyVersion {
        return try {
            BiconomyVersion.valueOf(
                spUtils.getString(Constants.KEY_4337_VERSION, BiconomyVersion.V100.name)
            )
        } catch (e: Exception) {
            BiconomyVersion.V100
        }
    }

    /**
     * According to eoaAddress, get smartAccountAddress from the db, or else fetch it via rpc and save it.
     */
    suspend fun getERC4337Address(eoaAddress: String): String? {
        // A stored row for the current chain returns at once, with no network call.
        DBManager.database.smartAccountInfoDao().getSmartAccountInfoByEoaAddress(eoaAddress, ParticleNetwork.chainId)?.let {
            return it.smartAccountAddress
        }

        val addresses = listOf(eoaAddress)
        val output = BiconomyService.rpcGetSmartAccount(addresses)
        return if (output.isSuccess) {
            // Only one address was sent, so the first result entry is taken as its account.
            val info = output.result!![0]
            saveSmartAccountInfos(listOf(info))
            info.smartAccountAddress
        } else {
            null
        }
    }

    /**
     * Get the smart wallet related information according to the eoaAddress obtained
     */

    suspend fun getSmartAccount(eoaAddress: String, isRpc: Boolean = false): SmartAccountInfo? {
        // With isRpc true the database is skipped, and the RPC result always overwrites the stored
        // rows.
        if (!isRpc) DBManager.database.smartAccountInfoDao().getSmartAccountInfoByEoaAddress(
            eoaAddress,
            ParticleNetwork.chainId
        )?.let {
            return it
        }

        val addresses = listOf(eoaAddress)
        val output = BiconomyService.rpcGetSmartAccount(addresses)
        return if (output.isSuccess) {
            val info = output.result!![0]
            saveSmartAccountInfos(listOf(info))
            info
        } else {
            null
        }
    }

    suspend fun getSmartAccounts(eoaAddresses: List<String>): List<SmartAccountInfo> {
        // Always queries the RPC; on failure it returns an empty list and saves nothing.
        val rpcOutput = BiconomyService.rpcGetSmartAccount(eoaAddresses)
        return if (rpcOutput.isSuccess) {
            saveSmartAccountInfos(rpcOutput.result!!)
            rpcOutput.result!!
        } else {
            listOf()
        }
    }

    /**
     * Reads only the database and does not suspend, so it returns null until an account has been
     * saved for the current chain.
     */
    fun getSmartAccountSync(eoaAddress: String): SmartAccountInfo? {
        return DBManager.database.smartAccountInfoDao().getSmartAccountInfoByEoaAddress(eoaAddress, ParticleNetwork.chainId)
    }

    fun getSmartAddress(eoaAddress: String): String? {
        // Unlike the other lookups, this query uses only eoaAddress, not the chain.
        return DBManager.database.smartAccountInfoDao().getSmartAddress(eoaAddress)
    }

    suspend fun saveSmartAccountInfos(smartAccountInfo: List<SmartAccountInfo>) {
        val smartAccountInfos = mutableListOf<SmartAccountInfoTable>()
        // Each account is copied once per supported chain, so two chains and three accounts give
        // six rows that share the same smart account addresses.
        ParticleNetwork.supportedERC4337ChainInfos.forEach {
            smartAccountInfo.forEach { account ->
                smartAccountInfos.add(
                    SmartAccountInfoTable(
                        chainId = it.chainId.value(),
                        createdAt = account.createdAt,
                        entryPointAddress = account.entryPointAddress,
                        eoaAddress = account.eoaAddress,
                        factoryAddress = account.factoryAddress,
                        fallBackHandlerAddress = account.fallBackHandlerAddress,
                        implementationAddress = account.implementationAddress,
                        index = account.index,
                        isDeployed = account.isDeployed,
                        owner = account.owner,
                        smartAccountAddress = account.smartAccountAddress,
                        updatedAt = account.updatedAt,
                        version = account.version,
                    )
                )
            }
        }
        DBManager.database.smartAccountInfoDao().addSmartAccountInfos(smartAccountInfos)
    }
}
