/*
 * Maps CaptureFeedback constants to switch case numbers 1 to 11 by ordinal, built once at class
 * load; for example, FACE_CENTER_GOOD maps to 5.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.CaptureFeedback;

public final class FeedbackSwitchMap {
    public static final int[] $SwitchMap$com$dramevik$capture$face$api$model$CaptureFeedback;

    static {
        // Sized by values().length so every ordinal is a valid index; constants not listed keep 0,
        // which matches no case and sends a switch to its default.
        int[] mapping = new int[CaptureFeedback.values().length];
        mapping[CaptureFeedback.FACE_INFO_COME_BACK_FIELD.ordinal()] = 1;
        mapping[CaptureFeedback.FACE_INFO_CENTER_MOVE_FORWARDS.ordinal()] = 2;
        mapping[CaptureFeedback.FACE_INFO_CENTER_MOVE_BACKWARDS.ordinal()] = 3;
        mapping[CaptureFeedback.FACE_INFO_TOO_FAST.ordinal()] = 4;
        mapping[CaptureFeedback.FACE_CENTER_GOOD.ordinal()] = 5;
        mapping[CaptureFeedback.FACE_INFO_DONT_MOVE.ordinal()] = 6;
        mapping[CaptureFeedback.FACE_INFO_CHALLANGE_2D.ordinal()] = 7;
        mapping[CaptureFeedback.FACE_INFO_STAND_STILL.ordinal()] = 8;
        mapping[CaptureFeedback.FACE_INFO_NOT_MOVING.ordinal()] = 9;
        mapping[CaptureFeedback.DEVICE_MOVEMENT_DETECTED.ordinal()] = 10;
        mapping[CaptureFeedback.DEVICE_MOVEMENT_ENDED.ordinal()] = 11;
        // Published only after all entries are filled.
        $SwitchMap$com$dramevik$capture$face$api$model$CaptureFeedback = mapping;
    }
}
