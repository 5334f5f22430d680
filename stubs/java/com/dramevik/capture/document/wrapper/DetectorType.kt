// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

/**
 * How a detector takes part in the capture of a page.
 */
enum class DetectorType {
    MANDATORY,
    OPTIONAL,
    DISABLED
}
