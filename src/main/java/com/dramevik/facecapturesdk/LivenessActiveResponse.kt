/*
 * Raw liveness active state with every field nullable; the processor only uses field groups whose
 * values are all present.
 */
package com.dramevik.facecapturesdk

data class LivenessActiveResponse(
    val previewWidth: Int?,
    val sequenceCount: Int?,
    val sequenceCurrent: Int?,
    val targetX: Int?,
    val targetY: Int?,
    val targetRadius: Int?,
    val currentX: Int?,
    val currentY: Int?,
    val targetNumber: Int?,
    val stability: Int?,
    val displayTarget: Boolean?,
    val displayCurrent: Boolean?
)
