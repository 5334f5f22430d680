/*
 * Internal SdkException that takes any message and error code from the caller.
 */
package com.dramevik.mscprovider

internal class ExceptionWithCode2(message: String, code: Int) :
        SdkException(message, code)
