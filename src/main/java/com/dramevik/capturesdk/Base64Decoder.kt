/*
 * Decodes Base64 text to bytes with Android Base64 DEFAULT flags; malformed input throws.
 */
package com.dramevik.capturesdk

import android.util.Base64

class Base64Decoder : ByteDecoder {
    override fun decode(data: String): ByteArray {
        return Base64.decode(data, Base64.DEFAULT)
    }
}
