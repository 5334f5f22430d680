/*
 * Contract for starting, cancelling and destroying a capture.
 */
package com.dramevik.facecapturesdk;

public interface CaptureController {
    void cancel();

    void destroy();

    void start();
}
