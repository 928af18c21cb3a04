/*
 * What WebActivity is to open: the page, and for a login the login type and the extra page
 * parameters, for a signing page what to sign.
 */
package com.zendetor.network.controller

import com.zendetor.network.service.LoginType
import com.zendetor.network.service.model.SignInput

data class WebParams(
    val webType: WebType,
    val signInput: SignInput? = null,
    val loginType: LoginType? = null,
    val extraParam: Map<String, String>? = null
)
