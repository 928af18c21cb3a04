/*
 * The example's hold on the stand-in chains' clock (the stand-in runs in the example's first process):
 * hold keeps their block, next brings one block, free hands them back to the clock.
 */
package standin

import java.net.HttpURLConnection
import java.net.URL

object Chain {
    fun blocks(what: String): String = (URL(StandInServer.URL + "/blocks").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        doOutput = true
        outputStream.use { it.write(what.toByteArray()) }
        inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
    }
}
