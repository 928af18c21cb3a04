/*
 * Builds the settings screen in three passes. initView sets the version label and hides rows
 * according to ParticleWalletSetting flags. onResume refreshes the currency, language and
 * appearance labels, and re-checks which rows fit the current chain and wallet type. setListeners
 * wires each row to a sub-activity, the router, an auth web page or an external link. The security
 * reminder dot is worked out in a lifecycleScope coroutine, both on resume and after the
 * account-and-security row is tapped. Failures from that row go to AuthErrorCallback, which may
 * log out and close this activity.
 */
package com.zendetor.gui.ui.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendetor.api.infrastructure.db.table.WalletType
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.ParticleNetwork.getAppearence
import com.zendetor.base.ParticleNetwork.getCurrency
import com.zendetor.base.ThemeEnum
import com.zendetor.base.isSupportedERC4337
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ParticleWalletSetting
import com.zendetor.gui.R
import com.zendetor.gui.ui.setting.appearance.AppearenceActivity
import com.zendetor.gui.ui.setting.connected_site.ConnectedSiteActivity
import com.zendetor.gui.ui.setting.currency.CurrencyUnitActivity
import com.zendetor.gui.ui.setting.experimental.ExperimentalActivity
import com.zendetor.gui.ui.setting.language.LanguageActivity
import com.zendetor.gui.ui.setting.manage_wallet.ManageWalletActivity
import com.zendetor.network.ParticleNetworkAuth.openAccountAndSecurity
import com.walletconnect.ClickHelper
import com.walletconnect.PnActivitySettingBinding
import com.walletconnect.BaseActivity
import com.walletconnect.WalletPasswordStatus
import kotlinx.coroutines.launch

class SettingActivity : BaseActivity<PnActivitySettingBinding>(R.layout.pn_activity_setting) {
    companion object {
        const val DEFAULT_FLAG = 0
    }
    private fun onBackClicked(view: View) {
        finish()
    }

