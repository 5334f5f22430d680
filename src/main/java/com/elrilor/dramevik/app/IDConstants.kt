/*
 * Collects the app's fixed values in one object: string keys for passing and looking up data,
 * request and status tags, country and travel-mode codes, numeric ids and limits. Two members are
 * mutable vars rather than constants and act as process-wide flags.
 */
package com.elrilor.dramevik.app

object IDConstants {

    const val FINGER_LEFT_IMAGE_STORE_KEY = "FINGER_LEFT_IMAGE"
    const val FINGER_RIGHT_IMAGE_STORE_KEY = "FINGER_RIGHT_IMAGE"
    const val FINGER_PRINT_TYPE = "FINGER_PRINT_TYPE"

    const val VIEWABLE_SCAN_TYPE = 1
    const val SCANNER_TIMEOUT = 30L
    const val LOGIN_REQUEST = "LOGIN_REQUEST"
    const val REGISTER_REQUEST = "REGISTER_REQUEST"
    const val GENERATE_OTP_REQUEST = "GENERATE_OTP_REQUEST"
    const val UPDATE_EMAIL_REQUEST = "UPDATE_EMAIL_REQUEST"

    const val IS_FROM_LOGOUT = "IS_FROM_LOGOUT"
    const val IS_FROM_REGISTER = "IS_FROM_REGISTER"
    const val COMPLETED = "COMPLETED"
    const val PENDING = "PENDING"
    const val AIRWAY = "AIRWAY"
    const val EMAIL = "EMAIL"
    const val ENGLISH = "English"
    const val ARABIC = "Arabic"
    /**
     * This is an Int length bound for passwords; as a const val it is inlined at compile time into
     * each place that uses it.
     */
    const val PASSWORD_MINIMUM_LENGTH = 6
    const val ENGLISH_CODE = "ENGLISH"
    const val ARABIC_CODE = "ARABIC"
    const val FAILED = 0
    const val SUCCESS = 1
    const val LOADING = 1
    const val ARG_POSITION = "position"
    const val ITEM = 0
    const val OTHER = 999
    const val REQUEST_CODE_LANGUAGE_SELECTION = 1114
    /**
     * These two are var, not const: they start false on each process start, any code can change
     * them, and they stay set until something assigns false again.
     */
    var LANGUAGE_CHANGED: Boolean = false
    var IS_VEHICLE_LIST_CHANGED: Boolean = false

    /**
     * Each fragment id is a distinct number between 101 and 108, with 103 free; keep any new id
     * distinct from these.
     */
    const val FRAGMENT_ID_CHANGE_PASSWORD = 101
    const val FRAGMENT_ID_EDIT_EMAIL = 102
    const val FRAGMENT_ID_CONFIRM_NEW_APPLICATION = 104
    const val FRAGMENT_ID_FACE_ACQUISITION = 106
    const val FRAGMENT_ID_CONTACT_AND_FLIGHT_DETAILS = 108
    const val FRAGMENT_ID_SCAN_PASSPORT = 105
    const val FRAGMENT_ID_FINGERPRINT_ACQUISITION = 107
    /**
     * The names do not match the strings: ACCEPTED holds "Submitted" and EXPIRED holds "Closed",
     * so comparisons see those texts, not the constant names.
     */
    const val APPLICATION_STATUS_ACCEPTED = "Submitted"
    const val APPLICATION_STATUS_REJECTED = "Rejected"
    const val APPLICATION_STATUS_EXPIRED = "Closed"
    const val TRANSACTION = "TRANSACTION"

    const val APPLICANT_EXIST = 1

    const val ARRIVAL_WAY = "ARRIVAL_WAY"
    const val PUBLIC = "PUBLIC"
    const val PRIVATE = "PRIVATE"

    /**
     * These are three-letter ISO 3166-1 alpha-3 country codes.
     */
    const val SAUDI = "SAU"
    const val OMAN = "OMN"
    const val CREW = "CREW"

    const val SELECTED_COUNTRY = "selectedCountry"
    const val SELECTED_COUNTRY_POS = "selectedCountryPos"


    const val VEHICLE_DETAIL = "VEHICLE_DETAIL"
    const val TRANSACTION_ID = "TRANSACTION_ID"
    const val APPLICATION_DATA = "APPLICATION_DATA"
    const val SCAN_PASSPORT_HINT = "SCAN_PASSPORT_HINT"
    const val ENABLE_FP_ACQ = "ENABLE_FP_ACQ"
    const val ENABLE_FACE_ACQ = "ENABLE_FACE_ACQ"

    const val SCANNER_MINDPI = 60

    const val ANDROID_APP_VERSION = "ANDROID_APP_VERSION"

    const val FACE_MATCH_THRESHOLD = 3000L
    const val FACE_MATCH_REJECT_EN = "FACE_MATCH_REJECT_EN"
    const val FACE_MATCH_REJECT_AR = "FACE_MATCH_REJECT_AR"
    const val FACE_MATCH_SKIP_ENABLE = "FACE_MATCH_SKIP_ENABLE"
    /**
     * Result flags for face matching: 0 means no hit and 1 means a hit.
     */
    const val FACE_MATCH_NO_HIT = 0
    const val FACE_MATCH_HIT = 1
    const val OVERLAND = "OVERLAND"
    const val MARITIME = "MARITIME"
    const val PASSENGER = "PASSENGER"
    const val VACCINATED = "VACCINATED"
    const val NOT_VACCINATED = "NOT_VACCINATED"
    const val FACE_MATCH_NUMBER_OF_RETRY = "FACE_MATCH_NUMBER_OF_RETRY"

    const val ACTIVITY_NAME = "ACTIVITY_NAME"
    const val FRAGMENT_ID = "FRAGMENT_ID"
    const val FRAGMENT_NAME = "FRAGMENT_NAME"
    const val OTP_VALIDITY = "OTP_VALIDITY"
    const val VALIDATION_CODE = "VALIDATION_CODE"

    const val FROM_VEHICLE_EDIT = "FROM_VEHICLE_EDIT"
    const val ENABLE_ATTACHMENT = "ENABLE_ATTACHMENT"
    /**
     * The stored string keeps the spelling DECLARTION, so code matching on the literal text must
     * use that spelling.
     */
    const val ENABLE_HEALTH_DECLARTION = "ENABLE_HEALTH_DECLARTION"
    const val ENABLE_UNDERTAKEN_FORM = "ENABLE_UNDERTAKEN_FORM"
 const val IS_FROM_EDIT_PROFILE = "IS_FROM_EDIT_PROFILE"
 const val IS_FROM_EDIT_EMAIL = "IS_FROM_EDIT_EMAIL"
}
