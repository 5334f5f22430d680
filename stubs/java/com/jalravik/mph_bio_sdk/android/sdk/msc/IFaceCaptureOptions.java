// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc;

import com.dramevik.smartsdk.video.VideoRecordingOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Cr2dConfiguration;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.ICaptureOptions;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness;
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * Face capture settings on top of the common ones.
 */
public interface IFaceCaptureOptions extends ICaptureOptions {
    Cr2dConfiguration getCr2dConfiguration();

    int getSeed();

    void setSeed(int seed);

    boolean isSeedSet();

    FaceLiveness getLiveness();

    FaceLivenessSecurityLevel getFaceLivenessSecurityLevel();

    void setFaceLivenessSecurityLevel(FaceLivenessSecurityLevel securityLevel);

    double getImageCompressionQuality();

    void setImageCompressionQuality(@Nullable Double quality);

    VideoRecordingOptions getVideoRecordingOptions();

    void setVideoRecordingOptions(VideoRecordingOptions videoRecordingOptions);

    int getMaxCapturesBeforeDelay();

    void setMaxCapturesBeforeDelay(int maxCapturesBeforeDelay);

    List<Long> getTimeCaptureDelayArray();

    void setTimeCaptureDelayArray(List<Long> timeCaptureDelayArray);
}
