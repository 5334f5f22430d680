package com.dramevik.mscprovider

import com.google.gson.annotations.SerializedName

data class DocumentOptions(
    @SerializedName("docType") val docType: DocumentType2,
    @SerializedName("countryCode") val countryCode: String,
    @SerializedName("docFormat") val docFormat: DocumentFormat,
    @SerializedName("mandatoryFeatures") val mandatoryFeatures: List<MandatoryFeature>?,
    @SerializedName("docSideRules") val docSideRules: List<DocumentRules>
)
