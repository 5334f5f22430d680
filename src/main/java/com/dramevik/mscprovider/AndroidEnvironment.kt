package com.dramevik.mscprovider

import android.os.Build

/**
 * Reads facts about the device the SDK runs on.
 */
class AndroidEnvironment {
    fun manufacturer(): String = Build.MANUFACTURER
}
