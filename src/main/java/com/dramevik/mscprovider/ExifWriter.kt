/*
 * Stores a MakerNote as Gson JSON in a JPEG's EXIF user comment and returns the rewritten bytes.
 * embedMakerNote builds a TIFF output set holding that single tag, then has commons-imaging's
 * ExifRewriter replace the image's EXIF segment with it. On a caught read, write or IO failure it
 * logs the error and returns the input array unchanged.
 */
package com.dramevik.mscprovider

import com.google.gson.Gson
import com.dramevik.capture.document.wrapper.utils.AndroidLogger
import org.apache.commons.imaging.ImageReadException
import org.apache.commons.imaging.ImageWriteException
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet
import java.io.ByteArrayOutputStream
import java.io.IOException

internal object ExifWriter {
    private const val TAG: String = "ExifUtils"

    private fun toJsonComment(makerNote: MakerNote): String {
        return Gson().toJson(makerNote)
    }

    fun embedMakerNote(image: ByteArray, makerNote: MakerNote): ByteArray {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream(image.size)
            // Starts empty rather than from the image's current metadata, so existing EXIF tags
            // are not carried into the output.
            val outputSet = TiffOutputSet()

            val exifDirectory = outputSet.getOrCreateExifDirectory()
            exifDirectory.add(ExifTagConstants.EXIF_TAG_USER_COMMENT, toJsonComment(makerNote))

            val exifRewriter = ExifRewriter()
            exifRewriter.updateExifMetadataLossy(image, byteArrayOutputStream, outputSet)
            byteArrayOutputStream.flush()
            val scaledImg = byteArrayOutputStream.toByteArray()

            return scaledImg
        } catch (e: ImageWriteException) {
            AndroidLogger.e(TAG, "Cannot add Exif data to image: $e", e)
        } catch (e: ImageReadException) {
            AndroidLogger.e(TAG, "Cannot read image: $e", e)
        } catch (e: IOException) {
            AndroidLogger.e(TAG, e.toString(), e)
        }
        return image
    }
}
