/*
 * The send form on Solana, put into WalletSendActivity's container.
 */
package com.zendetor.gui.ui.send.fragment

import com.zendetor.gui.R
import com.walletconnect.q9
import com.walletconnect.z

class WalletSolSendFragment : z<q9>(R.layout.pn_fragment_wallet_sol_send)
