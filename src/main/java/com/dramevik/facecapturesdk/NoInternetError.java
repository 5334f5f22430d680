/*
 * SdkError for a missing internet connection, carrying the NO_INTERNET_CONNECTION code.
 */
package com.dramevik.facecapturesdk;

public final class NoInternetError extends SdkError {
    public NoInternetError() {
        super("User is not connected with internet", FaceSdkErrorCode.NO_INTERNET_CONNECTION.getValue());
    }
}
