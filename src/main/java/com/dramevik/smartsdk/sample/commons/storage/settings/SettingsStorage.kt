package com.dramevik.smartsdk.sample.commons.storage.settings

/**
 * Storage that provides access to settings
 * */
interface SettingsStorage<A> {

    /**
     * Reads stored settings.
     * @return current settings
     */
    fun load(): A

    /**
     * Saves provided [settings]
     * @param settings settings to store
     */
    fun save(settings: A)
}
