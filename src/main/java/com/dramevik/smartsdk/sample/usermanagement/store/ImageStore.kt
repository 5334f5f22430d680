package com.dramevik.smartsdk.sample.usermanagement.store

import android.graphics.Bitmap
import java.io.IOException

/**
 * Each key can hold a plain image and a separate WSQ image; each read and remove method acts on
 * only one of them.
 */
interface ImageStore {

    // Save data to an image
    @Throws(IOException::class)
    fun saveImage(imageKey: String, data: ByteArray)

    // Save data to an WSQ image
    @Throws(IOException::class)
    fun saveWSQImage(imageKey: String, data: ByteArray)

    // Remove an WSQ image
    @Throws(IOException::class)
    fun removeWSQImage(imageKey: String)

    // Retrieve data from an image
    @Throws(IOException::class)
    fun getImageData(imageKey: String): ByteArray

    // Retrieve data from an WSQ image
    @Throws(IOException::class)
    fun getWSQImageData(imageKey: String): ByteArray

    // Remove an image
    @Throws(IOException::class)
    fun removeImage(imageKey: String)

    // Convert image data to a Bitmap
    fun getBitmap(imageKey: String): Bitmap?
}
