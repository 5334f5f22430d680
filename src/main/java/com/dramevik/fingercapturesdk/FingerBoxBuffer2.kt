/*
 * Collects finger boxes in the order they are added and hands them out in batches; each drain
 * empties the buffer.
 */
package com.dramevik.fingercapturesdk

import com.dramevik.capture.finger.api.model.FingerBox

/**
 * Buffer to hold the finger boxes.
 */
internal class FingerBoxBuffer2 {

    private val fingerBoxes = ArrayList<FingerBox>()

    fun addFingerBox(fingerBox: FingerBox) {
        fingerBoxes += fingerBox
    }

    /**
     * The copy is made before clearing, so the returned list keeps its boxes when the buffer is
     * reused; an empty buffer yields an empty list.
     */
    fun drainFingerBoxes(): List<FingerBox> {
        val copy = fingerBoxes.toList()
        fingerBoxes.clear()
        return copy
    }

    fun clearFingerBoxes() {
        fingerBoxes.clear()
    }
}
