/*
 * Holds a user profile parsed by Gson from JSON, with snake_case keys mapped to Kotlin names
 * through SerializedName, together with the user's wallets. Wallet lookups compare each wallet's
 * chain_name against a WalletChain's string value. fromLoginOutput builds an instance from a
 * LoginOutput field by field, and patchWallets swaps the wallet list by returning a copy instead
 * of mutating.
 */
package com.zendetor.network.service.model

import com.google.gson.annotations.SerializedName

data class UserInfo(
    val uuid: String,
    val token: String,
    val id: Int,
    val name: String?,
    val phone: String?,
    val email: String?,
    @SerializedName("updated_at") val updatedAt: String?,
    @SerializedName("apple_email") val appleEmail: String?,
    @SerializedName("apple_id") val appleId: String?,
    val avatar: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("facebook_email") val facebookEmail: String?,
    @SerializedName("facebook_id") val facebookId: String?,
    @SerializedName("google_id") val googleId: String?,
    @SerializedName("google_email") val googleEmail: String?,
    @SerializedName("discord_id") val discordId: String?,
    @SerializedName("discord_email") val discordEmail: String?,
    @SerializedName("github_id") val githubId: String?,
    @SerializedName("github_email") val githubEmail: String?,
    @SerializedName("linkedin_id") val linkedinId: String?,
    @SerializedName("linkedin_email") val linkedinEmail: String?,
    @SerializedName("microsoft_id") val microsoftId: String?,
    @SerializedName("microsoft_email") val microsoftEmail: String?,
    @SerializedName("twitch_id") val twitchId: String?,
    @SerializedName("twitch_email") val twitchEmail: String?,
    @SerializedName("twitter_id") val twitterId: String?,
    @SerializedName("twitter_email") val twitterEmail: String?,
    @SerializedName("security_account") var securityAccount: SecurityAccount?,
    val wallets: List<Wallet>,
    @SerializedName("thirdparty_user_info") val thirdpartyUserInfo: ThirdpartyUserInfo?,
    @SerializedName(value = "signature") val signature: String?,
) {

    // Lookups match on value, not on the constant name, so evm finds wallets whose chain_name is
    // "evm_chain".
    enum class WalletChain(val value: String) {
        solana("solana"),
        evm("evm_chain")
    }

    // Returns the first matching wallet in list order, or null when none matches or the list is
    // empty.
    fun getWallet(chain: WalletChain): Wallet? {
        return wallets.firstOrNull { it.chain_name == chain.value }
    }

    // The receiver keeps its old list; every other field of the copy refers to the same objects as
    // the original, including the mutable securityAccount.
    fun patchWallets(wallets: List<Wallet>): UserInfo {
        return this.copy(wallets = wallets)
    }

    // Keeps every match in list order and returns an empty list when none matches.
    fun getWallets(chain: WalletChain): List<Wallet> {
        return wallets.filter { it.chain_name == chain.value }
    }

    companion object {
        /**
         * Arguments are positional, so their order must follow the constructor exactly. The
         * id/email order differs between providers (facebookEmail before facebookId, googleId
         * before googleEmail), and since all are String? a swap would compile and silently mix the
         * values.
         */
        fun fromLoginOutput(output: LoginOutput): UserInfo {
            return UserInfo(
                output.uuid,
                output.token,
                output.id,
                output.name,
                output.phone,
                output.email,
                output.updatedAt,
                output.appleEmail,
                output.appleId,
                output.avatar,
                output.createdAt,
                output.facebookEmail,
                output.facebookId,
                output.googleId,
                output.googleEmail,
                output.discordId,
                output.discordEmail,
                output.githubId,
                output.githubEmail,
                output.linkedinId,
                output.linkedinEmail,
                output.microsoftId,
                output.microsoftEmail,
                output.twitchId,
                output.twitchEmail,
                output.twitterId,
                output.twitterEmail,
                output.securityAccount,
                output.wallets,
                output.thirdpartyUserInfo,
                output.signature
            )
        }
    }
}
