/*
 * The home's Collections tab: the wallet's NFTs.
 */
package com.zendetor.gui.ui.wallet.fragment

import com.zendetor.gui.R
import com.walletconnect.m9
import com.walletconnect.z

class WalletNFTSFragment : z<m9>(R.layout.pn_fragment_wallet_nfts)
