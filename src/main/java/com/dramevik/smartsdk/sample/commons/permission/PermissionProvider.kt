package com.dramevik.smartsdk.sample.commons.permission

/**
 * Checks and asks for the permissions capture needs. The request's answer comes back with
 * request code 11.
 */
interface PermissionProvider {
    fun permissionsGranted(): Boolean
    fun requestPermissions()
}
