/*
 * The send form on EVM chains, put into WalletSendActivity's container.
 */
package com.zendetor.gui.ui.send.fragment

import com.zendetor.gui.R
import com.walletconnect.y8
import com.walletconnect.z

class WalletEvmSendFragment : z<y8>(R.layout.pn_fragment_wallet_evm_send)
