/*
 * Event types with int codes. The tracking, capture, authentication and info events span 270337 to
 * 270344, while TIMEOUT stands apart at 262145. HAND_CAPTURED, at 270340, is declared after
 * 270341.
 */
package com.dramevik.fingercapturesdk;

public enum MscEventType {
    TRACKING(270337),
    TRACKING_END(270338),
    FINGER_CAPTURED(270339),
    FINGER_CAPTURED_END(270341),
    HAND_CAPTURED(270340),
    AUTHENTICATION_SUCCESS(270342),
    AUTHENTICATION_FAILURE(270343),
    INFO(270344),
    TIMEOUT(262145);

    private final int code;

    MscEventType(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
