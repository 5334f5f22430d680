package com.dramevik.capture.finger.api.model

/**
 * Latent image with its dimensions and data.
 */
public data class LatentImage(val width: Int, val height: Int, val data: ByteArray) {

    // Compares the array content, not the array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false for null, since a null other has no javaClass.
        if (javaClass != other?.javaClass) return false

        other as LatentImage

        if (width != other.width) return false
        if (height != other.height) return false
        if (!data.contentEquals(other.data)) return false

        return true
    }

    /**
     * Hashes the array content so images equal by bytes also hash alike.
     */
    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        result = 31 * result + data.contentHashCode()
        return result
    }
}
