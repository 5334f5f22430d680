package com.dramevik.capture.document.analytics.event

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

internal class AppInfo(context: Context) {
    private val packageManger: PackageManager = context.packageManager
    private val packageName: String = context.packageName

    fun getApp(): App {
        val packageInfo: PackageInfo = packageManger.getPackageInfo(packageName, 0)
        // The label is cast, not converted, so a label that is not a String throws
        // ClassCastException.
        val applicationName = packageManger.getApplicationLabel(packageInfo.applicationInfo) as String

        return App(packageInfo.packageName, applicationName, packageInfo.versionName)
    }
}
