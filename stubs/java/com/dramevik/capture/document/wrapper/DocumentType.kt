// Stand-in for the document capture wrapper's type (package not in this source tree).
package com.dramevik.capture.document.wrapper

/**
 * Document size format the capture looks for.
 */
enum class DocumentType {
    ID,
    ID1,
    ID2,
    ID3
}
