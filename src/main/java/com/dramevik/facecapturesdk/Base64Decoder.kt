/*
 * Implements AssetLoader by decoding the given string as Base64 and returning the raw bytes.
 */
package com.dramevik.facecapturesdk

import android.util.Base64

class Base64Decoder : AssetLoader {
    override fun loadAsset(metadata: String): ByteArray {
        return Base64.decode(metadata, Base64.DEFAULT)
    }
}
