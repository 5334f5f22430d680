/*
 * Declares cancel, destroy and start for controlling a finger capture.
 */
package com.dramevik.fingercapturesdk;

public interface FingerCaptureController {

    void cancel();

    void destroy();

    void start();
}
