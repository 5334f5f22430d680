package com.dramevik.common;

public final class R {
    private R() {
    }

    public static final class string {

        public static final int app_name = 2131886127;

        private string() {
        }
    }
}
