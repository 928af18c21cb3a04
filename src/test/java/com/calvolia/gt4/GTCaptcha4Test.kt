/*
 * Checks that GTCaptcha4 answers Unity through the callback set on it. A call with a captcha id
 * must yield exactly one code, whose JSON carries that id. A call with an empty id must yield
 * exactly one failure.
 */
package com.calvolia.gt4

import android.os.Looper
import com.unity3d.player.UnityPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GTCaptcha4Test {
    @Test
    fun verificationAnswersThroughTheUnityCallback() {
        // Building the activity and taking it through setup gives the captcha an activity to run
        // in before any verification starts.
        Robolectric.buildActivity(UnityPlayerActivity::class.java).setup()
        val codes = mutableListOf<String>()
        val failures = mutableListOf<String>()
        GTCaptcha4.getInstance().setUnityVerificationCallback(object : UnityVerificationCallback {
            override fun OnVerificationCode(code: String) { codes += code }
            override fun OnVerificationFailure(msg: String) { failures += msg }
        })
        GTCaptcha4.getInstance().VerificationCode("54088bb07d2df3c46b79f80300b0abbe")
        GTCaptcha4.getInstance().VerificationCode("")
        // Runs the main looper's queued work, through which the answers arrive, before the lists
        // are counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, codes.size)
        assertTrue(codes[0], codes[0].contains("\"captcha_id\":\"54088bb07d2df3c46b79f80300b0abbe\""))
        assertEquals(1, failures.size)
    }
}
