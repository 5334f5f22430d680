/*
 * On preview events, fetches the preview RTImage from the wrapper and forwards it; a null image
 * sends nothing.
 */
package com.dramevik.facecapturesdk

import morpho.urt.msc.models.RTImage

internal class PreviewImageCallback(private val aggregator: CaptureListener, private val mscWrapper: MscWrapper2) : CallbackTask(CaptureEventType.PREVIEW) {
    override fun Callback() {
        val previewImage: RTImage = mscWrapper.getRtImage(ImageParameter.PREVIEW_IMAGE.code) ?: return
        aggregator.onPreviewImage(previewImage)
    }
}
