package com.dramevik.biometricsdkuiextensions.scene

/**
 * Draws one run of a scene; a new drawer is made each time the scene is sized to the preview.
 */
interface Drawer {
    fun onStart()
    fun destroy()
}
