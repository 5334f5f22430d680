/*
 * Single app type, MSC_APP_FACE, whose code is fixed at 2.
 */
package com.dramevik.facecapturesdk;

public enum MscAppType {
    MSC_APP_FACE;

    private final int code;


    MscAppType() {
        this.code = 2;
    }

    public final int getCode() {
        return this.code;
    }
}
