// Stand-in for the vendor's MRZ parsing library, which cannot be had here (it comes with the
// device SDK).
package com.dramevik.mrz.records

/**
 * A TD1 machine readable zone (identity cards): three lines of 30 characters.
 */
class MrtdTd1 {

    /**
     * The optional data field of the first line (positions 16 to 30), without its fillers. Some
     * countries, e.g. the United Arab Emirates, keep the card's identity number there.
     */
    var optional: String = ""
        private set

    /**
     * Reads the lines, separated by newlines.
     */
    fun fromMrz(mrz: String) {
        val lines = mrz.trim().split("\n").map { it.trim() }
        require(lines.size == 3 && lines.all { it.length == LINE_LENGTH }) { "Not a TD1 MRZ: $mrz" }
        optional = lines[0].substring(15, 30).replace('<', ' ').trim()
    }

    companion object {
        private const val LINE_LENGTH = 30
    }
}
