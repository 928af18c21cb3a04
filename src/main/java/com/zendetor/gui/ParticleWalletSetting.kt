/*
 * The wallet screens' display settings for this process: which setting rows and buttons show,
 * whether test networks are offered, the wallet-connect metadata, and the token / NFT address
 * lists that order (priority) or filter (display) the wallet's lists.
 */
package com.zendetor.gui

import com.zendetor.walletconnect.models.WCPeerMeta

/**
 * Keeps these settings as process-wide mutable state and does not persist them. Each flag has a
 * private setter and changes only through its own hide, show or set method. Each of the four
 * address lists is replaced as a whole by its setter. The is…Address properties turn on ordering
 * or filtering only while the matching list is non-empty, so setting an empty list switches that
 * behaviour off.
 */
object ParticleWalletSetting {
    /**
     * This flag is stored inverted: showManageWallet(true) sets it to false.
     */
    var isManageWalletHidden = false
        private set
    var hideLanguage = false
        private set
    var hideAppearance = false
        private set
    var isSupportedAddToken = true
        private set
    var isShowTestNetwork = false
        private set
    var isHideMainBackIcon = false
        private set
    /**
     * It is private with no getter here and can only be written through setWcPeerMeta.
     */
    private var wcPeerMeta: WCPeerMeta? = null
    val priorityTokenAddresses = mutableListOf<String>()
    val displayTokenAddresses = mutableListOf<String>()
    val priorityNFTContractAddresses = mutableListOf<String>()
    val displayNFTContractAddresses = mutableListOf<String>()

    val isPriorityTokenAddress get() = priorityTokenAddresses.isNotEmpty()
    val isDisplayTokenAddress get() = displayTokenAddresses.isNotEmpty()
    val isPriorityNFTContractAddress get() = priorityNFTContractAddresses.isNotEmpty()
    val isDisplayNFTContractAddress get() = displayNFTContractAddresses.isNotEmpty()

    fun hideLanguage() { hideLanguage = true }

    fun showLanguage() { hideLanguage = false }

    fun hideAppearance() { hideAppearance = true }

    fun showAppearance() { hideAppearance = false }

    fun setSupportedAddToken(isSupported: Boolean) { isSupportedAddToken = isSupported }

    fun showTestNetworks(isShow: Boolean) { isShowTestNetwork = isShow }

    fun setWcPeerMeta(meta: WCPeerMeta) { wcPeerMeta = meta }

    /**
     * This is one-way: nothing here sets the flag back to false.
     */
    fun hideMainBackIcon() { isHideMainBackIcon = true }

    fun showManageWallet(isShow: Boolean) { isManageWalletHidden = !isShow }

    /**
     * Clears and then copies the elements, so readers keep the same list object and later changes
     * to the caller's list do not carry over.
     */
    fun setPriorityTokenAddresses(list: List<String>) { priorityTokenAddresses.apply { clear(); addAll(list) } }

    fun setDisplayTokenAddresses(list: List<String>) { displayTokenAddresses.apply { clear(); addAll(list) } }

    fun setPriorityNFTContractAddresses(list: List<String>) { priorityNFTContractAddresses.apply { clear(); addAll(list) } }

    fun setDisplayNFTContractAddresses(list: List<String>) { displayNFTContractAddresses.apply { clear(); addAll(list) } }
}
