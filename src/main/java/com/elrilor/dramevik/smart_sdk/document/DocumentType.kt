/*
 * Lists the document kinds that select capture mode, listeners and overlay size.
 */
package com.elrilor.dramevik.smart_sdk.document

enum class DocumentType {
    ID, PASSPORT, DRIVING_LICENSE, MRZ, QR, A4
}
