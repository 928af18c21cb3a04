/*
 * A token's metadata joined with the wallet's display state of it (null when the wallet has no row
 * for the token), as the token search shows it.
 */
package com.zendetor.api.infrastructure.db.result

import androidx.room.Embedded
import com.zendetor.api.infrastructure.db.table.SplToken

data class SplTokenJoinTokenInfo(
    @Embedded val splToken: SplToken?,
    val displayState: Int?,
)
