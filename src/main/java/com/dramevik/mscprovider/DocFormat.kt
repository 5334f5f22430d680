package com.dramevik.mscprovider

/**
 * Document size format given in the document options.
 */
enum class DocFormat {
    UNKNOWN,
    ID1,
    ID2,
    ID3
}
