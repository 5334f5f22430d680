/*
 * Wraps a message and an integer code as an SdkException with no cause.
 */
package com.dramevik.mscprovider

internal class ErrorWithCode(message: String, code: Int) : SdkException(message, code, null)
