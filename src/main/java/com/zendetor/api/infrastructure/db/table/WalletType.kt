/*
 * The kinds of wallet the wallet screens keep: the SDK's own login wallet, imported keys, and
 * outside wallets connected over wallet-connect (named as their adapters), each with the chain
 * family it works on. Stored by name.
 */
package com.zendetor.api.infrastructure.db.table

enum class WalletType(val chainType: WalletTypeChain) {
    PN_WALLET(WalletTypeChain.ETHSOL),
    SOL_IMPORT(WalletTypeChain.SOL),
    ETH_IMPORT(WalletTypeChain.ETH),
    CONNET_METAMASK(WalletTypeChain.ETH),
    CONNET_RAINBOW(WalletTypeChain.ETH),
    CONNET_TRUST(WalletTypeChain.ETH),
    CONNET_IMTOKEN(WalletTypeChain.ETH),
    CONNET_BITKEEP(WalletTypeChain.ETH),
    CONNET_COINBASE(WalletTypeChain.ETH),
    CONNET_WALLET(WalletTypeChain.ETH),
    CONNET_PHANTOM(WalletTypeChain.SOL),
    Zerion(WalletTypeChain.ETH),
    Bitpie(WalletTypeChain.ETH),
    MathWallet(WalletTypeChain.ETH),
    Coin98(WalletTypeChain.ETH),
    TokenPocket(WalletTypeChain.ETH),
    ZenGo(WalletTypeChain.ETH),
    Omni(WalletTypeChain.ETH),
    Alpha(WalletTypeChain.ETH)
}
