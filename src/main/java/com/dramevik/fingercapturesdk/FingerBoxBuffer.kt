/*
 * Collects finger images until they are taken.
 */
package com.dramevik.fingercapturesdk

internal class FingerBoxBuffer {
    private val fingerBoxes = mutableListOf<FingerImage>()

    /**
     * Returns a copy and empties the buffer, so after adding two boxes the first take gives two
     * and the next gives none.
     */
    fun takeFingerBoxes() : List<FingerImage> {
        val result = fingerBoxes.toList()
        fingerBoxes.clear()
        return result
    }

    fun addFingerBox(fingerBox: FingerImage) {
        fingerBoxes.add(fingerBox)
    }

    fun clear(){
        fingerBoxes.clear()
    }
}
