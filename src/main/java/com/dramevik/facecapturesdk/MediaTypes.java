package com.dramevik.facecapturesdk;

import okhttp3.MediaType;

/**
 * MediaType constants parsed once, when the class loads.
 */
public final class MediaTypes {
    private static final MediaType jsonType;
    private static final MediaType octetStreamType;

    static {
        // MediaType.get throws IllegalArgumentException on a malformed string. Here the arguments
        // are fixed literals, so parsing happens only once.
        MediaType build = MediaType.get("application/octet-stream");
        octetStreamType = build;
        MediaType build2 = MediaType.get("application/json");
        jsonType = build2;
    }

    public static final MediaType getJsonMediaType() {
        return jsonType;
    }

    public static final MediaType getOctetStreamMediaType() {
        return octetStreamType;
    }
}
