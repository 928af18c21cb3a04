package com.zendetor.unity;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int transparent = 0x7f0502df;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_grey_rect_r8 = 0x7f070057;

        private drawable() {
        }
    }

    public static final class id {
        public static final int rlMain = 0x7f0802f3;

        private id() {
        }
    }

    public static final class layout {
        public static final int pn_activity_unity_login_opt = 0x7f0b0083;

        private layout() {
        }
    }

    public static final class string {
        public static final int FreeformWindowOrientation_landscape = 0x7f0f0000;
        public static final int FreeformWindowOrientation_portrait = 0x7f0f0001;
        public static final int FreeformWindowSize_maximize = 0x7f0f0002;
        public static final int FreeformWindowSize_phone = 0x7f0f0003;
        public static final int FreeformWindowSize_tablet = 0x7f0f0004;

        private string() {
        }
    }

    public static final class style {

        public static final int BaseUnityTheme = 0x7f10011b;

        public static final int UnityBridgeThemeLoginOpt = 0x7f1002f2;

        public static final int UnityThemeSelector = 0x7f1002f3;

        public static final int UnityThemeSelector_Translucent = 0x7f1002f4;

        private style() {
        }
    }
}
