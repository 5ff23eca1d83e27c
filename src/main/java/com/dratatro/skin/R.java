package com.dratatro.skin;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int enable = 2130968722;

        public static final int src = 2130968978;

        public static final int background = 2130968630;

        public static final int textColor = 2130969022;
    }
}
