// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import android.os.Bundle;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceImage;

/**
 * Outcome of a face capture.
 */
public interface FaceCaptureResultListener {
    void onCaptureSuccess(FaceImage image);

    void onCaptureFailure(CaptureError captureError, IBiometricInfo biometricInfo, Bundle extraInfo);
}
