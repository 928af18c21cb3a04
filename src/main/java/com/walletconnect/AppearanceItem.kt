/*
 * One row of the appearance list: the theme it applies, its label and its row type (0 follow
 * system, 1 a fixed theme).
 */
package com.walletconnect

import androidx.annotation.StringRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zendetor.base.ThemeEnum

class AppearanceItem(val theme: ThemeEnum, @StringRes val title: Int, override val itemType: Int) : MultiItemEntity
