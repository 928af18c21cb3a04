/*
 * Bridges Unity calls to the Geetest captcha: VerificationCode takes a captcha id, binds a client
 * to Unity's current activity and posts the id to a handler on the main looper. The handler opens
 * the captcha on that thread, and its success and failure listeners pass the result to the
 * registered UnityVerificationCallback. The callback is read only when a result arrives, so it
 * must be set before then or the result is only logged.
 */
package com.calvolia.gt4;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.WeakReference;

public class GTCaptcha4 extends Fragment {
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    public static GTCaptcha4 instance;

    public static GTCaptcha4 getInstance() {
        if (instance == null)
            instance = new GTCaptcha4();
        return instance;
    }

    private UnityVerificationCallback unityVerificationCallback;

    public void setUnityVerificationCallback(UnityVerificationCallback unityVerificationCallback) {
        Log.e("GTCaptcha4", "setUnityVerificationCallback ");
        this.unityVerificationCallback = unityVerificationCallback;
    }

    private GTCaptcha4Client gTCaptcha4Client;

    /**
     * Passed to the captcha config as its timeout every time the captcha is opened.
     */
    private int webViewTimeout = 10000;
    private WeakReferenceHandler weakHandler;
    /**
     * Message what-code that the handler matches to open the captcha.
     */
    public static final int OPEN_VERIFICATION_CODE = 1000;

    private void openVerificationCode(String captchaId) {
        Log.e("GTCaptcha4", "openVerificationCode== " + captchaId);
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setTimeOut(webViewTimeout)
                .setLanguage("en")
                .setDebug(false)
                .setCanceledOnTouchOutside(true)
                .build();

        gTCaptcha4Client.init(captchaId, config)
                .addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean status, String validate) {
                        if (unityVerificationCallback == null) {
                            Log.e("GTCaptcha4", "unityVerificationCallback onSuccess  is null");
                            return;
                        }
                        // A false status produces no callback at all; only a true status forwards
                        // the validate string.
                        if (status) {
                            unityVerificationCallback.OnVerificationCode(validate);
                        }
                    }
                }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String error) {
                        Log.e("GTCaptcha4", "onFailure: " + error);
                        if (unityVerificationCallback == null) {
                            Log.e("GTCaptcha4", "unityVerificationCallback  onFailure is null");
                            return;
                        }
                        unityVerificationCallback.OnVerificationFailure(error);
                    }
                }).verifyWithCaptcha();
    }

    public class WeakReferenceHandler extends Handler {
        WeakReference<Context> mRef;

        public WeakReferenceHandler(Looper looper) {
            super(looper);
            // Holds the fragment's context weakly so the handler does not keep it alive.
            mRef = new WeakReference<>(getContext());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mRef == null) {
                return;
            }
            switch (msg.what) {
                case OPEN_VERIFICATION_CODE:
                    // The object is the captcha id string posted by VerificationCode.
                    String captchaId = msg.obj.toString();
                    openVerificationCode(captchaId);
                    break;
            }
        }
    }

    public void VerificationCode(String captchaId) {
        // Refreshed on every call so openVerificationCode uses a client for the activity that is
        // current when the request is made.
        gTCaptcha4Client = GTCaptcha4Client.getClient(UnityPlayer.currentActivity);
        if (weakHandler == null) {
            // Created once and bound to the main looper, so openVerificationCode always runs on
            // the UI thread, whatever thread Unity calls from.
            weakHandler = new WeakReferenceHandler(Looper.getMainLooper());
        }
        // Captcha is opened on the main thread
        Message message = weakHandler.obtainMessage();
        message.what = OPEN_VERIFICATION_CODE;
        message.obj = captchaId;
        weakHandler.sendMessage(message);
    }
}
