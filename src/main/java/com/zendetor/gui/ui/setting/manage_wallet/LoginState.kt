/*
 * Where the manage-wallet screen's Particle login stands.
 */
package com.zendetor.gui.ui.setting.manage_wallet

enum class LoginState {
    LOGGED_IN
}
