/*
 * Keeps a user's session and profile values, plus several lookup lists, in one private
 * SharedPreferences file through a singleton of paired setters and getters. Every call takes a
 * Context and reopens the same file through getSharedPreferences, so all callers share one store
 * with fixed string keys. Setters write with apply(), which updates the in-memory map at once and
 * saves to disk in the background, so a getter called right after a setter already sees the new
 * value. Getters fall back to per-key defaults when a key is absent, and logout removes a subset
 * of the session and profile keys in a single edit.
 */
package com.elrilor.dramevik.utils

import android.content.Context
import android.content.SharedPreferences

object IDPreference {

    /**
     * Name of the preferences file; changing it makes every previously saved value unreachable,
     * because all reads and writes open the file by this name.
     */
    private const val PREFERENCE_KEY = "IDPreference"

    /**
     * Every accessor goes through here, so all keys live in one file opened with MODE_PRIVATE,
     * which other apps cannot read unless they share this app's user ID.
     */
    fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE)
    }

    @Synchronized
    fun saveAccessToken(context: Context, userToken: String?) {
        getSharedPreferences(context).edit().putString("ACCESS_TOKEN", userToken).apply()
    }

    fun getAccessToken(context: Context): String? {
        return getSharedPreferences(context).getString("ACCESS_TOKEN", null)
    }

    @Synchronized
    fun saveLanguageCode(context: Context, languageCode: String) {
        getSharedPreferences(context).edit().putString("LANGUAGE_CODE", languageCode).apply()
    }

    fun getLanguageCode(context: Context): String? {
        // When nothing has been saved, callers get "ENGLISH" rather than null, although the return
        // type stays nullable.
        return getSharedPreferences(context).getString("LANGUAGE_CODE", "ENGLISH")
    }

    @Synchronized
    fun setUserId(context: Context, fName: String?) {
        getSharedPreferences(context).edit().putString("USER_ID", fName).apply()
    }

    fun getUserId(context: Context): String? {
        return getSharedPreferences(context).getString("USER_ID", null)
    }

    @Synchronized
    fun setBioLoginStatus(context: Context, status: Boolean) {
        getSharedPreferences(context).edit().putBoolean("BIO_LOGIN_USER_STATUS", status).apply()
    }

    fun getBioLoginStatus(context: Context): Boolean {
        // Defaults to true, so a fresh install reports the status as enabled until
        // setBioLoginStatus(false) is called.
        return getSharedPreferences(context).getBoolean("BIO_LOGIN_USER_STATUS", true)
    }

    @Synchronized
    fun setSessionId(context: Context, fName: String?) {
        getSharedPreferences(context).edit().putString("SESSION_ID", fName).apply()
    }

    fun getSessionId(context: Context): String? {
        return getSharedPreferences(context).getString("SESSION_ID", null)
    }

    @Synchronized
    fun setName(context: Context, fName: String?) {
        getSharedPreferences(context).edit().putString("NAME", fName).apply()
    }

    fun getName(context: Context): String? {
        return getSharedPreferences(context).getString("NAME", null)
    }

    @Synchronized
    fun setEmail(context: Context, email: String?) {
        getSharedPreferences(context).edit().putString("EMAIL", email).apply()
    }

    fun getEmail(context: Context): String? {
        // Unlike the name and ID getters, an absent email yields an empty string, including after
        // logout removes the key.
        return getSharedPreferences(context).getString("EMAIL", "")
    }

    @Synchronized
    fun setOTPCode(context: Context, otpCode: String?) {
        getSharedPreferences(context).edit().putString("OTP_CODE", otpCode).apply()
    }

    fun getOTPCode(context: Context): String {
        // The elvis fallback makes the return type non-null; because getString already receives
        // the same default, it only covers a null coming back through the platform type.
        return getSharedPreferences(context).getString("OTP_CODE", "ENGLISH") ?: "ENGLISH"
    }

    @Synchronized
    fun setNationality(context: Context, otpCode: String?) {
        getSharedPreferences(context).edit().putString("NATIONALITY", otpCode).apply()
    }

    @Synchronized
    fun setNationalityCode(context: Context, code: String?) {
        getSharedPreferences(context).edit().putString("NATIONALITY_CODE", code).apply()
    }

    fun getNationalityCode(context: Context): String? {
        return getSharedPreferences(context).getString("NATIONALITY_CODE", null)
    }

    /**
     * Each list is stored as one string that the caller has already serialized; this method
     * neither parses nor checks it, and null removes the key.
     */
    fun setCountryList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("COUNTRY_CODE", list).apply()
    }

    fun getCountryList(context: Context): String? {
        return getSharedPreferences(context).getString("COUNTRY_CODE", null)
    }

    fun setVehicleColorList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("VEHICLE_COLOR", list).apply()
    }

    fun getVehicleColorList(context: Context): String? {
        return getSharedPreferences(context).getString("VEHICLE_COLOR", null)
    }

    fun setVaccineNameList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("VACCINE_NAME", list).apply()
    }

    fun getVaccineNameList(context: Context): String? {
        return getSharedPreferences(context).getString("VACCINE_NAME", null)
    }

    fun setVehicleTypeList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("VEHICLE_TYPE", list).apply()
    }

    fun getVehicleTypeList(context: Context): String? {
        return getSharedPreferences(context).getString("VEHICLE_TYPE", null)
    }

    fun setVehicleModelList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("VEHICLE_MODEL", list).apply()
    }

    fun getVehicleModelList(context: Context): String? {
        return getSharedPreferences(context).getString("VEHICLE_MODEL", null)
    }

    fun setEventsList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("EVENTS", list).apply()
    }

    fun getEventsList(context: Context): String? {
        return getSharedPreferences(context).getString("EVENTS", null)
    }

    fun setShipTypesList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("SHIP_TYPES", list).apply()
    }

    fun getShipTypesList(context: Context): String? {
        return getSharedPreferences(context).getString("SHIP_TYPES", null)
    }

    fun setReligionsList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("RELIGIONS", list).apply()
    }

    fun getReligionsList(context: Context): String? {
        return getSharedPreferences(context).getString("RELIGIONS", null)
    }

    fun setMaritalStatusesList(context: Context, list: String?) {
        getSharedPreferences(context).edit().putString("MARITAL_STATUS", list).apply()
    }

    fun getMaritalStatusesList(context: Context): String? {
        return getSharedPreferences(context).getString("MARITAL_STATUS", null)
    }

    @Synchronized
    fun setPhoneCode(context: Context, email: String?) {
        getSharedPreferences(context).edit().putString("PHONE_CODE", email).apply()
    }

    fun getPhoneCode(context: Context): String? {
        // Phone fields default to an empty string when absent, the same as getEmail.
        return getSharedPreferences(context).getString("PHONE_CODE", "")
    }

    @Synchronized
    fun setSecPhoneCode(context: Context, email: String?) {
        getSharedPreferences(context).edit().putString("SEC_PHONE_CODE", email).apply()
    }

    fun getSecPhoneCode(context: Context): String? {
        return getSharedPreferences(context).getString("SEC_PHONE_CODE", "")
    }

    @Synchronized
    fun setPhoneNumber(context: Context, email: String?) {
        getSharedPreferences(context).edit().putString("PHONE_NUMBER", email).apply()
    }

    fun getPhoneNumber(context: Context): String? {
        return getSharedPreferences(context).getString("PHONE_NUMBER", "")
    }

    @Synchronized
    fun setSecPhoneNumber(context: Context, email: String?) {
        getSharedPreferences(context).edit().putString("SEC_PHONE_NUMBER", email).apply()
    }

    fun getSecPhoneNumber(context: Context): String? {
        return getSharedPreferences(context).getString("SEC_PHONE_NUMBER", "")
    }

    fun setStartApplicationDuration(context: Context, startDuration: Long) {
        getSharedPreferences(context).edit().putLong("APPLICATION_DURATION", startDuration).apply()
    }

    fun getStartApplicationDuration(context: Context): Long {
        // Returns 0 when no start value was ever stored.
        return getSharedPreferences(context).getLong("APPLICATION_DURATION", 0)
    }

    fun logout(context: Context) {
        // One editor gathers all removals, so they take effect together in a single apply()
        // instead of eight separate writes.
        val editor = getSharedPreferences(context).edit()
        // Putting null for a key removes it, so after logout each of these eight keys reads back
        // as its getter's default, such as null for getUserId and an empty string for getEmail.
        // ACCESS_TOKEN, LANGUAGE_CODE, NATIONALITY_CODE, the secondary phone fields, the lists,
        // the biometric flag and the duration keep their values.
        editor.putString("EMAIL", null)
        editor.putString("OTP_CODE", null)
        editor.putString("NATIONALITY", null)
        editor.putString("PHONE_CODE", null)
        editor.putString("PHONE_NUMBER", null)
        editor.putString("NAME", null)
        editor.putString("SESSION_ID", null)
        editor.putString("USER_ID", null)
        editor.apply()
    }

}
