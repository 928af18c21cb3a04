/*
 * QR pictures for the example and the tests: writes a text as a QR code (zxing's encoder) into a
 * PNG file, for the camera stand-in (stubs/camera) to see.
 */
package standin

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

object QrPicture {
    /** Writes text as a QR code into file (a PNG); returns the file's path. */
    @JvmStatic
    fun write(text: String, file: String): String {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
        val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        File(file).absoluteFile.parentFile.mkdirs()
        ImageIO.write(image, "png", File(file))
        return file
    }
}
