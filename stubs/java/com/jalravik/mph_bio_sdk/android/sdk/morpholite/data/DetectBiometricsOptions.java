// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality;

/**
 * What to look for when extracting templates from an image.
 */
public class DetectBiometricsOptions {
    private BiometricLocation biometricLocation = BiometricLocation.UNKNOWN;
    private BiometricModality biometricModality = BiometricModality.UNKNOWN;

    public BiometricLocation getBiometricLocation() {
        return biometricLocation;
    }

    public void setBiometricLocation(BiometricLocation biometricLocation) {
        this.biometricLocation = biometricLocation;
    }

    public BiometricModality getBiometricModality() {
        return biometricModality;
    }

    public void setBiometricModality(BiometricModality biometricModality) {
        this.biometricModality = biometricModality;
    }
}
