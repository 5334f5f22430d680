/*
 * Pairs raw bytes with the AssetLoader kept privately beside them.
 */
package com.dramevik.facecapturesdk

class EncodedPayload(val data: ByteArray, private val decoder: AssetLoader)
