package com.calvolia.re;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int push_logo_bg = 0x7f0502b9;

        private color() {
        }
    }

    public static final class drawable {
        public static final int jpush_notification_icon = 0x7f070092;

        private drawable() {
        }
    }

    public static final class string {
        public static final int default_web_client_id = 0x7f0f0049;
        public static final int gcm_defaultSenderId = 0x7f0f005c;
        public static final int google_api_key = 0x7f0f005d;
        public static final int google_app_id = 0x7f0f005e;
        public static final int google_crash_reporting_api_key = 0x7f0f005f;
        public static final int google_storage_bucket = 0x7f0f0060;
        public static final int project_id = 0x7f0f01f0;

        private string() {
        }
    }
}
