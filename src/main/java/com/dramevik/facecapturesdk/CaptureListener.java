/*
 * Callbacks a capture session reports to. They cover lifecycle moments (started, stopped,
 * finished, cancelled, reset, timeout), errors, results and events, plus a stream of guidance such
 * as feedback, face tracking, target, pointer and oval overlay data, progress, rotation, and
 * preview or captured images.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.CaptureFeedback;
import com.dramevik.capture.face.api.model.FaceImage;
import com.dramevik.capture.face.api.model.FaceTrackingInfo;
import com.dramevik.capture.face.api.model.Liveness;
import com.dramevik.capture.face.api.model.PointerInfo;
import com.dramevik.capture.face.api.model.TargetInfo;
import com.dramevik.capture.face.api.remote.model.OvalOverlay;
import com.dramevik.capture.face.api.remote.model.StepInfo;

import morpho.urt.msc.models.RTImage;

public interface CaptureListener {
    void onCancel();

    /**
     * Events arrive as Image2 values, while results arrive as a CaptureObserver.
     */
    void onCaptureEvent(Image2 pEvent);

    void onCaptureResult(CaptureObserver pCaptureResult);

    void onCaptureStarted();

    void onCaptureStopped();

    void onError(com.dramevik.capture.face.api.model.Error pError);

    void onFeedback(CaptureFeedback pFeedback);

    void onFinished();

    void onFaceTrackingInfo(FaceTrackingInfo pFaceTrackingInfo);

    void onImage(FaceImage pImage);

    void onLiveness(Liveness pLiveness);

    void onOvalOverlay(OvalOverlay pOvalOverlay);

    void onPointerInfo(PointerInfo pPointerInfo);

    /**
     * Delivers captured image content as raw bytes, alongside onImage, which receives a FaceImage.
     */
    void onImageBytes(byte[] imageBytes);

    /**
     * Preview frames arrive in the RTImage form.
     */
    void onPreviewImage(RTImage image);

    void onProgress(int pProgress);

    void onReset();

    void onRotation(float roll);

    void onSessionEvent(FaceMovementDetector pEvent);

    void onStepInfo(StepInfo pStepInfo);

    void onTargetInfo(TargetInfo pTargetInfo);

    void onTimeout();
}
