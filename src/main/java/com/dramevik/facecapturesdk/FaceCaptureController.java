/*
 * Declares start, cancel and destroy, the three calls that drive a face capture.
 */
package com.dramevik.facecapturesdk;

public interface FaceCaptureController {
    void start();

    void cancel();

    void destroy();
}
