/*
 * Holds two numeric response codes and the relative endpoint paths, most of which IDAPIServices
 * names in its annotations. Each path ends in a question mark, and Retrofit appends any @Query
 * parameters after it.
 */
package com.elrilor.dramevik.network

interface IDAPIConstants {
    companion object {
        const val RESPONSE_SUCCESS = 0
        const val RESPONSE_FAILURE = 1
        /**
         * With no leading slash, Retrofit adds this to the base URL's path, so a base ending in
         * /api/ gives .../api/user/getInitialConfigurations?.
         */
        const val GET_INITIAL_CONFIGURATION = "user/getInitialConfigurations?"
        const val LOGIN = "user/login?"
        const val CHANGE_PASSWORD = "user/changePassword?"
        const val REGISTER = "user/add?"
        const val UPDATE_PROFILE = "user/update?"
        const val UPDATE_LANGUAGE = "user/changeLanguage?"
        const val UPDATE_EMAIL = "user/update_email?"
        const val GET_AIRPORTS = "user/getAirports?"
        const val GET_LANDBORDER = "user/getLandBorders?"
        const val NATIONALITY_LIST = "user/getCountries?"
        const val ADD_APPLICATION = "application/add?"
        const val LIST_APPLICATION = "application/get?"

        const val GET_CURRENT_DATE = "user/getCurrentDate?"

        const val GET_VEHICLE_COLORS = "user/getVehicleColors?"
        const val GET_VEHICLE_TYPES = "user/getVehicleTypes?"
        const val GET_VEHICLE_MODELS = "user/getVehicleModels?"
        const val GET_RELIGIONS = "user/getReligions?"
        const val GET_SHIPTYPES = "user/getShipTypes?"
        const val GET_VACCINE_NAME = "user/getVaccines?"
        const val GET_MARITAL_STATUS = "user/getMaritalStatuses?"
        const val GET_VIEWABLE_SCANTYPE = "user/getViewableScan?"

        /**
         * Vehicle operations share the vehicle/ prefix, while the lookup lists above sit under
         * user/.
         */
        const val ADD_VEHICLE = "vehicle/add?"
        const val GET_ALL_VEHICLE = "vehicle/getAll?"
        const val GET_VEHICLE_DETAIL = "vehicle/get?"
        const val UPDATE_VEHICLE = "vehicle/update?"
        const val DELETE_VEHICLE = "vehicle/delete?"

        const val CHECK_TRAVEL_DOC = "application/validateTD?"
        const val CHECK_APPLICANT_EXISTS = "application/checkApplicantExists?"
        const val GENERATE_OTP = "user/generateOTP?"

        const val GET_TRANSACTION = "user/getTransactions?"
        const val GET_EVENTS = "user/getEvents?"
    }
}
