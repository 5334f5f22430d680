/*
 * Single-method listener notified with each CaptureUpdate.
 */
package com.dramevik.facecapturesdk;

public interface CaptureUpdateListener {
    void onUpdate(CaptureUpdate update);
}
