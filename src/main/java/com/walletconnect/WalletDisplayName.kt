/*
 * The name the home shows for a wallet.
 */
package com.walletconnect

import android.content.Context
import com.zendetor.api.infrastructure.db.table.Wallet
import com.zendetor.gui.R

object WalletDisplayName {
    fun of(wallet: Wallet, context: Context): String =
        wallet.name.ifEmpty { context.getString(R.string.pn_particle_auth_wallet) }
}
