package com.dramevik.mscprovider

/**
 * The document region that the reported corners or image belong to.
 */
enum class DocumentCorners {
    MRZ,
    DATAPAGE,
    PHOTO,
    FULL_IMAGE,
    UNKNOWN
}
