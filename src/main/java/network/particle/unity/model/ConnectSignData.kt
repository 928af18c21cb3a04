/*
 * A batch of transactions (hex of their JSON) that the connected wallet of the given type and
 * address signs, with the fee mode to pay by (none means auto).
 */
package network.particle.unity.model

import com.google.gson.annotations.SerializedName

data class ConnectSignData(
    @SerializedName("public_address")
    val publicAddress: String,
    @SerializedName("wallet_type")
    val walletType: String,
    @SerializedName("transactions")
    val transactions: List<String>,
    @SerializedName("fee_mode")
    val feeMode: BiconomyFeeMode?,
)
