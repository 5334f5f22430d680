/*
 * Turns an HTTP error body into an ErrorBody using Gson. A null body or any exception while
 * parsing gives a default ErrorBody instead.
 */
package com.dramevik.mscprovider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.ResponseBody

internal object ResponseParser {

    fun parseBody(body: ResponseBody?): ErrorBody = if (body != null) {
        val jsonParser = Gson()

        // The anonymous TypeToken subclass carries the ErrorBody type for Gson's reflective
        // parsing.
        val type = object : TypeToken<ErrorBody>() {}.type

        try {
            jsonParser.fromJson<ErrorBody>(body.charStream(), type)
        } catch (e: Exception) {
            e.message
            ErrorBody()
        }
    } else {
        ErrorBody()
    }
}
