// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz

import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.wrapper.MorphoMrzDocumentCode
import java.io.Serializable

/**
 * The fields read from an MRZ. Countries are ICAO three-letter codes.
 */
interface IMrzRecord : Serializable {
    val documentType: MorphoMrzDocumentCode
    val issuingCountry: String
    val documentNumber: String
    val surname: String
    val givenNames: String
    val nationality: String
    val sex: MrzSex
    val dateOfBirth: MrzDate
    val expirationDate: MrzDate?
}

enum class MrzSex { MALE, FEMALE, UNSPECIFIED }

/**
 * An MRZ date: the year has two digits, as printed, so toString() gives "d/m/yy" (e.g. "5/3/27").
 */
data class MrzDate(val day: Int, val month: Int, val year: Int) : Serializable {
    override fun toString() = "$day/$month/$year"
}

/**
 * A record as the engine delivers it.
 */
data class MrzRecord(
    override val documentType: MorphoMrzDocumentCode,
    override val issuingCountry: String,
    override val documentNumber: String,
    override val surname: String,
    override val givenNames: String,
    override val nationality: String,
    override val sex: MrzSex,
    override val dateOfBirth: MrzDate,
    override val expirationDate: MrzDate?
) : IMrzRecord
