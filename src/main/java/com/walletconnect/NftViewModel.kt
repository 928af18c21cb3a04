// View model of the NFT grid, the cards' binding variable.
package com.walletconnect

import androidx.lifecycle.ViewModel

class NftViewModel : ViewModel()
