/*
 * Checks the native APIs Unity calls. The package values are read from the installed app, and the
 * memory figures from /proc/meminfo and from the ActivityManager's memory info, reported in
 * gigabytes or megabytes.
 */
package com.sl

import android.app.ActivityManager
import android.content.Context
import com.unity3d.player.UnityPlayer
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DeviceApisTest {
    private val activity = Robolectric.buildActivity(UnityPlayerActivity::class.java).setup().get()

    @Test
    fun nativeApisAnswerFromTheInstalledPackage() {
        assertEquals(activity, UnityPlayer.currentActivity)
        val apis = NativeAPIs()
        // The expected log level, mode, channel id and version code, in that order, are those of
        // the app package the tests run with.
        assertEquals(listOf(0, 1, 1, 270), listOf(apis.GetLogLevel(), apis.GetMode(), apis.GetChannelId(), apis.GetVersionCode()))
    }

    @Test
    fun memoryApisReadMeminfoAndTheActivityManager() {
        val manager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // 6L shl 30 is 6 GiB and 3L shl 29 is 1.5 GiB, both in bytes, as MemoryInfo holds them.
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { totalMem = 6L shl 30; availMem = 3L shl 29 })
        val apis = MemoryAPIs()
        apis.Init(activity)
        // The first /proc/meminfo line holds the total in kB as its second field; dividing by 1024
        // twice gives the gigabytes GetTotalMemory must return.
        val kb = File("/proc/meminfo").readLines().first().split(Regex("\\s+"))[1].toLong()
        assertEquals(kb / 1024f / 1024f, apis.GetTotalMemory(), 0.001f)
        // GetTotalMemoryEx and GetAvailMemory report the shadowed totalMem and availMem in
        // megabytes: 6 GiB is 6144 and 1.5 GiB is 1536.
        assertEquals(6144f, apis.GetTotalMemoryEx(), 0f)
        assertEquals(1536f, apis.GetAvailMemory(), 0f)
    }
}
