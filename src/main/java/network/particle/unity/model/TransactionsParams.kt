/*
 * A Gson model for a list of transaction strings that share one nullable fee_mode.
 */
package network.particle.unity.model

import com.google.gson.annotations.SerializedName

data class TransactionsParams(
    @SerializedName("transactions")
    val transactions: List<String>,
    @SerializedName("fee_mode")
    val feeMode: BiconomyFeeMode?,
)
