/*
 * Receives a FingerImage list through onImagesReady, which may throw the image conversion
 * Exception, and a separate onStarted signal.
 */
package com.dramevik.fingercapturesdk;

import java.util.List;

public interface FingerBatchListener {
    void onImagesReady(List<FingerImage> list) throws morpho.rt.imageconvert.Exception;

    void onStarted();
}
