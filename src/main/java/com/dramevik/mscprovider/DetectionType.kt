package com.dramevik.mscprovider

/**
 * What can be detected on a document page. Side rules may list NONE and OCR, but they are never
 * required.
 */
enum class DetectionType {
    NONE,
    OCR,
    MRZ,
    PDF417
}
