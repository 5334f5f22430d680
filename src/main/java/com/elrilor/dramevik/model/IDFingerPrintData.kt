package com.elrilor.dramevik.model

import java.io.Serializable

/**
 * One captured finger: its location name (e.g. "FINGER_RIGHT_INDEX") and image quality.
 * Serializable, so a list of these travels back from the capture screen as an extra.
 */
class IDFingerPrintData : Serializable {
    var name: String? = null
    var quality: Int? = null
}
