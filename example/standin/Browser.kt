/*
 * The host's browser under Robolectric, for the example and the tests, with the part of Android that
 * starts the app's own activities (Robolectric only records startActivity). follow() takes each
 * activity the app started: it starts the app's own over the one in front (stopped until the new one
 * finishes, then back in front, with the result it set when it was started for one), and opens
 * each http(s) ACTION_VIEW page at the stand-in server (POST /browse with the full URL, fragment
 * included). A page's redirect goes back to the app as a deep link to the activity that handles it;
 * a page without one is closed and the activity that opened it comes back to the front, as when a
 * user leaves the browser. A deep link that no activity of the app handles goes to the outside
 * wallet app of its scheme (stubs/walletapp).
 */
package standin

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.HttpURLConnection
import java.net.URL
import walletapp.WalletApp

object Browser {
    /** A page the browser opened: its URL, the stand-in's status and text, and its redirect if any. */
    class Page(val url: String, val status: Int, val text: String, val redirect: String?)

    /** Every page opened, in order. */
    @JvmStatic
    val pages = mutableListOf<Page>()

    /** The app's activities started here and not yet destroyed, the latest last; and the stopped ones. */
    private val live = mutableListOf<ActivityController<out Activity>>()
    private val stopped = mutableSetOf<ActivityController<out Activity>>()
    /** Who started each of them, and with which intent. */
    private val openedBy = mutableMapOf<ActivityController<out Activity>, Pair<ActivityController<out Activity>, Intent>>()
    /** The instance each of them had: Robolectric recreates at once, Android not after finish(). */
    private val seen = mutableMapOf<ActivityController<out Activity>, Activity>()

    /** The app's activity in front: the latest started here that is not finishing. */
    @JvmStatic
    val front: Activity? get() = live.lastOrNull { !it.get().isFinishing }?.get()

    /** Follows what the app started since the last call; false when it started nothing. */
    @JvmStatic
    @JvmOverloads
    fun follow(app: Application = RuntimeEnvironment.getApplication()): Boolean {
        var followed = false
        // Activities of an earlier test's application are gone with it.
        live.removeAll { it.get().application !== app }
        stopped.retainAll(live)
        openedBy.keys.retainAll(live)
        seen.keys.retainAll(live)
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            live.forEach { c -> seen.put(c, c.get())?.takeIf { it !== c.get() && it.isFinishing }?.let { c.get().finish() } }
            val finished = live.filter { it.get().isFinishing }
            finished.forEach { done ->
                done.pause().stop().destroy()
                live.remove(done)
                // A result goes back to the activity that started this one, if it asked for one.
                openedBy.remove(done)?.takeIf { it.first in live }?.let { (opener, intent) ->
                    val result = shadowOf(done.get())
                    runCatching { shadowOf(opener.get()).receiveResult(intent, result.resultCode, result.resultIntent) }
                }
            }
            if (finished.isNotEmpty()) live.lastOrNull()?.takeIf { stopped.remove(it) }?.restart()?.resume()
            val intent = shadowOf(app).nextStartedActivity ?: return followed || finished.isNotEmpty()
            followed = true
            val scheme = intent.data?.scheme
            if (intent.action == Intent.ACTION_VIEW && (scheme == "http" || scheme == "https")) open(app, intent.data.toString())
            else start(app, intent)
        }
    }

    /** As Android would: a new activity, or for a single-top/-task one that runs, onNewIntent. */
    @JvmStatic
    fun start(app: Application, intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
            ?: intent.component?.let { ActivityInfo().apply { name = it.className } }
            ?: return intent.data?.let { WalletApp.open(it.toString()) } ?: println("browser: no activity for $intent")
        val type = Class.forName(info.name).asSubclass(Activity::class.java)
        // A new task in place of the old one (as a relaunch of the app starts it): the old activities end.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            live.forEach { it.get().finish(); it.pause().stop().destroy() }
            live.clear()
            stopped.clear()
        }
        val running = live.lastOrNull { it.get().javaClass == type && !it.get().isFinishing }
        if (running != null && info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
            if (stopped.remove(running)) running.restart() else running.pause()
            running.newIntent(intent).resume()
        } else {
            val opener = live.lastOrNull { !it.get().isFinishing }
            val below = opener?.takeIf { it !in stopped }?.pause()
            live += Robolectric.buildActivity(type, intent).setup().also { if (opener != null) openedBy[it] = opener to intent }
            below?.stop()?.also { stopped += it }
        }
    }

    private fun open(app: Application, url: String) {
        val opener = live.lastOrNull { !it.get().isFinishing }
        opener?.pause()?.stop()?.also { stopped += it }
        val connection = URL(StandInServer.URL + "/browse").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.outputStream.use { it.write(url.toByteArray()) }
        val status = connection.responseCode
        val text = (if (status < 400) connection.inputStream else connection.errorStream)
            ?.use { it.readBytes().toString(Charsets.UTF_8) }.orEmpty()
        val redirect = connection.getHeaderField("Location")
        pages += Page(url, status, text, redirect)
        val uri = Uri.parse(url)
        println("browser ${uri.scheme}://${uri.authority}${uri.path}${uri.fragment?.let { "#$it" } ?: ""} -> " +
            (if (redirect != null) "back to the app" else "$status $text"))
        if (redirect != null) {
            start(app, Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
        } else if (opener != null) {
            stopped.remove(opener)
            opener.restart().resume()
        }
    }
}
