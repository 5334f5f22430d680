package com.dramevik.smartsdk.sample.usermanagement.store

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.IOException

/**
 * Implementation of [ImageStore] using [FileStore] to manage image data.
 */
class UserImageStore(private val fileStore: FileStore) : ImageStore {

    companion object {
        private const val TAG = "UserImageStore"
    }

    /**
     * Saves an image to the file store.
     *
     * @param imageKey The key or name of the image to be saved
     * @param data The image data to be saved
     */
    @Throws(IOException::class)
    override fun saveImage(imageKey: String, data: ByteArray) {
        Log.d(TAG, "Saving image: $imageKey")
        fileStore.save(imageKey, data)
    }

    /**
     * Retrieves image data from the file store.
     *
     * @param imageKey The key or name of the image to retrieve
     * @return The image data
     */
    @Throws(IOException::class)
    override fun getImageData(imageKey: String): ByteArray {
        Log.d(TAG, "Reading image: $imageKey")
        return fileStore.read(imageKey)
    }

    /**
     * Saves a WSQ image to the file store.
     *
     * @param imageKey The key or name of the WSQ image to be saved
     * @param data The WSQ image data to be saved
     */
    @Throws(IOException::class)
    override fun saveWSQImage(imageKey: String, data: ByteArray) {
        Log.d(TAG, "Saving WSQ image: $imageKey")
        // WSQ data goes under the key with "WSQ" appended, e.g. key "face1" is stored as
        // "face1WSQ", so it sits beside the plain image of the same key.
        fileStore.save(imageKey+"WSQ", data)
    }

    /**
     * Removes a WSQ image from the file store.
     *
     * @param imageKey The key or name of the WSQ image to be removed
     */
    @Throws(IOException::class)
    override fun removeWSQImage(imageKey: String) {
        Log.d(TAG, "Removing WSQ image: $imageKey")
        // Uses the same suffix as saveWSQImage and getWSQImageData; changing it in one place alone
        // leaves the file unreachable.
        fileStore.remove(imageKey+"WSQ")
    }

    /**
     * Retrieves WSQ image data from the file store.
     *
     * @param imageKey The key or name of the WSQ image to retrieve
     * @return The WSQ image data
     */
    @Throws(IOException::class)
    override fun getWSQImageData(imageKey: String): ByteArray {
        Log.d(TAG, "Reading WSQ image: $imageKey")
        return fileStore.read(imageKey+"WSQ")
    }

    /**
     * Removes an image from the file store.
     *
     * @param imageKey The key or name of the image to be removed
     */
    @Throws(IOException::class)
    override fun removeImage(imageKey: String) {
        Log.d(TAG, "Removing image: $imageKey")
        fileStore.remove(imageKey)
    }

    /**
     * Converts image data to a Bitmap object.
     *
     * @param imageKey The key or name of the image to convert
     * @return The Bitmap object created from the image data, or null if the image could not be read
     */
    override fun getBitmap(imageKey: String): Bitmap? {
        return try {
            val imageData = getImageData(imageKey)
            // decodeByteArray returns null for bytes it cannot decode, so null covers undecodable
            // data as well as a failed read.
            BitmapFactory.decodeByteArray(imageData, 0, imageData.size)
        } catch (err: IOException) {
            Log.e("ERROR", "Closeable resource is unexpectedly null.\n $err")
            null
        }
    }
}
