/*
 * Single tracking preset, MSC_PRESET_TRACK, whose code is fixed at 65538.
 */
package com.dramevik.facecapturesdk;

public enum TrackPreset {
    MSC_PRESET_TRACK;

    private final int code;


    TrackPreset() {
        this.code = 65538;
    }

    public final int getCode() {
        return this.code;
    }
}
