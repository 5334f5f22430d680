package com.dramevik.capturesdk

/**
 * Turns a text encoding of bytes back into the bytes.
 */
interface ByteDecoder {
    fun decode(data: String): ByteArray
}
