/*
 * Holds finger capture settings on top of the shared capture options: capture mode, hand, amputee
 * fingers, liveness, matching thresholds, a capture attempt count, an optional biometric reference
 * and a UHD flag. The mode-and-hand constructor applies finger defaults for timeout, camera and
 * torch. The copying constructor takes finger fields only when the source is itself
 * IFingerCaptureOptions. Most setters store values directly, but setAmputeeFingers also changes
 * the capture mode and setMaxNumberOfCaptures validates its input.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers
import com.dramevik.smartsdk.capture.msc.data.finger.Hand
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IBiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness

import java.security.InvalidParameterException
import java.util.Objects

class FingerCaptureOptions : CaptureOptions, IFingerCaptureOptions {

    companion object {
        /**
         * Assigned to the inherited captureTimeout, but only by the mode-and-hand constructor.
         */
        private const val DEFAULT_FINGER_CAPTURE_TIMEOUT = 10L
        private const val DEFAULT_MAX_NUMBER_OF_CAPTURES = 2
        private val defaultTorch = Torch.ON
        private val defaultCamera = Camera.REAR
    }

    private var threshold: Long = 3500L

    private var liveness: FingerLiveness = FingerLiveness.LOW

    private var amputeeFingers: AmputeeFingers = AmputeeFingers()

    private var crossMatchingMaxNumberOfCaptures: Int = DEFAULT_MAX_NUMBER_OF_CAPTURES

    private var crossMatchingVerificationThreshold: Long = 3500L

    private var hand: Hand = Hand.RIGHT

    /**
     * Stays null until a constructor or setter sets it; the copying constructor leaves it null
     * when the source is not IFingerCaptureOptions.
     */
    private var bioCaptureMode: BioCaptureMode? = null

    private var biometricReference: IBiometricReference? = null

    private var UHDResolutionEnabled: Boolean = false

    constructor(captureMode: BioCaptureMode, hand: Hand) : super() {
        // Overrides the inherited timeout with 10, then sets the rear camera and torch ON before
        // storing mode and hand.
        captureTimeout = DEFAULT_FINGER_CAPTURE_TIMEOUT
        setDefaultCameraConfiguration()
        this.bioCaptureMode = captureMode
        this.hand = hand
    }

    constructor(captureOptions: ICaptureOptions) : super(captureOptions) {
        // For any other ICaptureOptions only the inherited settings are copied, and finger fields
        // keep their defaults, e.g. threshold 3500, liveness LOW and hand RIGHT.
        if (captureOptions is IFingerCaptureOptions) {
            this.biometricReference = captureOptions.biometricReference
            this.bioCaptureMode = captureOptions.bioCaptureMode
            this.amputeeFingers = captureOptions.amputeeFingers
            this.hand = captureOptions.hand
            this.liveness = captureOptions.liveness
            this.UHDResolutionEnabled = captureOptions.getUHDResolutionEnabled()
            this.crossMatchingMaxNumberOfCaptures = captureOptions.maxNumberOfCaptures
            this.crossMatchingVerificationThreshold = captureOptions.crossMatchingVerificationThreshold
            this.threshold = captureOptions.threshold
        }
    }


    private fun setDefaultCameraConfiguration() {
        camera = defaultCamera
        // Goes through the deprecated setTorch override, which only delegates to the base setter.
        setTorch(defaultTorch)
    }

    override fun getAmputeeFingers() = amputeeFingers

    override fun getBioCaptureMode(): BioCaptureMode? = bioCaptureMode

    override fun getBiometricReference(): IBiometricReference? = biometricReference

    override fun getCrossMatchingVerificationThreshold() = crossMatchingVerificationThreshold

    override fun getHand() = hand

    override fun getLiveness() = liveness

    override fun getMaxNumberOfCaptures() = crossMatchingMaxNumberOfCaptures

    override fun getThreshold() = threshold

    @Deprecated(
        message = "As of release 4.33.0, no longer for use. Will be removed in 4.39.0.",
        level = DeprecationLevel.WARNING
    )
    override fun getTorch(): Torch {
        return super.getTorch()
    }

    override fun getUHDResolutionEnabled() = UHDResolutionEnabled

    override fun hashCode(): Int {
        // Sums the hash codes of mode, liveness and timeout; Objects.hashCode turns a null mode
        // into 0.
        var result = 0
        result += Objects.hashCode(bioCaptureMode)
        result += Objects.hashCode(liveness)
        result += Objects.hashCode(captureTimeout)
        return result
    }

    override fun setAmputeeFingers(amputeeFingers: AmputeeFingers) {
        this.amputeeFingers = amputeeFingers
        // Any mode other than AUTHENTICATION, including null, becomes FINGERS, while
        // AUTHENTICATION is kept.
        if (bioCaptureMode != BioCaptureMode.AUTHENTICATION) {
            bioCaptureMode = BioCaptureMode.FINGERS
        }
    }

    override fun setBioCaptureMode(bioCaptureMode: BioCaptureMode) {
        this.bioCaptureMode = bioCaptureMode
    }

    override fun setBiometricReference(biometricReference: IBiometricReference) {
        this.biometricReference = biometricReference
    }

    override fun setCrossMatchingVerificationThreshold(threshold: Long) {
        crossMatchingVerificationThreshold = threshold
    }

    override fun setHand(hand: Hand) {
        this.hand = hand
    }

    override fun setLiveness(liveness: FingerLiveness) {
        this.liveness = liveness
    }

    override fun setMaxNumberOfCaptures(crossMatchingCaptureAttempts: Int) {
        // Counts below one throw InvalidParameterException and leave the stored value unchanged,
        // e.g. 0 is rejected and 1 is accepted.
        if (crossMatchingCaptureAttempts < 1) {
            throw InvalidParameterException("You cannot set this parameter below one")
        }
        this.crossMatchingMaxNumberOfCaptures = crossMatchingCaptureAttempts
    }

    override fun setThreshold(threshold: Long) {
        this.threshold = threshold
    }

    @Deprecated(
        message = "As of release 4.33.0, no longer for use. Will be removed in 4.39.0. For finger capture with liveness torch has to be always ON. Turning it to OFF may result in failed liveness.",
        level = DeprecationLevel.WARNING
    )
    override fun setTorch(torch: Torch) {
        super.setTorch(torch)
    }

    override fun setUHDResolutionEnabled(uhdEnabled: Boolean) {
        this.UHDResolutionEnabled = uhdEnabled
    }
}
