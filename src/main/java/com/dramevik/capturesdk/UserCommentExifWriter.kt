/*
 * Writes a UserCommentData into an image's EXIF user comment as Gson JSON. If reading, writing or
 * I/O fails, embedUserComment returns the input bytes unchanged, so the result alone does not show
 * whether the comment was written.
 */
package com.dramevik.capturesdk

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.apache.commons.imaging.ImageReadException
import org.apache.commons.imaging.ImageWriteException
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet

internal object UserCommentExifWriter {

    @JvmStatic
    fun embedUserComment(image: ByteArray, userComment: UserCommentData): ByteArray =
        try {
            // Uses the input size as the starting buffer capacity, since the output is about the
            // same size.
            val newImageBytes = ByteArrayOutputStream(image.size)
            // Starts from an empty set instead of the image's current metadata, so the rewritten
            // EXIF holds only the user comment.
            val outputSet = TiffOutputSet()

            outputSet.getOrCreateExifDirectory()
                .add(ExifTagConstants.EXIF_TAG_USER_COMMENT, serializeUserComment(userComment))

            ExifRewriter().updateExifMetadataLossy(image, newImageBytes, outputSet)

            newImageBytes.flush()
            newImageBytes.toByteArray()
        } catch (e: ImageWriteException) {
            e.toString()
            image
        } catch (e: ImageReadException) {
            e.toString()
            image
        } catch (e: IOException) {
            e.toString()
            image
        }

    /**
     * Creates a new Gson for each call and serializes every field of the data.
     */
    fun serializeUserComment(userComment: UserCommentData) = Gson().toJson(userComment)
}
