/*
 * Lists wallet identifiers; some, such as WalletConnect and Ledger, have no matching
 * MobileWCWallet record.
 */
package com.wallet.connect.adapter.model

enum class MobileWCWalletName {
    None,
    MetaMask,
    Rainbow,
    Trust,
    ImToken,
    BitKeep,
    ParticleWalletConnect,
    ParticleWalletConnectDebug,
    WalletConnect,
    Ledger,
    MathWallet,
    TokenPocket,
    Omni,
    Zerion,
    Coin98,
    Bitpie,
    ZenGo,
    Alpha,
    TTWallet,
}
