/*
 * Carries one captured document image together with its quality metrics, location, level, encoded
 * bytes, converted engine image and timeout flag. equals, hashCode and toString are written by
 * hand, so the byte array is compared, hashed and printed by content rather than by reference.
 */
package com.dramevik.mscprovider

import morpho.rt.imageconvert.Image

class MscDocumentImage(
    val sharpness: Int,
    val integrity: Int,
    val reflection: Boolean,
    val lighting: Int,
    val location: DocumentCorners,
    val documentLevel: DocumentLevel,
    val img: ByteArray,
    val morphoImage: Image,
    val capturedBeforeTimeout: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MscDocumentImage) return false

        if (sharpness != other.sharpness) return false
        if (integrity != other.integrity) return false
        if (reflection != other.reflection) return false
        if (lighting != other.lighting) return false
        if (location != other.location) return false
        if (documentLevel != other.documentLevel) return false
        if (!img.contentEquals(other.img)) return false
        // The engine image is compared with its own equals, so equality here depends on how that
        // type defines it.
        if (morphoImage != other.morphoImage) return false
        if (capturedBeforeTimeout != other.capturedBeforeTimeout) return false

        return true
    }

    /**
     * Covers the same fields as equals with the usual multiplier of 31, so equal objects always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = sharpness
        result = 31 * result + integrity
        result = 31 * result + (if (reflection) 1 else 0)
        result = 31 * result + lighting
        result = 31 * result + location.hashCode()
        result = 31 * result + documentLevel.hashCode()
        result = 31 * result + img.contentHashCode()
        result = 31 * result + morphoImage.hashCode()
        result = 31 * result + (if (capturedBeforeTimeout) 1 else 0)
        return result
    }

    override fun toString(): String {
        // Prints every byte of img, so the string grows with the image size.
        return "MscDocumentImage(sharpness=$sharpness, integrity=$integrity, reflection=$reflection, lighting=$lighting, location=$location, documentLevel=$documentLevel, img=${img.contentToString()}, morphoImage=$morphoImage, capturedBeforeTimeout=$capturedBeforeTimeout)"
    }
}
