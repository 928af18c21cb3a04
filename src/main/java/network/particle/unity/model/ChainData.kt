/*
 * A chain as Unity names it: the chain name (e.g. "Polygon") and the name of its id (e.g.
 * "Mumbai").
 */
package network.particle.unity.model

import com.google.gson.annotations.SerializedName

data class ChainData(
    @SerializedName("chain_name")
    val chainName: String?,
    @SerializedName("chain_id_name")
    val chainIdName: String?,
)
