/*
 * Table from FingerCaptureInfo ordinals to case numbers, with 1 for OPTIMAL, 2 for TOO_CLOSE and 3
 * for TOO_FAR. It is sized from values(), so any further constant keeps 0.
 */
package com.dramevik.fingercapturesdk;

import com.dramevik.capture.finger.api.model.FingerCaptureInfo;

public final class FingerInfoSwitchMaps {
    public static final int[] $SwitchMap$com$dramevik$capture$finger$api$model$FingerCaptureInfo;

    static {
        int[] captureInfos = new int[FingerCaptureInfo.values().length];
        captureInfos[FingerCaptureInfo.OPTIMAL.ordinal()] = 1;
        captureInfos[FingerCaptureInfo.TOO_CLOSE.ordinal()] = 2;
        captureInfos[FingerCaptureInfo.TOO_FAR.ordinal()] = 3;
        $SwitchMap$com$dramevik$capture$finger$api$model$FingerCaptureInfo = captureInfos;
    }
}
