/*
 * Holds the native engine version and the SDK version, with a default for the latter.
 */
package com.dramevik.mscprovider

data class NativeSdkInfo(
    private val mscVersion: String,
    private val version: String = "1.0.11",
) {

    override fun toString(): String {
        return "NativeSDK(mscVersion=$mscVersion, version=$version)"
    }
}
