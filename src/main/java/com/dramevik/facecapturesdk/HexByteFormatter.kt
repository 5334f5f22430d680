/*
 * Turns one byte into two lowercase hex digits, for example -1 into ff.
 */
package com.dramevik.facecapturesdk

internal object HexByteFormatter : (Byte) -> String {
    override fun invoke(value: Byte) = "%02x".format(value)
}
