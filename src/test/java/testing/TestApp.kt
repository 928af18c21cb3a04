/*
 * Test helpers: the app as the game starts it (launcher activity, the stand-in server, then the
 * bridge's init), a restart of its process, waiting for answers, and the messages sent to Unity.
 */
package testing

import com.unity3d.player.UnityPlayerActivity
import com.zendetor.base.ParticleNetwork
import com.zendetor.connect.ParticleConnect
import com.zendetor.network.service.UserConfigService
import network.particle.unity.UnityBridgeConnect
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.zendetor.base.data.WebOutput
import com.zendetor.base.data.WebServiceCallback
import com.zendetor.base.data.WebServiceError
import standin.Browser
import standin.StandInServer
import java.io.ByteArrayOutputStream
import java.io.PrintStream

object TestApp {
    const val MUMBAI = """{"chain_name":"Polygon","chain_id_name":"Mumbai","env":"DEV","metadata":{"name":"Calvolia","icon":"https://calvolia.example/icon.png","url":"https://calvolia.example","description":"Calvolia game"}}"""

    /** Starts the launcher activity and the SDK, as the game does at its start. */
    fun start(initJson: String = MUMBAI) {
        restart()
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        StandInServer.ensureStarted(RuntimeEnvironment.getApplication())
        UnityBridgeConnect.init(initJson)
    }

    val server: StandInServer get() = StandInServer.current!!

    /** Runs the app, its browser and the outside hosts until the result comes (or 20 s pass). */
    fun <T> await(result: () -> T?): T? {
        val end = System.currentTimeMillis() + 20000
        while (System.currentTimeMillis() < end) {
            Browser.follow(RuntimeEnvironment.getApplication())
            result()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    /** A callback that keeps its one answer: the output, or the error. */
    class Answer<T : WebOutput> : WebServiceCallback<T> {
        @Volatile var output: T? = null
        @Volatile var error: WebServiceError? = null
        override fun success(output: T) { this.output = output }
        override fun failure(errMsg: WebServiceError) { error = errMsg }
        /** Waits for the answer: the output, or null when an error came. */
        fun await(): T? = await<Any> { output ?: error }.let { output }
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
                Browser.follow(RuntimeEnvironment.getApplication())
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
