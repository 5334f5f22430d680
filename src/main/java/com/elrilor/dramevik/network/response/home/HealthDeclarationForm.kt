/*
 * Moshi fills a health declaration from JSON into nullable fields, so any key the payload omits
 * stays null. Most Boolean answers have a matching Specifications string that holds the free-text
 * detail for that answer. Serializable lets the form be passed whole.
 */
package com.elrilor.dramevik.network.response.home

import com.squareup.moshi.Json

import java.io.Serializable

class HealthDeclarationForm : Serializable {
    @Json(name = "accommodationType")
    var accommodationType: String? = null

    /**
     * Each Boolean here has three states: true, false, or null when the key is missing or null in
     * JSON.
     */
    @Json(name = "canFundIsolation")
    var canFundIsolation: Boolean? = null

    @Json(name = "canSelfIsolate")
    var canSelfIsolate: Boolean? = null

    @Json(name = "chronicMedicalIssueSpecifications")
    var chronicMedicalIssueSpecifications: String? = null

    @Json(name = "employerAddress")
    var employerAddress: String? = null

    /**
     * The detail for this answer is in chronicMedicalIssueSpecifications. The Boolean does not
     * check whether that text is filled.
     */
    @Json(name = "hasChronicMedicalIssue")
    var hasChronicMedicalIssue: Boolean? = null

    @Json(name = "hasCurrentMedication")
    var hasCurrentMedication: Boolean? = null

    @Json(name = "hasHealthInsurance")
    var hasHealthInsurance: Boolean? = null

    @Json(name = "haveSeparateToilet")
    var haveSeparateToilet: Boolean? = null

    @Json(name = "isLivingWithPersonMorethan60")
    var isLivingWithPersonMorethan60: Boolean? = null

    @Json(name = "isLivingWithPersonWithChronicMedicalIssue")
    var isLivingWithPersonWithChronicMedicalIssue: Boolean? = null

    @Json(name = "isolationFundSpecifications")
    var isolationFundSpecifications: String? = null

    @Json(name = "isolationSpecifications")
    var isolationSpecifications: String? = null

    @Json(name = "jobCategory")
    var jobCategory: String? = null

    @Json(name = "livingWithPersonWithChronicMedicalIssueSpecifications")
    var livingWithPersonWithChronicMedicalIssueSpecifications: String? = null

    /**
     * A missing count stays null rather than 0, so callers must tell the two apart.
     */
    @Json(name = "numberOfPersonOnSharedSameAccommodation")
    var numberOfPersonOnSharedSameAccommodation: Int? = null

    @Json(name = "placeOfWork")
    var placeOfWork: String? = null

    /**
     * This field pairs with hasCurrentMedication. JSON matching is by key name, so where it is
     * declared does not matter.
     */
    @Json(name = "currentMedicationSpecifications")
    var currentMedicationSpecifications: String? = null
}
