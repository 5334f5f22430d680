/*
 * Mutable holder for the state of one recorded video: its paths, a hex SHA-256 hash and an
 * optional label. updateVideoPath must run before computeVideoHash. toRecordInfo yields a record
 * only once a hash exists. reset returns every field to null so the holder can be reused.
 */
package com.dramevik.facecapturesdk

import java.io.File
import java.security.MessageDigest

/** Holds the paths, hash and label of a stored video file. */
internal class VideoFileHolder {

    var cachedPath: String? = null
        private set

    private var videoPath: String? = null

    private var videoHash: String? = null

    private var label: String? = null

    fun updateLabel(label: String?) {
        this.label = label
    }

    fun updateCachedPath(path: String) {
        cachedPath = path
    }

    fun updateVideoPath(path: String) {
        videoPath = path
    }

    /**
     * Throws if no video path is set. Reads the whole file into memory and returns its raw bytes,
     * not the digest.
     */
    fun computeVideoHash(): ByteArray {
        val recordPath = videoPath ?: throw IllegalStateException("There is no video path stored.")
        val videoFile = File(recordPath)
        val videoBytes = videoFile.readBytes()
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(videoBytes)
        val videoHash = digest.digest()
        // The 32-byte digest becomes a 64-character hex string.
        this.videoHash = videoHash.joinToString("", transform = HexByteFormatter)
        return videoBytes
    }

    /**
     * Returns null before a hash is computed or after reset. The label may be null.
     */
    fun toRecordInfo() = videoHash?.let { VideoRecord(it, label) }

    fun reset() {
        cachedPath = null
        videoPath = null
        videoHash = null
        label = null
    }
}
