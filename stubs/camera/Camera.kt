/*
 * Stand-in for the device's camera, which Robolectric has none of: what it sees is the picture in
 * the PNG file that `frame` names (set by the example or a test); with no file it sees nothing.
 */
package camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object Camera {
    @JvmStatic
    var frame: String? = null

    /** The picture the camera sees now, or null. */
    fun capture(): Bitmap? = frame?.let { File(it).readBytes() }?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
}
