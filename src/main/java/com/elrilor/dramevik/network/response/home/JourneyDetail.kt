/*
 * Holds the travel details that an application nests under journeyDetails, decoded by Moshi with
 * each property bound to its JSON key. All properties are nullable and start null, so an absent or
 * null key simply leaves a property unset. The class links no fields to arrivalWay or
 * transportationType. Dates stay raw strings and are not parsed here. Some values arrive in both
 * text and coded forms, such as vehicleType beside vehicleTypeId and vehicleColor beside
 * vehicleColorId, and each pair is stored independently.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json
import java.io.Serializable

class JourneyDetail : Serializable {
    //region class properties
    @Json(name = "arrivalWay")
    var arrivalWay: String? = null

    @Json(name = "arrivalDate")
    var arrivalDate: String? = null

    @Json(name = "arrivalSlot")
    var arrivalSlot: String? = null

    @Json(name = "numberOfPassenger")
    var numberOfPassenger: Long? = null

    @Json(name = "originCountry")
    var originCountry: String? = null

    @Json(name = "landBorder")
    var landBorder: String? = null

    @Json(name = "journeyNumber")
    var journeyNumber: String? = null

    @Json(name = "airport")
    var airport: String? = null

    @Json(name = "flightNumber")
    var flightNumber: String? = null

    @Json(name = "flightDate")
    var flightDate: String? = null

    @Json(name = "shipName")
    var shipName: String? = null

    @Json(name = "shipType")
    var shipType: Int? = null

    @Json(name = "shipFlag")
    var shipFlag: String? = null

    @Json(name = "vehicleOwnerName")
    var vehicleOwnerName: String? = null

    @Json(name = "vehicleOwnerContactNumber")
    var vehicleOwnerContactNumber: String? = null

    @Json(name = "vehiclePlaceOfIssue")
    var vehiclePlaceOfIssue: String? = null

    @Json(name = "vehicleType")
    var vehicleType: String? = null

    /**
     * vehicleModel is decoded as an Int, so a non-integer JSON value here makes decoding fail.
     */
    @Json(name = "vehicleModel")
    var vehicleModel: Int? = null

    @Json(name = "vehicleColor")
    var vehicleColor: String? = null

    @Json(name = "vehicleChassisNumber")
    var vehicleChassisNumber: String? = null

    @Json(name = "vehiclePlateNumber")
    var vehiclePlateNumber: String? = null

    @Json(name = "vehicleCompanyName")
    var vehicleCompanyName: String? = null

    @Json(name = "vehicleRegistrationCountry")
    var vehicleRegistrationCountry: String? = null

    @Json(name = "vehicleInsuranceExpireDate")
    var vehicleInsuranceExpireDate: String? = null

    @Json(name = "vehicleRegistrationExpireDate")
    var vehicleRegistrationExpireDate: String? = null

    @Json(name = "vehicleTypeId")
    var vehicleTypeId: Int? = null

    @Json(name = "vehicleColorId")
    var vehicleColorId: Int? = null

    /**
     * The country code for the owner's number is kept apart from vehicleOwnerContactNumber, and
     * this class never joins the two.
     */
    @Json(name = "vehicleOwnerContactNumberCountryCode")
    var vehicleOwnerContactNumberCountryCode: String? = null
    @Json(name = "vehiclePlateCategory")
    var vehiclePlateCategory: String? = null

    @Json(name = "transportationType")
    var transportationType: String? = null

    @Json(name = "crossingThru")
    var crossingThru: String? = null
    //endregion
}
