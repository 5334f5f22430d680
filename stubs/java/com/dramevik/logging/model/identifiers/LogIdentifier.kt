// Stand-in for the analytics logging library's log identifier type (vendor library, not served).
package com.dramevik.logging.model.identifiers

/**
 * Names the source of the reports.
 */
interface LogIdentifier {
    val id: String
    val version: String
}
