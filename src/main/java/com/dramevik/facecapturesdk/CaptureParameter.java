/*
 * Capture parameter identifiers with integer codes: crop position and size use 208898 to 208901,
 * face info 208903, analytics 208909, face metadata 208949.
 */
package com.dramevik.facecapturesdk;

public enum CaptureParameter {
    CROP_X(208898),
    CROP_Y(208899),
    CROP_WIDTH(208900),
    CROP_HEIGHT(208901),
    FACE_INFO(208903),
    ANALYTICS(208909),
    FACE_METADATA(208949);

    private final int code;

    CaptureParameter(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
