// Stand-in for the vendor's AAMVA (driving licence barcode) library, which cannot be had here (it
// comes with the device SDK).
package com.dramevik.aamva

import com.dramevik.aamva.model.Document

/**
 * Decodes the text of a driving licence's PDF417 barcode: the "ANSI " header, then subfiles of
 * data elements, each a three-letter id followed by its value, one per line.
 */
class AAMVADecoder {

    var errors: List<String> = emptyList()
        private set

    var document: Document = Document(emptyMap())
        private set

    fun initWithPDF417(data: String) {
        val problems = mutableListOf<String>()
        val elements = LinkedHashMap<String, String>()
        val start = data.indexOf("ANSI ")
        if (start < 0) {
            problems.add("No AAMVA header")
        } else {
            val lines = data.substring(start).split('\n', '\r').map { it.trim() }.filter { it.isNotEmpty() }
            // The header line ends with the first subfile ("DL" or "ID") and its first element.
            val first = HEADER_END.find(lines[0])?.groupValues?.get(2)
            (listOfNotNull(first) + lines.drop(1)).forEach { line ->
                val element = if (line.startsWith("DL") || line.startsWith("ID")) line.substring(2) else line
                if (ELEMENT.matches(element)) {
                    elements[element.substring(0, 3)] = element.substring(3).trim()
                }
            }
            if (elements.isEmpty()) problems.add("No data elements")
        }
        errors = problems
        document = Document(elements)
    }

    companion object {
        private val HEADER_END = Regex("(DL|ID)([A-Z]{3}.+)$")
        private val ELEMENT = Regex("[A-Z]{3}.+")
    }
}
