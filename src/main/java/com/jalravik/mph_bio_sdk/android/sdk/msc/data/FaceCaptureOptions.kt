/*
 * Holds face capture settings on top of the shared capture options: the cr2d configuration, a
 * seed, liveness mode and security level, image compression quality, video recording options and a
 * capture delay configuration. Instances are built by copying another IFaceCaptureOptions or from
 * a cr2d configuration or a liveness mode, then changed through the interface setters. Both delay
 * settings live in one CaptureDelayConfiguration value that each delay setter replaces with a
 * copy. equals and hashCode cover these fields plus the inherited camera, torch, overlay, timeout
 * and debug settings.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

import com.dramevik.capturesdk.CaptureDelayConfiguration
import com.dramevik.smartsdk.video.VideoRecordingOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFaceCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FaceLivenessSecurityLevel

class FaceCaptureOptions : CaptureOptions, IFaceCaptureOptions {

    companion object {
        /**
         * Sentinel meaning no seed was given; isSeedSet compares the seed against it.
         */
        private const val SEED_UNSET = -1
        private const val CR2D_POINTS_NUMBER = 2
    }

    /**
     * Default for constructors that do not supply a configuration, built from CR2D_POINTS_NUMBER
     * (2).
     */
    private var cr2dConfiguration: Cr2dConfiguration = Cr2dConfigurationPath(CR2D_POINTS_NUMBER)

    private var seed: Int = SEED_UNSET

    private var securityLevel: FaceLivenessSecurityLevel = FaceLivenessSecurityLevel.HIGH

    private var imageCompressionQuality: Double = 0.8

    private var videoRecordingOptions: VideoRecordingOptions = VideoRecordingOptions()

    private var captureDelayConfiguration: CaptureDelayConfiguration = CaptureDelayConfiguration()

    /**
     * Copies every face field from the source. The two delay values are applied onto the default
     * CaptureDelayConfiguration via copy, since the field still holds its initializer value at
     * this point.
     */
    constructor(faceCaptureOptions: IFaceCaptureOptions) : super(faceCaptureOptions) {
        this.cr2dConfiguration = faceCaptureOptions.cr2dConfiguration
        this.seed = faceCaptureOptions.seed
        this.faceLiveness = faceCaptureOptions.liveness
        this.securityLevel = faceCaptureOptions.faceLivenessSecurityLevel
        this.videoRecordingOptions = faceCaptureOptions.videoRecordingOptions
        this.imageCompressionQuality = faceCaptureOptions.imageCompressionQuality
        this.captureDelayConfiguration = captureDelayConfiguration
                .copy(maxCapturesBeforeDelay = faceCaptureOptions.maxCapturesBeforeDelay, timeInMillis = faceCaptureOptions.timeCaptureDelayArray)
    }

    /**
     * Forces ACTIVE liveness, while seed, security level HIGH and quality 0.8 keep their defaults.
     */
    constructor(cr2dConfiguration: Cr2dConfiguration) : super() {
        this.faceLiveness = FaceLiveness.ACTIVE
        this.cr2dConfiguration = cr2dConfiguration
    }

    /**
     * Keeps the default cr2d configuration built from two points.
     */
    constructor(faceLivenessMode: FaceLiveness) : super() {
        this.faceLiveness = faceLivenessMode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals a FaceCaptureOptions.
        if (javaClass != other?.javaClass) return false

        other as FaceCaptureOptions

        if (cr2dConfiguration != other.cr2dConfiguration) return false
        if (seed != other.seed) return false
        if (faceLiveness != other.faceLiveness) return false
        if (securityLevel != other.securityLevel) return false
        // Uses Double.compareTo, so NaN equals NaN while 0.0 and -0.0 differ.
        if (imageCompressionQuality.compareTo(other.imageCompressionQuality) != 0) return false
        if (videoRecordingOptions != other.videoRecordingOptions) return false
        if (captureDelayConfiguration != other.captureDelayConfiguration) return false

        if (camera != other.camera) return false
        if (torch != other.torch) return false
        if (overlay != other.overlay) return false
        if (captureTimeout != other.captureTimeout) return false
        if (debugSettings != other.debugSettings) return false

        return true
    }

    override fun getCr2dConfiguration(): Cr2dConfiguration {
        return cr2dConfiguration
    }

    override fun getFaceLivenessSecurityLevel(): FaceLivenessSecurityLevel {
        return securityLevel
    }

    override fun getImageCompressionQuality(): Double {
        return imageCompressionQuality
    }

    override fun getLiveness(): FaceLiveness? {
        return faceLiveness
    }

    override fun getMaxCapturesBeforeDelay(): Int {
        return captureDelayConfiguration.maxCapturesBeforeDelay
    }

    override fun getSeed(): Int {
        return seed
    }

    override fun getTimeCaptureDelayArray(): List<Long> {
        return captureDelayConfiguration.timeInMillis
    }

    override fun getVideoRecordingOptions(): VideoRecordingOptions {
        return videoRecordingOptions
    }

    /**
     * Combines the same fields that equals checks, starting from 2 and multiplying by 31 at each
     * step. A null liveness adds 0.
     */
    override fun hashCode(): Int {
        var result = 2
        result = 31 * result + cr2dConfiguration.hashCode()
        result = 31 * result + seed
        result = 31 * result + camera.hashCode()
        result = 31 * result + torch.hashCode()
        result = 31 * result + overlay.hashCode()
        result = 31 * result + captureTimeout.hashCode()
        result = 31 * result + debugSettings.hashCode()
        result = 31 * result + (faceLiveness?.hashCode() ?: 0)
        result = 31 * result + securityLevel.hashCode()
        result = 31 * result + imageCompressionQuality.hashCode()
        result = 31 * result + videoRecordingOptions.hashCode()
        result = 31 * result + captureDelayConfiguration.hashCode()
        return result
    }

    /**
     * False until setSeed receives a value other than -1; setting -1 again makes it false.
     */
    override fun isSeedSet(): Boolean = seed != SEED_UNSET

    override fun setFaceLivenessSecurityLevel(securityLevel: FaceLivenessSecurityLevel) {
        this.securityLevel = securityLevel
    }

    fun setImageCompressionQuality(quality: Double) {
        imageCompressionQuality = quality
    }

    /**
     * Bridges the nullable interface setter. A null argument throws NullPointerException at the !!
     * before anything is stored.
     */
    override fun setImageCompressionQuality(quality: Double?) =
            setImageCompressionQuality(quality!!)

    override fun setMaxCapturesBeforeDelay(maxCapturesBeforeDelay: Int) {
        // Replaces the whole delay configuration but carries over the current timeInMillis list,
        // so only the count changes.
        captureDelayConfiguration = captureDelayConfiguration
                .copy(maxCapturesBeforeDelay = maxCapturesBeforeDelay, timeInMillis = captureDelayConfiguration.timeInMillis)
    }

    override fun setSeed(seed: Int) {
        this.seed = seed
    }

    override fun setTimeCaptureDelayArray(timeCaptureDelayArray: MutableList<Long>) {
        // Stores the list as given and carries over the current count.
        captureDelayConfiguration = captureDelayConfiguration
                .copy(maxCapturesBeforeDelay = captureDelayConfiguration.maxCapturesBeforeDelay, timeInMillis = timeCaptureDelayArray)
    }

    override fun setVideoRecordingOptions(videoRecordingOptions: VideoRecordingOptions) {
        this.videoRecordingOptions = videoRecordingOptions
    }

    /**
     * Although declared last, this property is set to null before any constructor body runs, so
     * the liveness the constructors assign is kept.
     */
    private var faceLiveness: FaceLiveness? = null

}
