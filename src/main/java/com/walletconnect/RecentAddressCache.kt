/*
 * Remembers the last address, one entry per chain, as a JSON preference keyed by "recent_" plus
 * the current chain. saveRecent stores the address with the current time in milliseconds.
 * loadRecent reads it back and looks up a saved name in the address database. It then builds a
 * display label from the shortened address, returning the entry only while it is under an hour
 * old.
 */
package com.walletconnect

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.utils.PrefUtils
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R

object RecentAddressCache {

    /**
     * Each save overwrites the entry for the same chain; display is stored empty because
     * loadRecent rebuilds it.
     */
    fun saveRecent(address: String) {
        val currTime = System.currentTimeMillis()
        val recentAddressCache = GsonUtils.toJson(
            RecentAddress(
                currTime,
                address,
                ""
            )
        )
        PrefUtils.setSettingString(
            "recent_${ParticleNetwork.chainInfo.chain}",
            recentAddressCache
        )
    }

    /**
     * Example: an entry saved 1,800,000 ms ago gives 1800 seconds, under 3600, and is returned.
     * One saved 3,660,000 ms ago gives 3660 and yields null. A null parse result returns null
     * before any lookup.
     */
    suspend fun loadRecent(): RecentAddress? {
        val json = PrefUtils.getSettingString(
            "recent_${ParticleNetwork.chainInfo.chain}",
            ""
        )
        val cacheObj = GsonUtils.fromJson(json, RecentAddress::class.java)
        cacheObj ?: return null
        val addressInfo = DBService.getAddressInfoDao().getAddressInfoByAddress(
            ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork),
            ParticleNetwork.chainInfo.chain,
            cacheObj.address
        )
        val recentAddress = if (addressInfo != null) {
            var name = ""
            // A non-empty saved name is appended in parentheses after the shortened address.
            if (!TextUtils.isEmpty(addressInfo.name)) {
                name = "(${addressInfo.name})"
            }
            RecentAddress(
                currTime = 0L,
                address = cacheObj.address,
                formatAddress = "${ParticleNetwork.context.getString(R.string.pn_recent)}: ${cacheObj.address.shortenAddress()} $name"
            )
        } else {
            RecentAddress(
                currTime = 0L,
                address = cacheObj.address,
                formatAddress = "${ParticleNetwork.context.getString(R.string.pn_recent)}: ${cacheObj.address.shortenAddress()}"
            )
        }
        // The saved time is in milliseconds; the recent entry is valid for one hour
        return if ((System.currentTimeMillis() - cacheObj.currTime) / 1000 < 3600) recentAddress else null
    }

}
