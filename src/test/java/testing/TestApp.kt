/*
 * Test helpers: the app as the game starts it (launcher activity, then the bridge's init), a
 * restart of its process, and the messages it sends to Unity.
 */
package testing

import android.os.Looper
import com.unity3d.player.UnityPlayerActivity
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.network.service.UserConfigService
import network.particle.unity.UnityBridgeConnect
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream
import java.io.PrintStream

object TestApp {
    const val MUMBAI = """{"chain_name":"Polygon","chain_id_name":"Mumbai","env":"DEV","metadata":{"name":"Calvolia","icon":"https://calvolia.example/icon.png","url":"https://calvolia.example","description":"Calvolia game"}}"""

    /** Starts the launcher activity and the SDK, as the game does at its start. */
    fun start(initJson: String = MUMBAI) {
        restart()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        UnityBridgeConnect.init(initJson)
    }

    /** The process ends: the SDK objects forget what they hold in memory; the app's files stay. */
    fun restart() {
        forget(ParticleNetwork::class.java, "sdkInitialized", false)
        forget(ParticleNetwork::class.java, "iBiconomyService", null)
        forget(ParticleConnect::class.java, "sdkInitialized", false)
        forget(UserConfigService::class.java, "userInfo", null)
    }

    private fun forget(type: Class<*>, field: String, value: Any?) =
        type.getDeclaredField(field).apply { isAccessible = true }.set(null, value)

    /** Runs block, then waits for the answers it sends to Unity (background work answers later). */
    fun unityMessages(count: Int = 1, block: () -> Unit): List<String> {
        val out = System.out
        val seen = ByteArrayOutputStream()
        System.setOut(PrintStream(seen, true))
        try {
            block()
            val end = System.currentTimeMillis() + 20000
            while (System.currentTimeMillis() < end && messages(seen).size < count) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            System.setOut(out)
        }
        return messages(seen)
    }

    private fun messages(seen: ByteArrayOutputStream) =
        seen.toString().lines().filter { it.startsWith("UnitySendMessage ") }.map { it.removePrefix("UnitySendMessage ") }
}
