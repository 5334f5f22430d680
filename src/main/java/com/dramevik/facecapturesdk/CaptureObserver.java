/*
 * Receives capture outcomes: an error, a ready signal, or an Image2 result.
 */
package com.dramevik.facecapturesdk;

public interface CaptureObserver {
    void onError(com.dramevik.capture.face.api.model.Error pError);

    void onReady();

    void onResult(Image2 pResult);
}
