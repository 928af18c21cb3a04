/*
 * Toggles the Biconomy (4337) mode from a switch image and keeps the icon in step with a local
 * flag. The flag is read from ParticleNetwork once in initView, then flipped on each click inside
 * a lifecycle coroutine. Turning off disables the mode at once; turning on enables it and requests
 * smart accounts for every stored wallet's address, reverting the flag and the mode if anything
 * throws. Both paths end by refreshing the icon and posting an event on the default EventBus.
 */
package com.zendetor.gui.ui.setting.experimental

import androidx.lifecycle.lifecycleScope
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.walletconnect.AAModeEvent
import com.walletconnect.LoadingDialogHolder
import com.walletconnect.ClickHelper
import com.walletconnect.BaseActivity
import com.walletconnect.PnActivityExperimentalBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class ExperimentalActivity : BaseActivity<PnActivityExperimentalBinding>(R.layout.pn_activity_experimental) {

    /**
     * Mirrors the mode as last set on this screen; updateSwitchIcon reads only this flag, never
     * ParticleNetwork.
     */
    var biconomyEnabled = false

    override fun initView() {
        super.initView()
        biconomyEnabled = ParticleNetwork.isBiconomyModeEnable()
        updateSwitchIcon()
    }

    override fun setListeners() {
        super.setListeners()
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        ClickHelper.setOnClick(binding.ivSwitch) {
            lifecycleScope.launch {
                // Flips first so the branches below act on the requested state, e.g. false becomes
                // true and takes the enable path.
                biconomyEnabled = !biconomyEnabled

                if (!biconomyEnabled) {
                    ParticleNetwork.getBiconomyService().disableBiconomyMode()
                    updateSwitchIcon()

                    EventBus.getDefault().post(AAModeEvent())

                    // Returns early so the enable path and its cleanup are skipped; the icon and
                    // the event were already handled just above.
                    return@launch
                }

                try {
                    ParticleNetwork.getBiconomyService().enableBiconomyMode()
                    val wallets = DBService.walletDao.getAllWallets()
                    val eoaAddresses = wallets.map { it.address }
                    LoadingDialogHolder.show(this@ExperimentalActivity)
                    ParticleNetwork.getBiconomyService().getSmartAccounts(eoaAddresses)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Enabling failed: revert the switch state and turn the mode off again
                    try {
                        biconomyEnabled = !biconomyEnabled
                        ParticleNetwork.getBiconomyService().disableBiconomyMode()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastyUtil.showError(e.message ?: "Failed to enable 4337 mode")
                    }
                } finally {
                    LoadingDialogHolder.animation?.stop()
                    LoadingDialogHolder.dialog?.dismiss()
                }
                updateSwitchIcon()

                EventBus.getDefault().post(AAModeEvent())
            }
        }
    }

    override fun setObserver() {
        super.setObserver()
    }

    fun updateSwitchIcon() {
        if (biconomyEnabled) {
            binding.ivSwitch.setImageResource(R.drawable.pn_ic_switch_on)
        } else {
            binding.ivSwitch.setImageResource(R.drawable.pn_ic_switch_off)
        }
    }

    companion object
}
