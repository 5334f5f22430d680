/*
 * Maps Liveness constants to switch case numbers: ACTIVE 1, PASSIVE_VIDEO 2, PASSIVE 3; any other
 * constant keeps 0 and sends a switch to its default.
 */
package com.dramevik.facecapturesdk;

import com.dramevik.capture.face.api.model.Liveness;

public final class LivenessSwitchMap {
    public static final int[] $SwitchMap$com$dramevik$capture$face$api$model$Liveness;

    static {
        int[] mapping = new int[Liveness.values().length];
        mapping[Liveness.ACTIVE.ordinal()] = 1;
        mapping[Liveness.PASSIVE_VIDEO.ordinal()] = 2;
        mapping[Liveness.PASSIVE.ordinal()] = 3;
        $SwitchMap$com$dramevik$capture$face$api$model$Liveness = mapping;
    }
}
