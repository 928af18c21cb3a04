/*
 * The address book screen behind RouterPath.AddressBook.
 */
package com.zendetor.gui.ui.setting.address_book

import com.zendetor.gui.R
import com.walletconnect.j4
import com.walletconnect.w

class AddressBookActivity : w<j4>(R.layout.pn_activity_address_book)
