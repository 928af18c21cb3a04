/*
 * The QR scan screen, opened with extra "from" (where it was opened from): it shows the camera's
 * picture and reads the QR code in it (zxing); a code answers RESULT_OK with its text under
 * "QR_SCAN_RESULT" (from the home, a wc: link pairs instead), a picture without one says so and the
 * screen stays.
 */
package com.zendetor.gui.ui.qr

import android.content.Intent
import android.graphics.Bitmap
import camera.Camera
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zendetor.gui.R
import com.zendetor.walletconnect.ParticleWalletConnect
import com.walletconnect.PnActivityScanQrBinding
import com.walletconnect.ScanSource
import com.walletconnect.BaseActivity

class ScanQrActivity : BaseActivity<PnActivityScanQrBinding>(R.layout.pn_activity_scan_qr) {

    override fun setListeners() {
        binding.ivBack.setOnClickListener { finish() }
    }

    override fun onResume() {
        super.onResume()
        val frame = Camera.capture() ?: return
        binding.ivPreview.setImageBitmap(frame)
        val text = decode(frame)
        if (text == null) {
            binding.tvTip.setText(R.string.pn_scan_no_qr_code)
            return
        }
        // Opened from the home, a wallet-connect link pairs here; any other text goes back to the caller.
        if (intent.getSerializableExtra("from") == ScanSource.HOME && ParticleWalletConnect.isWCUri(text)) ParticleWalletConnect.connect(text)
        else setResult(RESULT_OK, Intent().putExtra("QR_SCAN_RESULT", text))
        finish()
    }

    private fun decode(frame: Bitmap): String? {
        val pixels = IntArray(frame.width * frame.height)
        frame.getPixels(pixels, 0, frame.width, 0, 0, frame.width, frame.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(frame.width, frame.height, pixels)))
        return try {
            QRCodeReader().decode(image).text
        } catch (e: ReaderException) {
            null
        }
    }
}
