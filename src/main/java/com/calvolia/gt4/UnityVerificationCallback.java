/*
 * Receives captcha results: a validate string on success, or a message on failure.
 */
package com.calvolia.gt4;

public interface UnityVerificationCallback {
    void OnVerificationCode(String code);

    void OnVerificationFailure(String msg);
}
