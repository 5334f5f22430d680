/*
 * Internal SdkException whose error code is always 3800; only the message varies.
 */
package com.dramevik.mscprovider

internal class ExceptionWithCode3800(message: String) : SdkException(message, 3800)
