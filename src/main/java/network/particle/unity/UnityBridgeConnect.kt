/*
 * Unity's bridge to the connect SDK: init starts the SDK on the chain, env and dApp metadata of a
 * JSON, e.g. {"chain_name":"Polygon","chain_id_name":"Mumbai","env":"DEV","metadata":{"name":..,
 * "icon":..,"url":..,"description":..}}, with the outside-wallet adapters; getConnectAdapter finds
 * the connected adapter of a wallet.
 */
package network.particle.unity

import com.alvalix.common.IConnectAdapter
import com.blankj.utilcode.util.GsonUtils
import com.unity3d.player.UnityPlayer
import com.walletconnect.ChainHelper
import com.wallet.connect.adapter.BitKeepConnectAdapter
import com.wallet.connect.adapter.ImTokenConnectAdapter
import com.wallet.connect.adapter.MetaMaskConnectAdapter
import com.wallet.connect.adapter.RainbowConnectAdapter
import com.wallet.connect.adapter.TrustConnectAdapter
import com.wallet.connect.adapter.WalletConnectAdapter
import com.zendetor.base.Env
import com.zendetor.base.model.DAppMetadata
import com.zendetor.connect.ParticleConnect
import com.zendetor.connect.ParticleConnectAdapter
import com.zendetor.gui.ParticleWallet
import org.json.JSONObject

object UnityBridgeConnect {

    @JvmStatic
    fun init(json: String) {
        val data = JSONObject(json)
        ParticleConnect.init(
            UnityPlayer.currentActivity.application,
            Env.valueOf(data.getString("env").uppercase()),
            ChainHelper.createChainInfo(data.getString("chain_name"), data.getString("chain_id_name")),
            GsonUtils.fromJson(data.getJSONObject("metadata").toString(), DAppMetadata::class.java)
        ) {
            listOf(
                ParticleConnectAdapter(), MetaMaskConnectAdapter(), RainbowConnectAdapter(), TrustConnectAdapter(),
                ImTokenConnectAdapter(), BitKeepConnectAdapter(), WalletConnectAdapter()
            )
        }
        ParticleWallet.init(UnityPlayer.currentActivity.application)
    }

    /**
     * The adapter whose name is walletType (e.g. "MetaMask", case ignored) and that holds
     * publicAddress among its accounts, or null.
     */
    @JvmStatic
    fun getConnectAdapter(publicAddress: String, walletType: String): IConnectAdapter? {
        return ParticleConnect.getAdapterByAddress(publicAddress).firstOrNull { it.name.equals(walletType, true) }
    }
}
