/*
 * Holds debug logging and storage settings, defaulting to logging enabled, last-session-only
 * storage and a folder under external storage.
 */
package com.dramevik.mscprovider

import android.os.Environment

internal data class DebugDataSettings2(
    val log: DebugLogSetting = DebugLogSetting.ENABLE,
    val storingType: DebugStoringType = DebugStoringType.LAST_SESSION_ONLY,
    val dataDirectoryPath: String = Environment.getExternalStorageDirectory().toString() + "/DocumentCaptureSDK_debug_data/"
) {
    /**
     * The printed label is DebugDataSettings, not the class name.
     */
    override fun toString(): String =
        "DebugDataSettings(log=$log, storingType=$storingType, dataDirectoryPath=$dataDirectoryPath)"
}
