/*
 * A Gson model holding a version string and dapp_api_keys, a map with Long keys.
 */
package network.particle.biconomy_flutter.bridge.model

import com.google.gson.annotations.SerializedName

data class BiconomyInitData(
    @SerializedName("version")
    val version: String,
    @SerializedName("dapp_api_keys")
    val dAppKeys: Map<Long, String>
)
