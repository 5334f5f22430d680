/*
 * Base for SDK errors, carrying a numeric code alongside the message and an optional cause.
 */
package com.dramevik.mscprovider

sealed class SdkException(message: String?, val code: Int, cause: Throwable? = null): Exception(message, cause)
