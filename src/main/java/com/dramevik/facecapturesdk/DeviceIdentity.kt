/*
 * Reads the device's Android ID once at construction and pairs it with a fixed key name.
 */
package com.dramevik.facecapturesdk

import android.content.Context
import android.provider.Settings

internal class DeviceIdentity(context: Context) {

    val key: String = "deviceId"

    val androidId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
