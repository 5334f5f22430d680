// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.async;

/**
 * Result of an asynchronous matcher operation.
 */
public interface BioMatcherAsyncCallbacks<T> {
    void onPreExecute();

    void onSuccess(T result);

    void onError(Exception exception);
}
