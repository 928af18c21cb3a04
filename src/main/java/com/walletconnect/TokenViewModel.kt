/*
 * View model of the token lists: selecting a token toggles whether it shows in the wallet.
 */
package com.walletconnect

import androidx.lifecycle.ViewModel
import com.zendetor.api.infrastructure.db.result.SplTokenJoinTokenInfo

class TokenViewModel : ViewModel() {
    suspend fun selectToken(token: SplTokenJoinTokenInfo) {
        TokenStateUpdater(token).update()
    }
}
