// Stand-in for the document capture wrapper's type (package not in the first commit).
package com.dramevik.capture.document.wrapper

/**
 * How a detector takes part in the capture of a page.
 */
enum class DetectorType {
    MANDATORY,
    OPTIONAL,
    DISABLED
}
