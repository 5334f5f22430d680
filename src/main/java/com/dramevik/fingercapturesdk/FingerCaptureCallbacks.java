/*
 * Event sink for a finger capture, grouped into lifecycle events, distance and placement feedback,
 * tracked finger boxes, teardown through destroy, and a way to wait for completion.
 */
package com.dramevik.fingercapturesdk;

import com.dramevik.capture.finger.api.model.CaptureDistanceRangeResult;
import com.dramevik.capture.finger.api.model.CurrentCaptureDistance;
import com.dramevik.capture.finger.api.model.FingerBox;
import com.dramevik.capture.finger.api.model.FingerCaptureInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FingerCaptureCallbacks {

    /**
     * Takes a Kotlin Continuation and returns Object, the Java shape of a suspending call: it
     * returns either a result or the coroutine suspension marker.
     */
    Object awaitCompletion(Continuation<? super Unit> continuation);

    void destroy();

    void onCaptureCanceled();

    void onCaptureCompleted();

    void onCaptureFailed();

    void onCaptureProgress(int timeout);

    void onCaptureStarted();

    void onCurrentDistance(CurrentCaptureDistance currentCaptureDistance);

    void onDistanceRangeResult(CaptureDistanceRangeResult captureDistanceRangeResult);

    void onFingerInfo(FingerCaptureInfo fingerCaptureInfo);

    void onTracking(List<FingerBox> list);
}
