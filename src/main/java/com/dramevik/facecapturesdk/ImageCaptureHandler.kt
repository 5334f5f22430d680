/*
 * Handles the colour-image-captured event by reading the biometric image and the optional face
 * metadata from the MSC wrapper and passing both to the listener as one Image2.
 */
package com.dramevik.facecapturesdk

import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils

import morpho.urt.msc.models.RTBuffer
import morpho.urt.msc.models.RTImage

internal class ImageCaptureHandler(
    private val aggregator: CaptureListener,
    private val mscWrapper: MscWrapper2,
) : CallbackTask(CaptureEventType.IMAGE_COLOR_CAPTURE_SUCCEEDED) {

  override fun Callback() {
    // With no image, the event is dropped and the aggregator hears nothing.
    val rtImage: RTImage = mscWrapper.getRtImage(ImageParameter.BIO_IMAGE.code) ?: return
    val rtBuffer: RTBuffer? = mscWrapper.getRtBuffer(CaptureParameter.FACE_METADATA.code)
    val colorSpace = ImageUtils.getColorSpace(rtImage.colorSpace)

    // The metadata stays null when the engine returns no buffer, and Image2 then carries no
    // payload.
    val metadata: EncodedPayload? =
        rtBuffer?.let {
          EncodedPayload(it.data, Base64Decoder())
        }

    aggregator.onCaptureEvent(
        Image2(
            data = rtImage.data.data,
            stride = rtImage.stride,
            width = rtImage.width,
            height = rtImage.height,
            colorSpace = colorSpace,
            resolution = rtImage.resolutionDPI.toFloat(),
            metadata = metadata,
        )
    )
  }
}
