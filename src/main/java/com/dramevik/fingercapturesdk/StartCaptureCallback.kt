package com.dramevik.fingercapturesdk

/**
 * Registered under FINGER_CAPTURED: reads the captured image from the engine and hands it to the
 * aggregator as a frame. Nothing is sent when the engine has no image.
 */
internal class StartCaptureCallback(
    private val msc: MscPreviewController,
    private val aggregator: FingerCaptureListener
) : MscCallbackBase(MscEventType.FINGER_CAPTURED) {

    override fun Callback() {
        val image = msc.getImage() ?: return
        // A latent capture yields one print: the first finger, position LATENT, no quality score.
        aggregator.onFrame(FingerImage(image, 0, 0, FingerPosition.LATENT))
    }
}