    override fun initView() {
        // The version label is a fixed string literal, so it changes only when this line is
        // edited.
        binding.tvVersion.text = "V 0.14.5"

        // These three rows follow ParticleWalletSetting flags here in initView, not in onResume.
        if (ParticleWalletSetting.isManageWalletHidden) {
            binding.rlManageWallet.visibility = View.GONE
        } else {
            binding.rlManageWallet.visibility = View.VISIBLE
        }

        if (ParticleWalletSetting.hideLanguage) {
            binding.rlLanguage.visibility = View.GONE
        } else {
            binding.rlLanguage.visibility = View.VISIBLE
        }

        if (ParticleWalletSetting.hideAppearance) {
            binding.rlAppearance.visibility = View.GONE
        } else {
            binding.rlAppearance.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // These labels are re-read on every resume, so values changed in the sub-screens opened
        // from here show when the user returns.
        binding.tvCurrency.text = ParticleNetwork.getCurrency().toString()
        binding.tvLanguage.text = ParticleNetwork.getAppliedLanguage().value

        // Any theme other than DARK or LIGHT falls through to the follow-system label.
        val appearenceStr = when (ParticleNetwork.getAppearence()) {
            ThemeEnum.DARK -> {
                getString(R.string.pn_appearence_dark)
            }

            ThemeEnum.LIGHT -> {
                getString(R.string.pn_appearence_light)
            }

            else -> {
                getString(R.string.pn_appearence_follow_system)
            }
        }

        binding.tvAppearance.text = appearenceStr

        // The connected-site row needs all three conditions: WalletConnect support, an EvmChain as
        // the current chain, and a PN_WALLET wallet. A null wallet fails the last check.
        if (ParticleWallet.isSupportWalletConnect() && ParticleNetwork.chainInfo is EvmChain && ParticleWallet.wallet?.type == WalletType.PN_WALLET) {
            binding.rlConnectedSites.visibility = View.VISIBLE
        } else {
            binding.rlConnectedSites.visibility = View.GONE
        }

        // Security reminder dot: shown only for PN wallets when WalletPasswordStatus.hasBothPasswordsSet() reports false
        lifecycleScope.launch {
            // A null or non-PN wallet always hides the dot. INVISIBLE keeps the dot's layout
            // space, whereas GONE would let the row shift.
            if (ParticleWallet.wallet?.type == WalletType.PN_WALLET) {
                if (!WalletPasswordStatus.hasBothPasswordsSet()) {
                    binding.viewSecurityDot.visibility = View.VISIBLE
                } else {
                    binding.viewSecurityDot.visibility = View.INVISIBLE
                }
            } else {
                binding.viewSecurityDot.visibility = View.INVISIBLE
            }
        }

        // The account-and-security row exists only for PN_WALLET wallets, and it is removed from
        // layout otherwise.
        if (ParticleWallet.wallet?.type == WalletType.PN_WALLET) {
            binding.rlAccountSecurity.visibility = View.VISIBLE
        } else {
            binding.rlAccountSecurity.visibility = View.GONE
        }

        // The experimental row needs a chain for which isSupportedERC4337 is true and the Biconomy
        // service to be enabled.
        if (ParticleNetwork.chainInfo.isSupportedERC4337() && ParticleNetwork.isBiconomyServiceEnable()) {
            binding.rlExperimental.visibility = View.VISIBLE
        } else {
            binding.rlExperimental.visibility = View.GONE
        }
    }

    override fun setListeners() {
        // The toolbar's navigation icon closes the screen.
        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }

        ClickHelper.setOnClick(binding.rlAddressBook, AddressBookClick)

        ClickHelper.setOnClick(binding.rlCurrency) {
            startActivity(Intent(this, CurrencyUnitActivity::class.java))
        }

        ClickHelper.setOnClick(binding.rlManageWallet) {
            startActivity(Intent(this, ManageWalletActivity::class.java).apply {
                // ManageWalletActivity always gets canEdit set to true when opened from this
                // screen.
                putExtra("canEdit", true)
            })
        }

        ClickHelper.setOnClick(binding.rlConnectedSites) {
            startActivity(Intent(this, ConnectedSiteActivity::class.java))
        }

        ClickHelper.setOnClick(binding.rlLanguage) {
            startActivity(Intent(this, LanguageActivity::class.java))
        }

        ClickHelper.setOnClick(binding.rlAppearance) {
            startActivity(Intent(this, AppearenceActivity::class.java))
        }

        ClickHelper.setOnClick(binding.rlAccountSecurity) {
            // The callback keeps a reference to this activity so a failure can log out and finish
            // it.
            ParticleNetwork.openAccountAndSecurity(AuthErrorCallback(this))
            // The dot is hidden at once, then the onResume check is run again. The inner type test
            // reads the wallet as it is when the coroutine runs, not when the row was tapped.
            binding.viewSecurityDot.visibility = View.INVISIBLE
            if (ParticleWallet.wallet?.type == WalletType.PN_WALLET) {
                lifecycleScope.launch {
                    if (ParticleWallet.wallet?.type == WalletType.PN_WALLET) {
                        if (!WalletPasswordStatus.hasBothPasswordsSet()) {
                            binding.viewSecurityDot.visibility = View.VISIBLE
                        } else {
                            binding.viewSecurityDot.visibility = View.INVISIBLE
                        }
                    } else {
                        binding.viewSecurityDot.visibility = View.INVISIBLE
                    }
                }
            }
        }

        ClickHelper.setOnClick(binding.rlCommunity) {
            // Opens the community link in any app that handles ACTION_VIEW. startActivity throws
            // ActivityNotFoundException if no such app exists.
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse("https://invite.example/community")
            startActivity(intent)
        }

        ClickHelper.setOnClick(binding.rlExperimental) {
            startActivity(Intent(this, ExperimentalActivity::class.java))
        }

        // The privacy and terms rows use the shared click objects, which ignore the view they
        // receive.
        ClickHelper.setOnClick(binding.rlPrivacy, PrivacyPolicyClick)
        ClickHelper.setOnClick(binding.rlTerms, TermsClick)
    }
}
