package com.zendetor.walletconnect;

public final class R {
    private R() {
    }

    public static final class color {

        public static final int black = 0x7f050022;

        public static final int purple_200 = 0x7f0502b6;

        public static final int purple_500 = 0x7f0502b7;

        public static final int purple_700 = 0x7f0502b8;

        public static final int teal_200 = 0x7f0502cb;

        public static final int teal_700 = 0x7f0502cc;

        public static final int white = 0x7f0502e1;

        private color() {
        }
    }

    public static final class style {
        public static final int Theme_Particleandroid = 0x7f10028b;

        private style() {
        }
    }
}
