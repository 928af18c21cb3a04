/*
 * Holds a fixed catalogue of mobile wallets as immutable records, each pairing a wallet name with
 * the Android package and URL scheme for that app. Every record is a private companion value
 * exposed through a getter, so all callers share one instance per wallet and the set cannot be
 * extended from outside. Adapters read name for display and packageName for install detection.
 */
package com.wallet.connect.adapter.model

/**
 * name holds a MobileWCWalletName constant's name string, not the enum itself; as a data class,
 * equality compares all three fields.
 */
data class MobileWCWallet(val name: String, val packageName: String, val scheme: String) {

    companion object {

        private val None = MobileWCWallet("", "", "")
        private val MetaMask =
            MobileWCWallet(MobileWCWalletName.MetaMask.name, "io.metamask", "metamask")
        private val Rainbow =
            MobileWCWallet(MobileWCWalletName.Rainbow.name, "me.rainbow", "rainbow")
        private val Trust = MobileWCWallet(
            MobileWCWalletName.Trust.name,
            "com.wallet.crypto.trustapp",
            "trust://wc"
        )
        private val ImToken =
            MobileWCWallet(MobileWCWalletName.ImToken.name, "im.token.app", "imtokenv2")
        private val BitKeep =
            MobileWCWallet(MobileWCWalletName.BitKeep.name, "com.bitkeep.wallet", "bitkeep")
        private val ParticleWalletConnect = MobileWCWallet(
            MobileWCWalletName.ParticleWalletConnect.name,
            "network.particle.auth",
            "particlewallet"
        )
        /**
         * Uses the ParticleWalletConnect name rather than ParticleWalletConnectDebug, and the same
         * scheme, so only packageName tells it apart from the release record.
         */
        private val ParticleWalletConnectDebug = MobileWCWallet(
            MobileWCWalletName.ParticleWalletConnect.name,
            "network.particle.auth.debug",
            "particlewallet"
        )
        private val MathWallet =
            MobileWCWallet(MobileWCWalletName.MathWallet.name, "com.mathwallet.android", "mathwallet")
        private val TokenPocket =
            MobileWCWallet(MobileWCWalletName.TokenPocket.name, "vip.mytokenpocket", "tpoutside")
        private val Omni = MobileWCWallet(MobileWCWalletName.Omni.name, "fi.steakwallet.app", "omni")
        /**
         * Zerion, Bitpie, ZenGo, Alpha and TTWallet all use the scheme wc, so scheme is not unique
         * across records while packageName is.
         */
        private val Zerion = MobileWCWallet(MobileWCWalletName.Zerion.name, "io.zerion.android", "wc")
        private val Coin98 = MobileWCWallet(
            MobileWCWalletName.Coin98.name,
            "coin98.crypto.finance.media",
            "coin98"
        )
        private val Bitpie = MobileWCWallet(MobileWCWalletName.Bitpie.name, "com.bitpie", "wc")
        private val ZenGo = MobileWCWallet(MobileWCWalletName.ZenGo.name, "com.zengo.wallet", "wc")
        private val Alpha = MobileWCWallet(MobileWCWalletName.Alpha.name, "io.stormbird.wallet", "wc")
        private val TTWallet =
            MobileWCWallet(MobileWCWalletName.TTWallet.name, "com.thundercore.mobile", "wc")

        /**
         * Each getter returns the same shared instance on every call; because the fields are vals,
         * a changed record needs copy().
         */
        fun getNone(): MobileWCWallet {
            return None
        }

        val metaMask: MobileWCWallet get() {
            return MetaMask
        }

        fun getRainbow(): MobileWCWallet {
            return Rainbow
        }

        fun getTrust(): MobileWCWallet {
            return Trust
        }

        val imToken: MobileWCWallet get() {
            return ImToken
        }

        val bitKeep: MobileWCWallet get() {
            return BitKeep
        }

        /**
         * ParticleWalletConnectAdapter reads this record for both its name and its install check.
         */
        fun getParticleWalletConnect(): MobileWCWallet {
            return ParticleWalletConnect
        }

        fun getParticleWalletConnectDebug(): MobileWCWallet {
            return ParticleWalletConnectDebug
        }

        fun getMathWallet(): MobileWCWallet {
            return MathWallet
        }

        fun getTokenPocket(): MobileWCWallet {
            return TokenPocket
        }

        fun getOmni(): MobileWCWallet {
            return Omni
        }

        fun getZerion(): MobileWCWallet {
            return Zerion
        }

        fun getCoin98(): MobileWCWallet {
            return Coin98
        }

        fun getBitpie(): MobileWCWallet {
            return Bitpie
        }

        fun getZenGo(): MobileWCWallet {
            return ZenGo
        }

        fun getAlpha(): MobileWCWallet {
            return Alpha
        }

        fun getTTWallet(): MobileWCWallet {
            return TTWallet
        }

    }

}
