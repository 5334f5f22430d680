/*
 * Read-only view of a capture: a session id, an OnOffState event type and an RTBuffer image array.
 */
package com.dramevik.facecapturesdk;

import morpho.urt.msc.models.RTBuffer;

public interface FaceCaptureData {
    String getSessionId();

    OnOffState getEventType();

    RTBuffer[] getImages();
}
