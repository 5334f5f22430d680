/*
 * A single latent capture event whose getter returns the same string that Gson uses as its
 * serialized name.
 */
package com.dramevik.fingercapturesdk;

import com.google.gson.annotations.SerializedName;

public enum LatentEvent {
    @SerializedName("LATENT_CAPTURE")
    LATENT_CAPTURE;

    private final String eventName;

    private LatentEvent() {
        this.eventName = "LATENT_CAPTURE";
    }

    public final String getEventName() {
        return this.eventName;
    }
}
