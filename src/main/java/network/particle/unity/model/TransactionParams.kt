/*
 * A Gson model for one transaction string and a fee_mode that may be null.
 */
package network.particle.unity.model

import com.google.gson.annotations.SerializedName

data class TransactionParams(
    @SerializedName("transaction")
    val transaction: String,
    @SerializedName("fee_mode")
    val feeMode: BiconomyFeeMode?,
)
