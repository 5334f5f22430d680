/*
 * Maps DocumentAppSettings onto five key-value entries, one per field. Load reads each key and
 * falls back to a default when the key is absent. Save writes each field under the same key, so
 * the keys are shared by both paths. Create binds an instance to a private SharedPreferences file
 * named DocumentAppSettings.
 */
package com.elrilor.dramevik.smart_sdk.settings.storage

import android.content.Context

import com.dramevik.smartsdk.sample.commons.storage.settings.KeyValueStorage
import com.dramevik.smartsdk.sample.commons.storage.settings.SettingsStorage
import com.dramevik.smartsdk.sample.commons.storage.settings.SharedPreferencesStorage
import com.elrilor.dramevik.smart_sdk.settings.model.DocumentAppSettings

class DocumentAppSettingsStorage(private val keyValueStorage: KeyValueStorage) :
    SettingsStorage<DocumentAppSettings> {

    /**
     * On a store with no saved entries this yields overlay true, static overlay true, timeout 120,
     * skip tutorial false and min DPI 120.
     */
    override fun load(): DocumentAppSettings {
        // Arguments are positional; swapping the two Boolean reads would still compile but would
        // mix up the fields.
        return DocumentAppSettings(
            readOverlayValue(),
            readStaticOverlayValue(),
            readTimeoutValue(),
            readSkipTutorialValue(),
            readMinDpiValue()
        )
    }

    /**
     * Every field is written on each call, so a partial update needs a loaded copy changed with
     * copy().
     */
    override fun save(settings: DocumentAppSettings) {
        keyValueStorage.save(KEY_OVERLAY, settings.documentOverlay)
        keyValueStorage.save(KEY_STATIC_OVERLAY, settings.staticOverlay)
        keyValueStorage.save(KEY_TIMEOUT, settings.timeout)
        keyValueStorage.save(KEY_SKIP_TUTORIAL, settings.skipTutorial)
        keyValueStorage.save(KEY_MIN_DPI, settings.minDPI)
    }

    private fun readOverlayValue() = keyValueStorage.read(KEY_OVERLAY, DEFAULT_OVERLAY)

    private fun readStaticOverlayValue() = keyValueStorage.read(KEY_STATIC_OVERLAY, DEFAULT_STATIC_OVERLAY)

    /**
     * The Long default keeps this read typed as Long, which the timeout field requires.
     */
    private fun readTimeoutValue() = keyValueStorage.read(KEY_TIMEOUT, DEFAULT_TIMEOUT)

    /**
     * Defaults to false, so tutorial skipping stays off until a value is saved.
     */
    private fun readSkipTutorialValue() = keyValueStorage.read(KEY_SKIP_TUTORIAL, DEFAULT_SHOW_TUTORIAL)

    private fun readMinDpiValue() = keyValueStorage.read(KEY_MIN_DPI, DEFAULT_MIN_DPI)

    companion object {
        private const val SETTINGS_NAME ="DocumentAppSettings"

        private const val KEY_OVERLAY = "preferences_overlay"
        private const val KEY_STATIC_OVERLAY = "preferences_static_overlay"
        // The FaceAppSettings storage uses the same key string, but it lives in a different
        // preferences file, so the two do not collide.
        private const val KEY_TIMEOUT = "preferences_timeout"
        private const val KEY_SKIP_TUTORIAL = "preferences_skip_tutorial"
        private const val KEY_MIN_DPI = "preferences_min_dpi"

        private const val DEFAULT_OVERLAY = true
        private const val DEFAULT_STATIC_OVERLAY = true
        private const val DEFAULT_TIMEOUT = 120L
        private const val DEFAULT_SHOW_TUTORIAL = false
        private const val DEFAULT_MIN_DPI = 120

        // Every instance made here opens the same named file, so they all see the same saved
        // values.
        fun create(ctx: Context): DocumentAppSettingsStorage {
            val sharedPreferences = ctx.getSharedPreferences(SETTINGS_NAME, Context.MODE_PRIVATE)
            return DocumentAppSettingsStorage(SharedPreferencesStorage(sharedPreferences))
        }
    }
}
