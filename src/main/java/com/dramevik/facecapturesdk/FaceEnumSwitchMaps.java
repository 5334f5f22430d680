/*
 * Builds lookup tables that turn enum ordinals into small case numbers, so a switch over
 * LivenessMode, QualityLevel or Camera can branch on a plain int. Each table is sized from its
 * enum's values() and filled once in the static initializer. Any constant not listed keeps 0.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.Camera;

public final class FaceEnumSwitchMaps {
    public static final int[] $SwitchMap$com$dramevik$facecapturesdk$LivenessMode;
    public static final int[] $SwitchMap$com$dramevik$facecapturesdk$CaptureLevel;
    public static final int[] $SwitchMap$com$dramevik$capture$face$api$Camera;

    static {
        int[] livenessModes = new int[LivenessMode.values().length];
        // LIVENESS_PASSIVE is declared third in LivenessMode, so slot 2 gets case 1. Slots come
        // from ordinal(), so reordering the enum needs no change here.
        livenessModes[LivenessMode.LIVENESS_PASSIVE.ordinal()] = 1;
        livenessModes[LivenessMode.LIVENESS_PASSIVE_VIDEO.ordinal()] = 2;
        livenessModes[LivenessMode.LIVENESS_HIGH.ordinal()] = 3;
        livenessModes[LivenessMode.LIVENESS_ACTIVE.ordinal()] = 4;
        $SwitchMap$com$dramevik$facecapturesdk$LivenessMode = livenessModes;
        int[] captureLevels = new int[QualityLevel.values().length];
        captureLevels[QualityLevel.LOW.ordinal()] = 1;
        captureLevels[QualityLevel.MEDIUM.ordinal()] = 2;
        captureLevels[QualityLevel.HIGH.ordinal()] = 3;
        $SwitchMap$com$dramevik$facecapturesdk$CaptureLevel = captureLevels;
        int[] cameras = new int[Camera.values().length];
        cameras[Camera.FRONT.ordinal()] = 1;
        cameras[Camera.REAR.ordinal()] = 2;
        $SwitchMap$com$dramevik$capture$face$api$Camera = cameras;
    }
}
