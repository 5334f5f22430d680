/*
 * Single network error kind, HTTP_ERRORS, whose value is fixed at 14000.
 */
package com.dramevik.facecapturesdk;

public enum NetworkErrorCode {
    HTTP_ERRORS;

    private final int value;


    NetworkErrorCode() {
        this.value = 14000;
    }

    public final int getValue() {
        return this.value;
    }
}
