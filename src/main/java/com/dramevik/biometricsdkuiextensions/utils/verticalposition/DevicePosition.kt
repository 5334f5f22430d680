/*
 * Whether the device is held upright or tilted away from upright.
 */
package com.dramevik.biometricsdkuiextensions.utils.verticalposition

enum class DevicePosition { VERTICAL, TILTED }
