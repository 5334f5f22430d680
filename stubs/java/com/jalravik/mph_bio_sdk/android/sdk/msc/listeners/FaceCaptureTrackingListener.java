// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.FaceTracking;

import java.util.List;

/**
 * Faces found in each preview frame.
 */
public interface FaceCaptureTrackingListener {
    void onTracking(List<FaceTracking> trackingInfo);
}
