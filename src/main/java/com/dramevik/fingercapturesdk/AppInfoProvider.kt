/*
 * Reads the running app's own package name, display label and version name from the package
 * manager and returns them together as an App.
 */
package com.dramevik.fingercapturesdk

import android.content.Context
import android.content.pm.PackageManager

class AppInfoProvider(context: Context) {

  private val packageManager = context.packageManager
  private val packageName = context.packageName

  /**
   * Throws if the app's own package is not found.
   */
  @Throws(PackageManager.NameNotFoundException::class) fun getAppInfo(): App {
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    val appName = packageManager.getApplicationLabel(packageInfo.applicationInfo).toString()
    val appPackageName = packageInfo.packageName
    // versionName is nullable on Android when the manifest sets none, and it is passed on
    // unchanged.
    val appVersion = packageInfo.versionName
    return App(appPackageName, appName, appVersion)
  }
}
