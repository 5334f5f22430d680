/*
 * Checks and asks for the camera permission on behalf of one fragment, the only entry in
 * PERMISSIONS, with both methods working on that same array.
 */
package com.dramevik.smartsdk.sample.commons.permission

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks through the fragment, so its onRequestPermissionsResult receives the answer.
 */
class AppPermissionProvider(private val fragment: Fragment) : PermissionProvider {

    /**
     * True only when each entry of PERMISSIONS is granted; requireContext throws if the fragment
     * is not attached to a context.
     */
    override fun permissionsGranted(): Boolean = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(fragment.requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }

    @Suppress("DEPRECATION")
    override fun requestPermissions() {
        fragment.requestPermissions(PERMISSIONS, REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 11
        private val PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }
}
