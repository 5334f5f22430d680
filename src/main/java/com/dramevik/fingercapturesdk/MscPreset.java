/*
 * Two presets with adjacent int codes, 65538 for tracking and 65539 for authentication.
 */
package com.dramevik.fingercapturesdk;

public enum MscPreset {
    MSC_PRESET_TRACK(65538),
    MSC_PRESET_AUTHENT(65539);

    private final int code;

    MscPreset(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
