/*
 * Exposes a capture's session id and its array of RTBuffer data.
 */
package com.dramevik.fingercapturesdk;

import morpho.urt.msc.models.RTBuffer;

public interface FingerCaptureData {
    String getSessionId();

    RTBuffer[] getBuffers();
}
