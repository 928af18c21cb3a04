/*
 * The QR scan screen, opened with extra "from" (where it was opened from); a scan answers
 * RESULT_OK with the text under "QR_SCAN_RESULT".
 */
package com.zendetor.gui.ui.qr

import com.zendetor.gui.R
import com.walletconnect.l5
import com.walletconnect.w

class ScanQrActivity : w<l5>(R.layout.pn_activity_scan_qr)
