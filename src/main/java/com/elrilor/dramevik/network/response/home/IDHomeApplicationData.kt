/*
 * Holds one application record that Moshi decodes from a server JSON object, with each property
 * bound to the JSON key in its @Json name. Every property except skipFlag is nullable and starts
 * null, so a key the JSON omits or sends as null leaves it null. Nested objects and lists
 * (document, biometrics, journeyDetails, the two forms, scans) decode into their own types.
 * Because the class is Serializable, Java serialization of a record also serializes each non-null
 * nested object, so those types must be Serializable too.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json
import java.io.Serializable

class IDHomeApplicationData : Serializable {
    //region class properties
    @Json(name = "applicationId")
    var applicationId: String? = null

    @Json(name = "applicationDuration")
    var applicationDuration: Long? = null

    @Json(name = "userId")
    var userId: String? = null

    @Json(name = "document")
    var document: IDDocument? = null

    @Json(name = "transactionId")
    var transactionId: String? = null

    @Json(name = "status")
    var status: String? = null

    @Json(name = "biometrics")
    var biometrics: List<Biometric>? = null

    @Json(name = "journeyDetails")
    var journeyDetails: JourneyDetail? = null

    @Json(name = "healthDeclarationForm")
    var healthDeclarationForm: HealthDeclarationForm? = null

    @Json(name = "undertakenForm")
    var undertakenForm: UndertakenForm? = null

    @Json(name = "pcrDate")
    var pcrDate: String? = null

    @Json(name = "pcrResult")
    var pcrResult: Int? = null

    @Json(name = "travelerType")
    var travelerType: String? = null

    @Json(name = "vaccinatedDate")
    var vaccineDate: String? = null

    @Json(name = "vaccinatedResult")
    var vaccinatedResult: Int? = null

    /**
     * This is the only non-nullable property: it starts at 0, so a missing key leaves 0, while a
     * JSON null cannot be stored in an Int and makes Moshi fail the decode.
     */
    @Json(name = "skipFlag")
    var skipFlag: Int = 0

    @Json(name = "scans")
    var scans: List<Scan>? = null

    @Json(name = "faceMatchResult")
    var faceMatchResult: Int? = null

    @Json(name = "vaccineId")
    var vaccineId: Int? = null

    @Json(name = "faceMatchScore")
    var faceMatchScore: Int? = null

    @Json(name = "visitReason")
    var visitReason: Long? = null

    @Json(name = "unifiedNumber")
    var unifiedNumber: String? = null

    @Json(name = "religion")
    var religion: Int? = null

    @Json(name = "religionDesc")
    var religionDesc: String? = null

    @Json(name = "visitReasonDesc")
    var visitReasonDesc: String? = null

    @Json(name = "maritalStatus")
    var maritalStatus: String? = null

    @Json(name = "occupation")
    var occupation: String? = null

    @Json(name = "lastVisitedCountries")
    var lastVisitedCountries: List<String>? = null

    @Json(name = "uaeAddress")
    var uaeAddress: String? = null

    @Json(name = "contactNumber")
    var contactNumber: String? = null

    @Json(name = "email")
    var email: String? = null

    @Json(name = "registrationDate")
    var registrationDate: String? = null

    @Json(name = "contactNumberCountryCode")
    var contactNumberCountryCode: String? = null
    //endregion
}
