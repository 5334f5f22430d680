/*
 * Pairs each log level with an int code from -1 for DISABLED up to 3; declaration order differs
 * from code order.
 */
package com.dramevik.facecapturesdk;

public enum FaceLogLevel {
    DISABLED(-1),
    DEBUG(0),
    ERROR(3),
    INFO(1),
    WARNING(2);

    private final int code;

    FaceLogLevel(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
