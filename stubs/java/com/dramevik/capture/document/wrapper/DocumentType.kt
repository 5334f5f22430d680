// Stand-in for the document capture wrapper's type (package not in the first commit).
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
