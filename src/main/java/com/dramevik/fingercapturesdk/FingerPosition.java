/*
 * Finger and hand positions with int codes. The eight fingers fall between 20482 and 20490, LATENT
 * is 20480, and the three hand values run from 32768 to 32770.
 */
package com.dramevik.fingercapturesdk;

public enum FingerPosition {
    LEFT_RING(20489),
    LEFT_INDEX(20487),
    LEFT_LITTLE(20490),
    LEFT_MIDDLE(20488),
    RIGHT_RING(20484),
    RIGHT_INDEX(20482),
    RIGHT_LITTLE(20485),
    RIGHT_MIDDLE(20483),
    HAND_UNKNOWN(32768),
    HAND_RIGHT(32769),
    HAND_LEFT(32770),
    LATENT(20480);

    private final int code;

    FingerPosition(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
