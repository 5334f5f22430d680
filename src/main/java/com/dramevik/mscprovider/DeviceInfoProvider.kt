/*
 * Supplies a persistent device identifier and a display model name from private shared preferences
 * and Build, and reads the host app's package name, label, version name and build number from
 * PackageManager. The preferences, package manager and application info are fetched once at
 * construction from the given Context. Both methods query them again on every call and cache
 * nothing themselves.
 */
package com.dramevik.mscprovider

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import java.util.Locale
import java.util.UUID

class DeviceInfoProvider (
    private val androidEnvironment: AndroidEnvironment,
    private val context: Context
    ) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("DEVICE_PREFERENCES", Context.MODE_PRIVATE)

    private val packageManager: PackageManager = context.packageManager

    private val applicationInfo: ApplicationInfo = context.applicationContext.applicationInfo

    fun getDeviceInfo(): DeviceInfo {
        // A fresh random UUID is made on every call as the default, but it is saved only when no
        // DEVICE_ID is stored yet, so once one is saved every later call returns that same ID.
        val idDevice = sharedPreferences.getString("DEVICE_ID", UUID.randomUUID().toString()) as String
        if (!sharedPreferences.contains("DEVICE_ID")) {
            sharedPreferences.edit().putString("DEVICE_ID", idDevice).apply()
        }
        val manufacturer = androidEnvironment.manufacturer()
        // Capitalizes the first character, then prefixes the manufacturer unless the model already
        // starts with it (case-sensitive); e.g. manufacturer "Maker" with model "m1" gives "Maker
        // M1", while model "Maker M1" stays unchanged.
        val model = Build.MODEL.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }.let { model ->
            if (!model.startsWith(manufacturer)) {
                manufacturer + " " + model
            } else {
                model
            }
        }
        return DeviceInfo(idDevice, model)
    }

    fun getAppInfo(): AppInformation {
        val appName = applicationInfo.loadLabel(packageManager).toString()
        val packageName = context.applicationContext.packageName
        val packageInfo: PackageInfo = packageManager.getPackageInfo(packageName, 0)
        // longVersionCode is available from API 28 (P); older devices fall back to the deprecated
        // int versionCode, so build is always a decimal string.
        val build = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            packageInfo.longVersionCode.toString()
        } else {
            @Suppress("DEPRECATION") packageInfo.versionCode.toString()
        }
        return AppInformation(packageName, appName, packageInfo.versionName, build)
    }
}
