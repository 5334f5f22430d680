/*
 * Describes the expected document for Gson: type, country code, format, optional mandatory
 * features and per-side rules, where mandatoryFeatures is the only nullable field.
 */
package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

data class DocumentOptions(
    @SerializedName("docType") val docType: DocumentType,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("docFormat") val docFormat: DocFormat,
    @SerializedName("mandatoryFeatures") val mandatoryFeatures: List<MandatoryFeature>?,
    @SerializedName("docSideRules") val docSideRules: List<DocumentRules>
)
