package com.dramevik.mscprovider

/**
 * This class represent custom Exception that could be thrown during the library usage.
 * @param message The reason of the error.
 * @param code The code which represents presented error.
 */
class MscException(message: String, code: Int) : SdkException(message, code)
