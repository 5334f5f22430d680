/*
 * Pairs a hand with an amputee-finger configuration that is built once, at construction, from that
 * hand and its amputee fingers.
 */
package com.dramevik.capturesdk

import com.dramevik.smartsdk.capture.msc.data.finger.AmputeeFingers
import com.dramevik.smartsdk.capture.msc.data.finger.Hand

class HandFingerState(
  val hand: Hand,
  amputeeFingers: AmputeeFingers) {
  val fingerConfig: FingerAmputeeConfig = FingerAmputeeConfig(hand, amputeeFingers)
}
