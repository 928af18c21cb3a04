/*
 * The swap screen, opened by SwapNavigation and PNRouter.navigatorSwap.
 */
package com.zendetor.gui.ui.swap

import com.zendetor.gui.R
import com.walletconnect.ActivitySwapBinding
import com.walletconnect.w

class SwapActivity : w<ActivitySwapBinding>(R.layout.pn_activity_swap)
