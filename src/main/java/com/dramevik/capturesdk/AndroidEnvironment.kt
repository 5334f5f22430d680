/*
 * Gathers app, license and SDK feature details for analytics, plus a device id kept in private
 * shared preferences. collectEnvironmentInfo re-reads assets and package data on each call.
 * getDeviceInfo returns the stored id once it has been saved, so the id stays the same across
 * calls. Neither method needs the other to run first.
 */
package com.dramevik.capturesdk

import android.content.Context
import android.os.Build
import com.dramevik.plugin.core.features.Assets
import com.dramevik.smartsdk.analytics.Info
import com.dramevik.smartsdk.analytics.LicenseInfo
import com.dramevik.smartsdk.analytics.SmartSdkInfo
import java.util.UUID

class AndroidEnvironment(private val context: Context, private val license: LicenseInfo) {
    private val prefs = context.getSharedPreferences(DEVICE_PREFERENCES, Context.MODE_PRIVATE)
    private val packageManager = context.packageManager
    private val appInfo = context.applicationContext.applicationInfo

    fun collectEnvironmentInfo(): Map<String, Any> {
        // A null asset listing becomes an empty list, which gives an empty feature map.
        val features = context.resources.assets.list("feature_configuration")?.asList() ?: emptyList()
        val smartSdkVersion = "4.38.0"
        val appName = appInfo.loadLabel(packageManager).toString()
        val appId = context.applicationContext.packageName
        val packageInfo = packageManager.getPackageInfo(appId, 0)
        val appVersion =
            packageInfo.versionName to packageInfo.versionCode.toString()

        val featureNames = features.map(Assets::datFileNameToPluginName)
        // Every feature gets the same SDK version; if two asset files map to the same plugin name,
        // toMap keeps the last one.
        val featureInfo = featureNames.map { it to Info(smartSdkVersion) }.toMap()

        return mapOf(
            "app" to AppInfo(appId, appName, appVersion.first, appVersion.second),
            "license" to license,
            "smartSdk" to SmartSdkInfo(smartSdkVersion, featureInfo),
        )
    }

    fun getDeviceInfo(): DeviceInfo {
        // The random UUID is only the default, so a stored id always wins over it.
        val deviceId = prefs.getString(DEVICE_ID, UUID.randomUUID().toString())!!
        if (!prefs.contains(DEVICE_ID))
            // The id is written only when the key is absent, so the first call persists it; apply
            // writes asynchronously.
            prefs.edit().putString(DEVICE_ID, deviceId).apply()

        val vendor = Build.MANUFACTURER.capitalize()
        val deviceModel = Build.MODEL.capitalize()

        // For example, vendor "Google" with model "Pixel 7" gives "Google Pixel 7", while a model
        // that already starts with the vendor is kept as it is.
        val deviceName = if (deviceModel.startsWith(vendor)) deviceModel else "$vendor $deviceModel"

        return DeviceInfo(deviceId, deviceName)
    }

    private companion object {
        private const val DEVICE_PREFERENCES = "DEVICE_PREFERENCES"
        private const val DEVICE_ID = "DEVICE_ID"
    }
}
