/*
 * A connect adapter together with the accounts it holds (ParticleConnect.getAccounts).
 */
package com.zendetor.connect.model

import com.alvalix.common.IConnectAdapter
import com.alvalix.common.model.Account

data class AdapterAccount(
    val connectAdapter: IConnectAdapter,
    val accounts: List<Account>,
)
