// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.data;

import com.jalravik.mph_bio_sdk.android.sdk.diagnostic.debug.settings.DebugDataSettings;

/**
 * Defaults: front camera, torch and overlay off, 120 s timeout, no debug data.
 */
public class CaptureOptions implements ICaptureOptions {
    private Camera camera = Camera.FRONT;
    private Torch torch = Torch.OFF;
    private Overlay overlay = Overlay.OFF;
    private long captureTimeout = 120L;
    private DebugDataSettings debugSettings = new DebugDataSettings(false, false);

    public CaptureOptions() {
    }

    public CaptureOptions(ICaptureOptions other) {
        camera = other.getCamera();
        torch = other.getTorch();
        overlay = other.getOverlay();
        captureTimeout = other.getCaptureTimeout();
        debugSettings = other.getDebugSettings();
    }

    @Override
    public Camera getCamera() {
        return camera;
    }

    @Override
    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public Torch getTorch() {
        return torch;
    }

    @Override
    public void setTorch(Torch torch) {
        this.torch = torch;
    }

    @Override
    public Overlay getOverlay() {
        return overlay;
    }

    @Override
    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    @Override
    public long getCaptureTimeout() {
        return captureTimeout;
    }

    @Override
    public void setCaptureTimeout(long captureTimeout) {
        this.captureTimeout = captureTimeout;
    }

    @Override
    public DebugDataSettings getDebugSettings() {
        return debugSettings;
    }

    @Override
    public void setDebugDataSettings(DebugDataSettings debugDataSettings) {
        this.debugSettings = debugDataSettings;
    }
}
