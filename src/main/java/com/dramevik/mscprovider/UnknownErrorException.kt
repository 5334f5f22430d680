/*
 * An SdkException with a fixed unknown-error message and the given code.
 */
package com.dramevik.mscprovider

internal class UnknownErrorException(code: Int) : SdkException("Unknown error occurred.", code, null)
