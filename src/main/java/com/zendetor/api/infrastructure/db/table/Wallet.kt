/*
 * A wallet the wallet screens keep (Room table "wallet", one row per address and kind): its name,
 * the chain it was last on (chain name and id name, as ChainHelper.createChainInfo takes them) and
 * whether it is the selected one. The manage-wallet list also holds title and login rows, made by
 * createTitle / createPNLogin and told apart by itemType; they are never stored.
 */
package com.zendetor.api.infrastructure.db.table

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import com.alvalix.common.ActiveLoginType

@Entity(tableName = "wallet", primaryKeys = ["address", "type"])
data class Wallet(
    val address: String,
    val type: WalletType,
    var name: String,
    @ColumnInfo(name = "chain_name")
    var chainName: String,
    @ColumnInfo(name = "chain_id_name")
    var chainIdName: String,
    // 1 for the selected wallet, else 0.
    var selected: Int,
) {
    @Ignore
    var itemType: Int = ITEM_WALLET

    // How the user of this wallet signed in, for the analytics "active" event.
    fun activeLoginType(): ActiveLoginType {
        return if (type == WalletType.PN_WALLET) ActiveLoginType.PARTICLE else ActiveLoginType.CONNECT_WALLET
    }

    companion object {
        const val ITEM_WALLET = 0
        const val ITEM_TITLE = 1
        const val ITEM_LOGIN = 2

        fun createPnWallet(address: String, chainName: String, chainIdName: String, selected: Int): Wallet {
            return Wallet(address, WalletType.PN_WALLET, "Wallet", chainName, chainIdName, selected)
        }

        fun createTitle(title: String): Wallet {
            return Wallet("", WalletType.PN_WALLET, title, "", "", 0).apply { itemType = ITEM_TITLE }
        }

        fun createPNLogin(): Wallet {
            return Wallet("", WalletType.PN_WALLET, "", "", "", 0).apply { itemType = ITEM_LOGIN }
        }
    }
}
