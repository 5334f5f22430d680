/*
 * Maps the four LivenessMode constants to switch case numbers 1 to 4 by ordinal; any constant not
 * listed keeps 0 and sends a switch to its default.
 */
package com.dramevik.facecapturesdk;

public final class LivenessModeSwitchMap {
    public static final int[] $SwitchMap$com$dramevik$facecapturesdk$LivenessMode;

    static {
        int[] mapping = new int[LivenessMode.values().length];
        mapping[LivenessMode.LIVENESS_ACTIVE.ordinal()] = 1;
        mapping[LivenessMode.LIVENESS_HIGH.ordinal()] = 2;
        mapping[LivenessMode.LIVENESS_PASSIVE.ordinal()] = 3;
        mapping[LivenessMode.LIVENESS_PASSIVE_VIDEO.ordinal()] = 4;
        $SwitchMap$com$dramevik$facecapturesdk$LivenessMode = mapping;
    }
}
