/*
 * The screen to search tokens and add them to the wallet, opened by the home's add-token button.
 */
package com.zendetor.gui.ui.token_search

import com.zendetor.gui.R
import com.walletconnect.w
import com.walletconnect.z5

class WalletSearchTokensActivity : w<z5>(R.layout.pn_activity_wallet_search_tokens)
