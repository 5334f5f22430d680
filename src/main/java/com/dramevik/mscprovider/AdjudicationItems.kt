/*
 * Holds optional front-image, back-image and video adjudication items, each null unless given.
 */
package com.dramevik.mscprovider

data class AdjudicationItems(
    val frontImage: AdjudicationItem? = null,
    val backImage: AdjudicationItem? = null,
    val video: AdjudicationItem? = null
)
