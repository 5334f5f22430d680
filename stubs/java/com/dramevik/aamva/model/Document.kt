// Stand-in for the vendor's AAMVA (driving licence barcode) library, which cannot be had here (it
// comes with the device SDK).
package com.dramevik.aamva.model

import java.io.Serializable

/**
 * The data elements of a driving licence, by their three-letter AAMVA element id (e.g. "DCS" is
 * the family name, "DAQ" the licence number).
 */
data class Document(val elements: Map<String, String>) : Serializable
