/*
 * Capture settings holding a single timeout, read from the JSON key "timeout" through Gson;
 * equality, hashing and text form depend only on that value.
 */
package com.dramevik.facecapturesdk;

import com.google.gson.annotations.SerializedName;

public final class CaptureConfig {
    /**
     * Gson sets this by reflection; it keeps its default of 0 when the key is absent.
     */
    @SerializedName("timeout")
    private long timeout;

    @Override
    public final String toString() {
        return FaceStringBuilders.appendToBuilder("Capture(timeout=").append(this.timeout).append(')').toString();
    }

    public final long getTimeout() {
        return this.timeout;
    }

    @Override
    public final boolean equals(Object pObj) {
        if (this == pObj) {
            return true;
        }
        if (!(pObj instanceof CaptureConfig)) {
            return false;
        }
        return this.timeout == ((CaptureConfig) pObj).timeout;
    }

    @Override
    public final int hashCode() {
        return java.lang.Long.hashCode(this.timeout);
    }
}
