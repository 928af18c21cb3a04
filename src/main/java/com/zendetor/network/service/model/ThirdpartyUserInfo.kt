/*
 * The third-party account (social login) part of a user profile; kept with the user as it came.
 */
package com.zendetor.network.service.model

class ThirdpartyUserInfo
