/*
 * Internal SdkException whose error code is always 2001; only the message varies.
 */
package com.dramevik.mscprovider

internal class ExceptionWithCode2001(message: String) : SdkException(message, 2001)
