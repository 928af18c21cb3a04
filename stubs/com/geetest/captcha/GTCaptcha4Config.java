/*
 * Stand-in for the Geetest captcha SDK's config (a vendor AAR on no registry): holds what the
 * builder is given; only the members GTCaptcha4 calls.
 */
package com.geetest.captcha;

public class GTCaptcha4Config {
    final int timeOut;
    final String language;

    private GTCaptcha4Config(Builder builder) {
        timeOut = builder.timeOut;
        language = builder.language;
    }

    public static class Builder {
        private int timeOut;
        private String language;

        public Builder setTimeOut(int timeOut) { this.timeOut = timeOut; return this; }
        public Builder setLanguage(String language) { this.language = language; return this; }
        public Builder setDebug(boolean debug) { return this; }
        public Builder setCanceledOnTouchOutside(boolean canceled) { return this; }
        public GTCaptcha4Config build() { return new GTCaptcha4Config(this); }
    }
}
