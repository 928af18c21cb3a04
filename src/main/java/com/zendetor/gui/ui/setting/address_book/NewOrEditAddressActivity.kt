/*
 * Adds an address-book entry, or edits or deletes the one whose address it is opened with. Save
 * checks the address for the current chain, the name, and that no other entry has the address,
 * then AddressBookSaver stores it; delete asks first.
 */
package com.zendetor.gui.ui.setting.address_book

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zendetor.api.infrastructure.db.table.AddressInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.EvmChain
import com.zendetor.base.ParticleNetwork
import com.zendetor.base.TronChain
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.R
import com.zendetor.gui.utils.ToastyUtil
import com.walletconnect.AddressBookSaver
import com.walletconnect.BaseBindingFragment
import com.walletconnect.PnActivityNewAddressBinding
import com.walletconnect.isValidBase58Address
import com.walletconnect.isValidEvmAddress
import com.walletconnect.PnDialogNewAddressBinding
import com.walletconnect.BaseActivity
import kotlinx.coroutines.launch

/**
 * Handles both adding and editing address-book entries. The address extra picks the mode, and
 * initView loads the stored entry into addressInfo and the fields. save validates the form and
 * hands the address and name to AddressBookSaver. delete, reached through the nested DeleteDialog,
 * removes the entry. Every database call is keyed by the same Tron-aware public key and the
 * current chain.
 */
class NewOrEditAddressActivity : BaseActivity<PnActivityNewAddressBinding>(R.layout.pn_activity_new_address) {
    var addressInfo: AddressInfo? = null
    /**
     * Edit mode means only that the address extra is present. createIntent with null gives the
     * new-entry screen.
     */
    val isEditMode get() = intent.getStringExtra(KEY_ADDRESS) != null

    override fun initView() {
        binding.toolbar.setTitle(if (isEditMode) R.string.pn_edit_address else R.string.pn_new_address)
        // In new mode there is nothing to load, and the delete button keeps its layout visibility.
        val address = intent.getStringExtra(KEY_ADDRESS) ?: return
        binding.btDelete.visibility = View.VISIBLE
        lifecycleScope.launch {
            // addressInfo stays null until this read returns, or if no entry has the address.
            addressInfo = DBService.getAddressInfoDao().getAddressInfoByAddress(publicKey(), ParticleNetwork.chainInfo.chain, address)
            binding.etAddress.setText(addressInfo?.address)
            binding.etName.setText(addressInfo?.name)
        }
    }

    override fun setListeners() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btSave.setOnClickListener { save() }
        binding.btDelete.setOnClickListener { DeleteDialog().show(supportFragmentManager, "") }
    }

    private fun save() {
        val address = binding.etAddress.text.toString().trim()
        val name = binding.etName.text.toString().trim()
        val chain = ParticleNetwork.chainInfo
        // EVM chains other than TronChain use the EVM check. Every other chain, Tron included,
        // uses the Base58 check.
        val valid = if (chain is EvmChain && chain !is TronChain) address.isValidEvmAddress() else address.isValidBase58Address()
        when {
            !valid -> ToastyUtil.showError(R.string.pn_invalid_address)
            // The name only needs to be non-empty after trimming.
            name.isEmpty() -> ToastyUtil.showError(R.string.pn_address_name_empty)
            else -> lifecycleScope.launch {
                // Keeping an entry's own address is allowed; only a different address already in
                // the book is refused. Editing A to B fails if B is saved, while renaming A and
                // keeping A passes.
                if (address != addressInfo?.address &&
                    DBService.getAddressInfoDao().getAddressInfoByAddress(publicKey(), chain.chain, address) != null
                ) {
                    ToastyUtil.showError(R.string.pn_address_exist)
                } else {
                    AddressBookSaver(this@NewOrEditAddressActivity, address, name).save()
                }
            }
        }
    }

    private fun delete() {
        lifecycleScope.launch {
            // It deletes by the loaded entry's address, so the initView read must have finished.
            // The screen closes after the delete.
            DBService.getAddressInfoDao().deleteAddressInfoByAddress(publicKey(), ParticleNetwork.chainInfo.chain, addressInfo!!.address)
            finish()
        }
    }

    /**
     * This is the same Tron-aware key AddressBookFragment lists by, so entries saved here show up
     * there.
     */
    private fun publicKey() = ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork)

    /** Asks before the entry is deleted. */
    class DeleteDialog : BaseBindingFragment<PnDialogNewAddressBinding>(R.layout.pn_dialog_new_address) {
        override fun initView() {
            binding.tvTitle.setText(R.string.pn_delete_address_confirm)
        }

        override fun setListeners() {
            binding.tvCancel.setOnClickListener { dismiss() }
            // Confirm calls the host's private delete, which the nested class can reach. The
            // dialog must be shown from NewOrEditAddressActivity for the cast to hold.
            binding.tvConfirm.setOnClickListener {
                (requireActivity() as NewOrEditAddressActivity).delete()
                dismiss()
            }
        }
    }

    companion object {
        private const val KEY_ADDRESS = "address"

        /** The screen for a new entry, or for the saved entry with this address. */
        fun createIntent(context: Context, address: String?) =
            Intent(context, NewOrEditAddressActivity::class.java).putExtra(KEY_ADDRESS, address)
    }
}
