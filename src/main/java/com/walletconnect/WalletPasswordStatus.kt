/*
 * Reads and writes two local key-value flags that record whether the payment and master passwords
 * are set, storing "1" for set and "0" for not set. The flags can be written in two ways.
 * markPasswordsSet sets both flags to "1" directly. syncSecurityAccount copies the server's values
 * for both flags and stores today's date in SharedPreferences. hasBothPasswordsSet reads the two
 * flags back and answers true only when both are set.
 */
package com.walletconnect

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.zendetor.api.infrastructure.db.dao.KVType
import com.zendetor.api.infrastructure.db.table.KeyValue
import com.zendetor.api.service.DBService
import com.zendetor.network.api.PNApiService

object WalletPasswordStatus {

    /**
     * Checks if both payment and master passwords have been set
     */
    suspend fun hasBothPasswordsSet(): Boolean {
        val hasSetMasterPassword = DBService.kvDao.hasSetMasterPassword()
        val hasSetPaymentPassword = DBService.kvDao.hasSetPaymentPassword()

        // A missing record yields null through the safe call, so the answer is false unless both
        // records exist and each holds exactly "1".
        return hasSetMasterPassword?.value == "1" && hasSetPaymentPassword?.value == "1"
    }

    /**
     * Marks both passwords as set in the local database
     */
    suspend fun markPasswordsSet() {
        // Both records are created with the HasSetPaymentPassword type value and told apart only
        // by their key strings.
        val kv = KeyValue(
            KVType.HasSetPaymentPassword.value,
            "has_set_payment_password",
            System.currentTimeMillis(), "1"
        )
        DBService.kvDao.insert(kv)
        val kv2 = KeyValue(
            KVType.HasSetPaymentPassword.value,
            "has_set_master_password",
            System.currentTimeMillis(), "1"
        )
        DBService.kvDao.insert(kv2)
    }

    /**
     * Fetches security account data from the API and updates local storage
     */
    suspend fun syncSecurityAccount() {
        try {
            // Today's date is formatted with this pattern, so the stored value changes once per
            // calendar day.
            val pattern = "yyyy-MM-dd"
            val sdf = TimeUtils.getSafeDateFormat(pattern)
            val today = sdf.format(System.currentTimeMillis())
            // A missing user or a missing security_account throws at these `!!` operators, and the
            // catch below absorbs that.
            val securityAccountResp = PNApiService.securityAccountInfo()!!
            val hasSetPaymentPassword = securityAccountResp.security_account!!.has_set_payment_password
            val hasSetMasterPassword = securityAccountResp.security_account!!.has_set_master_password
            // The date is saved before either insert, so a failure in an insert still leaves
            // today's date recorded.
            SPUtils.getInstance().put("last_update_data", today)

            val kv = KeyValue(
                KVType.HasSetPaymentPassword.value,
                "has_set_payment_password",
                System.currentTimeMillis(),
                if (hasSetPaymentPassword) "1" else "0"
            )
            DBService.kvDao.insert(kv)
            val kv2 = KeyValue(
                KVType.HasSetPaymentPassword.value,
                "has_set_master_password",
                System.currentTimeMillis(),
                if (hasSetMasterPassword) "1" else "0"
            )
            DBService.kvDao.insert(kv2)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
