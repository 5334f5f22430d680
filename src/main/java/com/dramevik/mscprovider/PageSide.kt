package com.dramevik.mscprovider

/**
 * The side of the document a rule applies to.
 */
enum class PageSide {
    FRONT,
    BACK
}
