/*
 * Declares cancel, destroy and start, the same three calls as FingerCaptureController.
 */
package com.dramevik.fingercapturesdk;

public interface FingerSessionController {

    void cancel();

    void destroy();

    void start();
}
