/*
 * Receive from the wallet home: the sheet shows the address and its QR code (its picture, saved as a
 * PNG, decodes back to the address), and copy puts the address on the clipboard.
 */
package com.zendetor.gui

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.zendetor.base.ParticleNetwork
import com.zendetor.gui.ui.receive.WalletReceiverActivity
import com.zendetor.network.ParticleNetworkAuth.getAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.Browser
import testing.TestApp
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Native graphics mode lets qr.draw below paint real pixels into the bitmap; the QR decode depends
 * on that.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReceiveTest : HomeTestBase() {
    @Test
    fun theSheetShowsTheAddressAndItsQrCodeAndCopiesIt() {
        // Clears the home's double-tap guard, so a tap left over from an earlier test does not
        // swallow this one.
        forgetLastTap()
        open()
        // Moves the main looper's clock a second ahead, past the double-tap guard, before the
        // receive button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        home.requireViewById<View>(R.id.btReceive).performClick()
        val receive = TestApp.await { Browser.front as? WalletReceiverActivity }!!
        // Polls the receive screen until its first fragment is a DialogFragment with a showing
        // dialog; the views live in that dialog's window, not in the activity's layout.
        val sheet = until({ receive.supportFragmentManager.fragments.firstOrNull() as? DialogFragment }) { it?.dialog?.isShowing == true }!!
        val root = sheet.requireDialog().window!!.decorView
        assertEquals(ParticleNetwork.getAddress(), root.requireViewById<TextView>(R.id.tvAddress).text.toString())

        val qr = root.requireViewById<View>(R.id.ivQrCode)
        // Renders the QR view at its laid-out size into an ARGB bitmap.
        val shot = Bitmap.createBitmap(qr.width, qr.height, Bitmap.Config.ARGB_8888).also { qr.draw(Canvas(it)) }
        // Saving as PNG and reading it back with ImageIO gives packed ARGB ints, which zxing's
        // RGBLuminanceSource takes directly.
        val png = File("target/test-receive-qr.png").also { f -> f.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val image = ImageIO.read(png)
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        // QRCodeReader.decode throws when it finds no code, so an unreadable picture fails the
        // test here rather than at the assertion.
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(image.width, image.height, pixels)))).text
        assertEquals(ParticleNetwork.getAddress(), text)

        root.requireViewById<View>(R.id.btCopy).performClick()
        // Runs the work the copy click posted before the clipboard is read.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = receive.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(ParticleNetwork.getAddress(), clipboard.primaryClip!!.getItemAt(0).text)
    }
}
