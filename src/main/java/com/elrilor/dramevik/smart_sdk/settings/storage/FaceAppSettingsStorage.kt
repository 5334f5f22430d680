/*
 * Persists FaceAppSettings as three SharedPreferences entries and logs each load and save. The
 * mode is written as its enum name and parsed back with valueOf. Absent keys fall back to the
 * defaults in the companion object. Create opens the private file named by SETTINGS_NAME.
 */
package com.elrilor.dramevik.smart_sdk.settings.storage

import android.content.Context
import android.util.Log

import com.dramevik.smartsdk.sample.commons.storage.settings.KeyValueStorage
import com.dramevik.smartsdk.sample.commons.storage.settings.SettingsStorage
import com.dramevik.smartsdk.sample.commons.storage.settings.SharedPreferencesStorage
import com.elrilor.dramevik.smart_sdk.settings.model.ChallengeMode
import com.elrilor.dramevik.smart_sdk.settings.model.FaceAppSettings

class FaceAppSettingsStorage(private val keyValueStorage: KeyValueStorage) : SettingsStorage<FaceAppSettings> {

    /**
     * With nothing saved, this returns show tutorial true, mode CR2D and timeout 60.
     */
    override fun load(): FaceAppSettings {
        Log.d(TAG, "Loading settings")
        return FaceAppSettings(
                readTutorialValue(),
                readModeValue(),
                readTimeoutValue())
    }

    override fun save(settings: FaceAppSettings) {
        Log.d(TAG, "Saving settings: $settings")
        keyValueStorage.save(KEY_SHOW_TUTORIAL, settings.showTutorial)
        keyValueStorage.save(KEY_TIMEOUT, settings.timeout)
        // Only the constant's name is stored, so it must keep matching a ChallengeMode entry for
        // load to succeed.
        keyValueStorage.save(KEY_MODE, settings.mode.name)
    }

    private fun readTutorialValue() = keyValueStorage.read(KEY_SHOW_TUTORIAL, DEFAULT_SHOW_TUTORIAL)

    /**
     * When the key is absent the read yields "CR2D"; a stored string that matches no constant
     * makes valueOf throw IllegalArgumentException.
     */
    private fun readModeValue() = ChallengeMode.valueOf(keyValueStorage.read(KEY_MODE, DEFAULT_MODE.name))

    /**
     * The Int default keeps this read typed as Int, as the timeout field requires.
     */
    private fun readTimeoutValue() = keyValueStorage.read(KEY_TIMEOUT, DEFAULT_TIMEOUT)

    companion object {
        private const val DEFAULT_SHOW_TUTORIAL = true
        // An enum value cannot be a const val, so this is a plain val.
        private val DEFAULT_MODE = ChallengeMode.CR2D
        private const val DEFAULT_TIMEOUT = 60

        private const val KEY_SHOW_TUTORIAL = "preferences_show_tutorial"
        private const val KEY_MODE = "preferences_mode"
        private const val KEY_TIMEOUT = "preferences_timeout"


        private const val TAG = "FaceAppSettingsStorage"

        // Public, so other code can open the same preferences file by this name.
        const val SETTINGS_NAME ="FaceAppSettings"

        fun create(ctx: Context): FaceAppSettingsStorage {
            val sharedPreferences = ctx.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
            return FaceAppSettingsStorage(SharedPreferencesStorage(sharedPreferences))
        }
    }
}
