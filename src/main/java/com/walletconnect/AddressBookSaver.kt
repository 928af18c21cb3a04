/*
 * Saves an address-book entry for the current user and chain from the new-or-edit screen, then
 * closes that screen once the insert has run.
 */
package com.walletconnect

import com.zendetor.api.infrastructure.db.table.AddressInfo
import com.zendetor.api.service.DBService
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ParticleWallet
import com.zendetor.gui.ui.setting.address_book.NewOrEditAddressActivity

class AddressBookSaver(
    private val activity: NewOrEditAddressActivity,
    private val address: String,
    private val name: String
) {
    suspend fun save() {
        val chain = ParticleNetwork.chainInfo.chain
        val currentTime = System.currentTimeMillis()
        // An edited entry keeps its original creation time, and a new one gets the current time,
        // which is also passed below as the update time.
        val createdTime = activity.addressInfo?.createdTime ?: currentTime

        // When an edited entry changes its address, the old entry is removed first
        if (activity.isEditMode && activity.addressInfo!!.address != address) {
            val dao = DBService.getAddressInfoDao()
            val publicAddress = ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork)
            dao.deleteAddressInfoByAddress(publicAddress, ParticleNetwork.chainInfo.chain, activity.addressInfo!!.address)
        }

        val entity = AddressInfo(
            ParticleWallet.getUserPublicKeyWithTron(ParticleNetwork),
            chain,
            address,
            name,
            createdTime,
            currentTime,
            0
        )
        DBService.getAddressInfoDao().insert(entity)
        activity.finish()
    }
}
