/*
 * Parameter keys with int codes; REPLAY_RTV shares 196871 with MscCameraProperty.REPLAY_RTV.
 */
package com.dramevik.fingercapturesdk;

public enum MscParameterKey {
    NUMBER_OF_FINGERS(204817),
    TIMEOUT(196609),
    REPLAY_RTV(196871);

    private final int code;

    MscParameterKey(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
