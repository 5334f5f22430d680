/*
 * Reads the host app's package name, visible label and version name from PackageManager and
 * returns them as an App. getPackageInfo throws NameNotFoundException if the package is not found.
 */
package com.dramevik.capture.document.analytics.event

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal class AppInfo(context: Context) {
    private val packageManger: PackageManager = context.packageManager
    private val packageName: String = context.packageName

    fun getApp(): App {
        val packageInfo: PackageInfo = packageManger.getPackageInfo(packageName, 0)
        val applicationName = packageManger.getApplicationLabel(packageInfo.applicationInfo).toString()

        return App(packageInfo.packageName, applicationName, packageInfo.versionName)
    }
}
