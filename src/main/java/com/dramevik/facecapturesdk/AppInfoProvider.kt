/*
 * Reads the host app's package name, display label and version name from the package manager and
 * wraps them in an AppInfo.
 */
package com.dramevik.facecapturesdk

import android.content.Context

class AppInfoProvider(context: Context) {

    private val packageManager = context.packageManager
    private val packageName = context.packageName

    fun readAppInfo(): AppInfo {
        // Flag 0 requests no optional sections; only the package name, application info and
        // version name are used.
        val packageInfo = packageManager.getPackageInfo(packageName, 0)
        return AppInfo(
            packageInfo.packageName, packageManager.getApplicationLabel(packageInfo.applicationInfo).toString(),
            packageInfo.versionName
        )
    }

}
