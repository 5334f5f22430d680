/*
 * Shares two OkHttp media types, JSON and binary octet stream, parsed once at class load and
 * returned by getters.
 */
package com.dramevik.facecapturesdk;

import okhttp3.MediaType;

public final class MediaTypes {
    private static final MediaType jsonType;
    private static final MediaType octetStreamType;

    static {
        // MediaType.get throws on malformed input, so an edited literal here can fail class
        // initialization.
        octetStreamType = MediaType.get("application/octet-stream");
        jsonType = MediaType.get("application/json");
    }

    public static final MediaType getJsonMediaType() {
        return jsonType;
    }

    public static final MediaType getOctetStreamMediaType() {
        return octetStreamType;
    }
}
