/*
 * A Gson model that pairs an eoa_address with a list of transaction strings.
 */
package network.particle.biconomy_flutter.bridge.model

import com.google.gson.annotations.SerializedName

internal data class FeeQuotesParams(
    @SerializedName("eoa_address")
    val eoaAddress: String,
    val transactions: List<String>
)
