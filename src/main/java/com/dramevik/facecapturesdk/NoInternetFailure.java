/*
 * CaptureFailure2 carrying the no-internet message and the NO_INTERNET_CONNECTION code.
 */
package com.dramevik.facecapturesdk;

public final class NoInternetFailure extends CaptureFailure2 {
    public NoInternetFailure() {
        super("User is not connected with internet", FaceSdkErrorCode.NO_INTERNET_CONNECTION.getValue());
    }
}
