/*
 * Receives what a finger capture produces: lifecycle signals, distance and placement feedback,
 * finger boxes, single frames, latent images and errors. Batched images come indirectly. onBatch
 * hands over a FingerBatchListener, and the images are delivered to that listener.
 */
package com.dramevik.fingercapturesdk;

import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult;
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance;
import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.capture.finger.api.model.FingerCaptureInfo;
import com.dramevik.capture.finger.api.model.LatentImage;

public interface FingerCaptureListener {
    void onBatch(FingerBatchListener fingerBatchListener);

    void onCaptureCanceled();

    void onCaptureDistanceRange(CaptureDistanceRangeResult captureDistanceRangeResult);

    void onCaptureFailed();

    /**
     * Declared to throw the image conversion Exception, so every caller must handle or pass on
     * that checked exception.
     */
    void onCaptureFinished() throws morpho.rt.imageconvert.Exception;

    void onCaptureStarted();

    void onCurrentCaptureDistance(CurrentCaptureDistance currentCaptureDistance);

    void onError(com.dramevik.capture.finger.api.model.Error error);

    void onFingerBox(FingerBox fingerBox);

    void onFingerCaptureInfo(FingerCaptureInfo fingerCaptureInfo);

    void onFrame(FingerImage fingerImage);

    void onLatentImage(LatentImage latentImage);
}
