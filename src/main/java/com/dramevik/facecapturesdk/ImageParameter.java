/*
 * Image parameter codes: preview width, height and image fall in the 198145 to 198153 band, and
 * bio image and its quality are 197894 and 197895.
 */
package com.dramevik.facecapturesdk;

public enum ImageParameter {
    PREVIEW_WIDTH(198152),
    PREVIEW_HEIGHT(198153),
    PREVIEW_IMAGE(198145),
    BIO_IMAGE(197894),
    BIO_IMAGE_QUALITY(197895);

    private final int code;

    ImageParameter(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
