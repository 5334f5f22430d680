package com.dramevik.facecapturesdk

import com.google.gson.Gson
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Builds the named parts of the liveness requests: raw bytes with their media type, or any other
 * value as JSON.
 */
internal class ResponseConverter(private val gson: Gson = Gson()) {

    fun createPart(name: String, data: ByteArray, mediaType: MediaType): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, name, RequestBody.create(mediaType, data))

    fun createPart(name: String, value: Any): MultipartBody.Part =
        MultipartBody.Part.createFormData(name, null, RequestBody.create(MediaTypes.getJsonMediaType(), gson.toJson(value)))
}
