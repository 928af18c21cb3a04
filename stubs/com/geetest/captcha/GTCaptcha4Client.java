/*
 * Stand-in for the Geetest captcha SDK's client (a vendor AAR on no registry; its captcha page and
 * server can't be had here): verifyWithCaptcha passes at once, answering with a validate result
 * computed from the captcha id it was given; an empty id fails as a bad configuration.
 */
package com.geetest.captcha;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GTCaptcha4Client {
    public interface OnSuccessListener { void onSuccess(boolean status, String response); }
    public interface OnFailureListener { void onFailure(String error); }

    private String captchaId;
    private GTCaptcha4Config config;
    private OnSuccessListener successListener;
    private OnFailureListener failureListener;

    private GTCaptcha4Client() {}

    public static GTCaptcha4Client getClient(Context context) {
        return new GTCaptcha4Client();
    }

    public GTCaptcha4Client init(String captchaId, GTCaptcha4Config config) {
        this.captchaId = captchaId;
        this.config = config;
        return this;
    }

    public GTCaptcha4Client addOnSuccessListener(OnSuccessListener listener) { successListener = listener; return this; }
    public GTCaptcha4Client addOnFailureListener(OnFailureListener listener) { failureListener = listener; return this; }

    public void verifyWithCaptcha() {
        if (captchaId == null || captchaId.isEmpty()) {
            if (failureListener != null)
                failureListener.onFailure("{\"code\":\"-14460\",\"msg\":\"captcha id is empty\",\"desc\":{\"language\":\"" + config.language + "\"}}");
            return;
        }
        String lotNumber = sha256(captchaId + ":" + System.nanoTime()).substring(0, 32);
        String validate = "{\"captcha_id\":\"" + captchaId + "\",\"lot_number\":\"" + lotNumber
                + "\",\"pass_token\":\"" + sha256(captchaId + lotNumber) + "\",\"gen_time\":\"" + System.currentTimeMillis() / 1000 + "\"}";
        if (successListener != null) successListener.onSuccess(true, validate);
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
