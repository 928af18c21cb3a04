/*
 * The QR scan from the wallet home: the camera (stand-in) sees a picture the test makes with zxing's
 * encoder; an address opens send with it filled in, a wc: URI pairs instead, and a picture without
 * a QR code keeps the scan screen open saying so.
 */
package com.zendetor.gui

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import camera.Camera
import com.walletconnect.ClickHelper
import com.zendetor.gui.ui.qr.ScanQrActivity
import com.zendetor.gui.ui.send.WalletSendActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.QrPicture
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanQrTest : HomeTestBase() {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() = forgetLastTap()

    /** The camera sees the picture and the user taps scan: the scan screen, its answer handed back to the home. */
    private fun scan(picture: String): ScanQrActivity {
        Camera.frame = picture
        // past the home's guard against double taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.requireViewById<View>(R.id.ivScan).performClick()
        val intent = shadowOf(app).nextStartedActivity
        val scan = Robolectric.buildActivity(ScanQrActivity::class.java, intent).setup().get()
        if (scan.isFinishing) shadowOf(home).receiveResult(intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return scan
    }

    @Test
    fun aScannedAddressOpensSendWithItFilledIn() {
        open()
        val address = "0x1b2fc4e8b4d2f1a6a7e0d9c3b5a4f6e8d7c9b0a1"
        scan(QrPicture.write(address, "target/test-qr-address.png"))
        val send = Robolectric.buildActivity(WalletSendActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(address, send.requireViewById<EditText>(R.id.etAddress).text.toString())
    }

    @Test
    fun aWcUriPairsInsteadOfSendingAndAPictureWithoutACodeKeepsTheScreenOpen() {
        open()
        assertTrue(scan(QrPicture.write("wc:7f6e5d4c@2?relay-protocol=irn&symKey=0123abcd", "target/test-qr-wc.png")).isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        val blank = File("target/test-blank.png").also { ImageIO.write(BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", it) }
        val scan = scan(blank.path)
        assertFalse(scan.isFinishing)
        assertEquals(scan.getString(R.string.pn_scan_no_qr_code), scan.requireViewById<TextView>(R.id.tvTip).text.toString())
    }
}

/** Robolectric's clock starts anew in each test of a class: so does the home's guard against double taps. */
internal fun forgetLastTap() = ClickHelper::class.java.getDeclaredField("lastClick").run {
    isAccessible = true
    set(null, null)
}
