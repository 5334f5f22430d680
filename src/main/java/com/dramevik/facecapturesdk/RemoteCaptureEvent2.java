/*
 * Single event constant that Gson serializes as "REMOTE_CAPTURE"; getEventName returns the same
 * text.
 */
package com.dramevik.facecapturesdk;

import com.google.gson.annotations.SerializedName;

public enum RemoteCaptureEvent2 {
    @SerializedName("REMOTE_CAPTURE")
    REMOTE_CAPTURE;

    private final String eventName = "REMOTE_CAPTURE";
    public final String getEventName() {
        return this.eventName;
    }
}
