/*
 * Saves preview frames as JPEG files in one directory while recording is on. Construction empties
 * the directory and deletes its sibling directories; start begins a fresh frame list and stop
 * cancels pending writes. Each frame is listed at once but encoded and written later on the IO
 * scope, so a listed file may not exist yet.
 */
package com.dramevik.native_

import com.dramevik.common.capturesdk.core.utils.dump
import com.dramevik.common.capturesdk.core.utils.rawToJPEG
import com.dramevik.common.capturesdk.core.utils.resizeAndCompressToJPEG
import com.dramevik.common.capturesdk.core.video.VideoRecordingOptions
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import morpho.urt.msc.models.RTImage

class FilePreviewRecorder(
    private val directory: File,
    private var videoConfig: VideoRecordingOptions
) : FrameCollector {

    private var recording = false
    private var frames: MutableList<PreviewImage> = mutableListOf()
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Throws IllegalArgumentException if the directory is missing; otherwise only its direct files
     * are removed.
     */
    init {
        if (directory.exists()) {
            directory.listFiles()?.forEach { it.delete() }
        } else
            throw IllegalArgumentException("Directory $directory does not exist")

        // Delete other directories if any
        directory.parentFile?.listFiles()?.forEach {
            // Every sibling under the parent is first cleared of its direct files and then
            // deleted.
            if (it.name != directory.name) {
                it.listFiles()?.forEach { file ->
                    file.delete()
                }
                it.delete()
            }
        }
    }

    override fun onPreviewImage(previewImage: RTImage) {
        if (recording) {
            // The millisecond time serves as both the file name and the frame timestamp.
            val time = System.currentTimeMillis()
            val image = PreviewImage(
                file = File(directory, "$time.jpeg"),
                timestamp = time,
                width = previewImage.width,
                height = previewImage.height
            )
            // This uses the same lock as clearFrames, which takes the list's contents and empties
            // it.
            synchronized(this) { frames.add(image) }
            scope.launch {
                if (isActive) {
                    // Frames wider than the configured width are downscaled; for example, 1920
                    // wide with a width of 1280 is resized, while narrower frames are only
                    // compressed.
                    val bytes = if (previewImage.width > videoConfig.width) {
                        resizeAndCompressToJPEG(
                            previewImage,
                            videoConfig.width,
                            videoConfig.compressionRate
                        )
                    } else {
                        rawToJPEG(previewImage, videoConfig.compressionRate)
                    }
                    image.file.dump(bytes)
                }
            }
        }
    }

    override fun stop() {
        // Pending writes are cancelled, but the scope stays usable for clearFrames and a new
        // recording.
        scope.coroutineContext.cancelChildren()
        recording = false
    }

    override fun applyOptions(videoConfig: VideoRecordingOptions) {
        this.videoConfig = videoConfig
    }

    override fun start() {
        // Assigning a new list means a list returned earlier by getFrames stays unchanged.
        frames = mutableListOf()
        recording = true
    }

    /**
     * Returns the live list, not a copy.
     */
    override fun getFrames(): List<PreviewImage> = frames

    override fun clearFrames() {
        // Deletion runs on the IO scope, so files may still exist right after this returns.
        val cleared = synchronized(this) { frames.toList().also { frames.clear() } }
        scope.launch {
            cleared.forEach {
                if (it.file.exists()) {
                    it.file.delete()
                }
            }
        }
    }
}
