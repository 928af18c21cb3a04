/*
 * The auth page's answer to a login: the user's profile, token and wallets, which
 * UserInfo.fromLoginOutput turns into the stored user.
 */
package com.zendetor.network.service.model

import com.google.gson.annotations.SerializedName
import com.zendetor.base.data.WebOutput

/**
 * Gson decodes the login answer into these fields. Snake-case JSON keys map through
 * SerializedName, and the rest match the field names as written. Each social provider contributes
 * an id and email pair that stays null unless the profile carries it. The security account and
 * third-party info arrive as nested objects. The wallets list gives one chain family and address
 * per wallet. Since the class extends WebOutput, it can be passed wherever the auth page's answers
 * are handled.
 */
class LoginOutput(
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
    @SerializedName("security_account") val securityAccount: SecurityAccount?,
    val wallets: List<Wallet>,
    @SerializedName("thirdparty_user_info") val thirdpartyUserInfo: ThirdpartyUserInfo?,
    @SerializedName("signature") val signature: String?,
) : WebOutput()
