// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers;
import com.dramevik.smartsdk.capture.msc.data.finger.Hand;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness;

/**
 * Finger capture settings on top of the common ones.
 */
public interface IFingerCaptureOptions extends ICaptureOptions {
    AmputeeFingers getAmputeeFingers();

    void setAmputeeFingers(AmputeeFingers amputeeFingers);

    BioCaptureMode getBioCaptureMode();

    void setBioCaptureMode(BioCaptureMode bioCaptureMode);

    IBiometricReference getBiometricReference();

    void setBiometricReference(IBiometricReference biometricReference);

    long getCrossMatchingVerificationThreshold();

    void setCrossMatchingVerificationThreshold(long threshold);

    Hand getHand();

    void setHand(Hand hand);

    FingerLiveness getLiveness();

    void setLiveness(FingerLiveness liveness);

    int getMaxNumberOfCaptures();

    void setMaxNumberOfCaptures(int maxNumberOfCaptures);

    long getThreshold();

    void setThreshold(long threshold);

    boolean getUHDResolutionEnabled();

    void setUHDResolutionEnabled(boolean uhdEnabled);
}
