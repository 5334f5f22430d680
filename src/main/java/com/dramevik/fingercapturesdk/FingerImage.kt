/*
 * Holds a captured finger image with its index, quality and position.
 */
package com.dramevik.fingercapturesdk

import morpho.urt.msc.models.RTImage

internal data class FingerImage(val image: RTImage, private val fingerIndex: Int, private val imageQuality: Int, private val localisation: FingerPosition)
