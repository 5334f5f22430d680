package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers
import com.dramevik.smartsdk.capture.msc.data.finger.Hand

/**
 * Which hand is captured and which of its fingers are missing.
 */
data class FingerAmputeeConfig(val hand: Hand, val amputeeFingers: AmputeeFingers)
