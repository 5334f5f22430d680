/*
 * Copies the four quality values of an engine document image into an analytics ImageQuality tagged
 * with the given side string.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.analytics.event.ImageQuality

internal fun toImageQuality(image: MscDocumentImage, side: String) =
        ImageQuality(
                reflection = image.reflection,
                lighting = image.lighting,
                integrity = image.integrity,
                sharpness = image.sharpness,
                side = side
        )
