/*
 * Maps numeric error codes to named constants and back again. Each constant carries its own code,
 * and a static table built once from all the constants turns a code into that constant's name.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.error;

import java.util.HashMap;
import java.util.Map;

/**
 * All possible error codes the SDK may return.
 */
public enum BioCaptureHandlerError {
    MSC_ERR_PARAMETERS(-1),
    MSC_ERR_PARAMETER_UNKNOWN(-2),
    MSC_ERR_MEMALLOC(-3),
    MSC_ERR_INIT(-4),
    MSC_ERR_GRAPH_INITIALISATION_FAILED(-5),
    MSC_ERR_PARAMETER_NOT_FOUND(-6),
    MSC_ERR_PARAMETER_SIZE(-7),
    MSC_ERR_TYPE_MISMATCH(-8),
    MSC_ERR_INVALID_HANDLE(-9),
    MSC_ERR_LICENSE(-10),
    MSC_ERR_APPLINOTAVAILABLE(-11),
    MSC_ERR_PROFILENOTAVAILABLE(-12),
    NOT_EXECUTED(-1000),
    LIBS_NOT_FOUND(-1001),
    NO_CONTEXT_SET(-1002),
    MSC_ERR_SUBPROFILENOTAVAILABLE(-13),
    MSC_ERR_UNKNOWN(-14),
    MSC_ERR_INVALID_OPERATION(-15),
    MSC_ERR_INCOMPATIBLE_API_VERSION(-16),
    MSC_ERR_PARAMETER_WRONG_TYPE(-18),
    MSC_ERR_PARAMETER_NOT_SET(-19),
    UNKNOWN(-2000);

    /**
     * This field is declared before the static block so it exists when the block fills it. Its
     * keys are the codes, and its values are the constant names rather than the constants
     * themselves.
     */
    private static final Map<Integer, String> int2enum = new HashMap<>();

    static {
        // building enum int 2 string map
        for (BioCaptureHandlerError enumInstance : BioCaptureHandlerError.values()) {
            int2enum.put(enumInstance.getMscValue(), enumInstance.name());
        }
    }

    private final int mscValue;

    BioCaptureHandlerError(final int mscValue) {
        this.mscValue = mscValue;
    }

    /**
     * Looks the code up in the table. For example, -10 gives "MSC_ERR_LICENSE", while a code with
     * no constant, such as -17, gives null.
     */
    public static String getEnum(final int mscValue) {
        return int2enum.get(mscValue);
    }

    public int getMscValue() {
        return mscValue;
    }
}
