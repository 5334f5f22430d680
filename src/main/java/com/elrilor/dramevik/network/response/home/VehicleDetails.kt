/*
 * Maps a vehicle record from JSON through Moshi into nullable fields covering identity,
 * registration, owner contact and attached scans. Type and colour arrive both as text and as
 * numeric ids, and dates stay unparsed strings.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json
import java.io.Serializable

class VehicleDetails : Serializable{
    /**
     * A Long, unlike the Int ids below, so larger identifiers fit.
     */
    @Json(name = "vehicleId")
    var vehicleId: Long? = null

    @Json(name = "vehiclePlateNumber")
    var vehiclePlateNumber: String? = null

    @Json(name = "vehiclePlateCategory")
    var vehiclePlateCategory: String? = null

    @Json(name = "vehiclePlaceOfIssue")
    var vehiclePlaceOfIssue: String? = null

    @Json(name = "vehicleRegistrationCountry")
    var vehicleRegistrationCountry: String? = null

    @Json(name = "vehicleType")
    var vehicleType: String? = null

    /**
     * Numeric id paired with the vehicleType text; they are separate keys, so nothing here keeps
     * them consistent.
     */
    @Json(name = "vehicleTypeId")
    var vehicleTypeId: Int? = null

    /**
     * Read as an Int, not text, so a non-numeric value in the JSON fails Moshi parsing.
     */
    @Json(name = "vehicleModel")
    var vehicleModel: Int? = null

    @Json(name = "vehicleColor")
    var vehicleColor: String? = null

    @Json(name = "vehicleColorId")
    var vehicleColorId: Int? = null

    @Json(name = "vehicleChassisNumber")
    var vehicleChassisNumber: String? = null

    /**
     * Kept as raw text, with no date parsing or format check in this class.
     */
    @Json(name = "vehicleRegistrationExpireDate")
    var vehicleRegistrationExpireDate: String? = null

    @Json(name = "vehicleInsuranceExpireDate")
    var vehicleInsuranceExpireDate: String? = null

    @Json(name = "vehicleOwnerName")
    var vehicleOwnerName: String? = null

    @Json(name = "vehicleOwnerContactNumberCountryCode")
    var vehicleOwnerContactNumberCountryCode: String? = null

    @Json(name = "vehicleOwnerContactNumber")
    var vehicleOwnerContactNumber: String? = null

    /**
     * Nested Scan objects; null when the key is absent, which differs from an empty list.
     */
    @Json(name = "vehicleScans")
    var vehicleScans: List<Scan>? = null

    @Json(name = "vehicleCompanyName")
    var vehicleCompanyName: String? = null

    @Json(name = "transportationType")
    var transportationType: String? = null
}
