/*
 * Internal SdkException that carries a caller-supplied message and error code.
 */
package com.dramevik.mscprovider

internal class ExceptionWithCode(message: String, code: Int) :
        SdkException(message, code)
