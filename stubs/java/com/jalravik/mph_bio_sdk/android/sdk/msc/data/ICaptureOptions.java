// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;

/**
 * Settings every capture shares. The timeout is in seconds.
 */
public interface ICaptureOptions {
    Camera getCamera();

    void setCamera(Camera camera);

    Torch getTorch();

    void setTorch(Torch torch);

    Overlay getOverlay();

    void setOverlay(Overlay overlay);

    long getCaptureTimeout();

    void setCaptureTimeout(long captureTimeout);

    DebugDataSettings getDebugSettings();

    void setDebugDataSettings(DebugDataSettings debugDataSettings);
}
