/*
 * Turns capture feedback values from the biometric SDK into short on-screen hint texts. Face
 * feedback is handled twice with the same layout, once for BioCaptureInfo and once for
 * FaceCaptureInfo. A private base mapping covers the shared cues. Each public mode mapping (JTP,
 * passive, passive video) checks its own few cases first and hands everything else to that base.
 * Values that no mapping lists come back as an empty string, never null.
 */
package com.dramevik.biometricsdkuiextensions.utils

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model.FaceCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.model.FingerCaptureInfo

private const val CENTER_FACE = "Center your face in camera view"
private const val FACE_IN_GOOD_POSITION = "Face is in good position"
private const val FACE_IN_GOOD_POSITION_PASSIVE_VIDEO = "Great! Stay within the oval"
private const val COME_BACK = "Come back in the camera field"
private const val MOVE_FORWARDS = "Move your face forward"
private const val MOVE_BACKWARDS = "Move your face backward"
private const val TOO_FAST = "Moving too fast"
private const val STAND_STILL = "Stand still for a moment"
private const val MOVE_HEAD_TO_CONNECT_DOTS = "Move your head to connect the dots"
private const val CONNECT_DOTS = "Connect the dots"
private const val PASSIVE_VIDEO_CENTER_FACE = "Position your face within the oval"
private const val PASSIVE_VIDEO_MOVE_FORWARDS = "Move closer"
private const val PASSIVE_VIDEO_MOVE_BACKWARDS = "Move further"
private const val EMPTY_STRING = ""
private const val DO_NOT_MOVE_PHONE = "Don't move your phone"
private const val FINGERS_TOO_CLOSE = "Move your fingers further"
private const val FINGERS_TOO_FAR = "Move your fingers closer"

/**
 * Turn, rotate and tilt cues all collapse into the same centering text, so the user is not told
 * which way to move. Any value not listed yields an empty string here, including FACE_CENTER_GOOD
 * and the 2D challenge values, which is why the mode mappings handle those themselves.
 */
private val commonMapping: (BioCaptureInfo) -> String = {
    when (it) {
        BioCaptureInfo.FACE_INFO_CENTER_TURN_LEFT -> CENTER_FACE
        BioCaptureInfo.FACE_INFO_CENTER_TURN_RIGHT -> CENTER_FACE
        BioCaptureInfo.FACE_INFO_COME_BACK_FIELD -> COME_BACK
        BioCaptureInfo.FACE_INFO_CENTER_ROTATE_DOWN -> CENTER_FACE
        BioCaptureInfo.FACE_INFO_CENTER_ROTATE_UP -> CENTER_FACE
        BioCaptureInfo.FACE_INFO_CENTER_MOVE_FORWARDS -> MOVE_FORWARDS
        BioCaptureInfo.FACE_INFO_CENTER_MOVE_BACKWARDS -> MOVE_BACKWARDS
        BioCaptureInfo.FACE_INFO_CENTER_TILT_LEFT -> CENTER_FACE
        BioCaptureInfo.FACE_INFO_CENTER_TILT_RIGHT -> CENTER_FACE
        BioCaptureInfo.FACE_INFO_STAND_STILL -> STAND_STILL
        BioCaptureInfo.FACE_INFO_TOO_FAST -> TOO_FAST
        BioCaptureInfo.DEVICE_MOVEMENT_ROTATION -> DO_NOT_MOVE_PHONE
        else -> EMPTY_STRING
    }
}

/**
 * Adds the dot-connecting prompts for the JTP challenge, so a face that is not moving is asked to
 * move its head rather than getting an empty hint.
 */
val defaultJtpFeedbackMapping: (BioCaptureInfo) -> String = {
    when (it) {
        BioCaptureInfo.FACE_INFO_CHALLANGE_2D -> CONNECT_DOTS
        BioCaptureInfo.FACE_INFO_NOT_MOVING -> MOVE_HEAD_TO_CONNECT_DOTS
        else -> commonMapping(it)
    }
}
/**
 * Only the good-position cue differs from the base; without this case FACE_CENTER_GOOD would map
 * to an empty string.
 */
val defaultPassiveFeedbackMapping: (BioCaptureInfo) -> String = {
    when (it) {
        BioCaptureInfo.FACE_CENTER_GOOD -> FACE_IN_GOOD_POSITION
        else -> commonMapping(it)
    }
}

/**
 * Listed cases win over the base because the when checks them first:
 * FACE_INFO_CENTER_MOVE_FORWARDS gives "Move closer" here instead of "Move your face forward".
 * Cues not listed, such as FACE_INFO_CENTER_TILT_LEFT, still get the base centering text.
 */
val defaultPassiveVideoFeedbackMapping: (BioCaptureInfo) -> String = {
    when (it) {
        BioCaptureInfo.FACE_CENTER_GOOD -> FACE_IN_GOOD_POSITION_PASSIVE_VIDEO
        BioCaptureInfo.FACE_INFO_CENTER_TILT_RIGHT -> PASSIVE_VIDEO_CENTER_FACE
        BioCaptureInfo.FACE_INFO_CENTER_MOVE_FORWARDS -> PASSIVE_VIDEO_MOVE_FORWARDS
        BioCaptureInfo.FACE_INFO_CENTER_MOVE_BACKWARDS -> PASSIVE_VIDEO_MOVE_BACKWARDS
        else -> commonMapping(it)
    }
}

/**
 * Mirrors commonMapping case for case for FaceCaptureInfo, whose values drop the FACE_ prefix, so
 * a change to one list needs the same change in the other to keep both families giving the same
 * texts.
 */
private val faceMapping: (FaceCaptureInfo) -> String = {
    when (it) {
        FaceCaptureInfo.INFO_CENTER_TURN_LEFT -> CENTER_FACE
        FaceCaptureInfo.INFO_CENTER_TURN_RIGHT -> CENTER_FACE
        FaceCaptureInfo.INFO_COME_BACK_FIELD -> COME_BACK
        FaceCaptureInfo.INFO_CENTER_ROTATE_DOWN -> CENTER_FACE
        FaceCaptureInfo.INFO_CENTER_ROTATE_UP -> CENTER_FACE
        FaceCaptureInfo.INFO_CENTER_MOVE_FORWARDS -> MOVE_FORWARDS
        FaceCaptureInfo.INFO_CENTER_MOVE_BACKWARDS -> MOVE_BACKWARDS
        FaceCaptureInfo.INFO_CENTER_TILT_LEFT -> CENTER_FACE
        FaceCaptureInfo.INFO_CENTER_TILT_RIGHT -> CENTER_FACE
        FaceCaptureInfo.INFO_STAND_STILL -> STAND_STILL
        FaceCaptureInfo.INFO_TOO_FAST -> TOO_FAST
        FaceCaptureInfo.DEVICE_MOVEMENT_ROTATION -> DO_NOT_MOVE_PHONE
        else -> EMPTY_STRING
    }
}

val defaultFaceJtpFeedbackMapping: (FaceCaptureInfo) -> String = {
    when (it) {
        FaceCaptureInfo.INFO_CHALLANGE_2D -> CONNECT_DOTS
        FaceCaptureInfo.INFO_NOT_MOVING -> MOVE_HEAD_TO_CONNECT_DOTS
        else -> faceMapping(it)
    }
}

val defaultFacePassiveFeedbackMapping: (FaceCaptureInfo) -> String = {
    when (it) {
        FaceCaptureInfo.CENTER_GOOD -> FACE_IN_GOOD_POSITION
        else -> faceMapping(it)
    }
}

/**
 * Same overrides as defaultPassiveVideoFeedbackMapping, keyed on FaceCaptureInfo.
 */
val defaultFacePassiveVideoFeedbackMapping: (FaceCaptureInfo) -> String = {
    when (it) {
        FaceCaptureInfo.CENTER_GOOD -> FACE_IN_GOOD_POSITION_PASSIVE_VIDEO
        FaceCaptureInfo.INFO_CENTER_TILT_RIGHT -> PASSIVE_VIDEO_CENTER_FACE
        FaceCaptureInfo.INFO_CENTER_MOVE_FORWARDS -> PASSIVE_VIDEO_MOVE_FORWARDS
        FaceCaptureInfo.INFO_CENTER_MOVE_BACKWARDS -> PASSIVE_VIDEO_MOVE_BACKWARDS
        else -> faceMapping(it)
    }
}

/**
 * The when has no else branch, so it compiles only while these three cases cover every
 * FingerCaptureInfo value; OPTIMAL needs no hint and returns an empty string.
 */
val defaultFingerFingerCaptureInfoMapping: (FingerCaptureInfo) -> String = {
    when (it) {
        FingerCaptureInfo.TOO_FAR -> FINGERS_TOO_FAR
        FingerCaptureInfo.TOO_CLOSE -> FINGERS_TOO_CLOSE
        FingerCaptureInfo.OPTIMAL -> EMPTY_STRING
    }
}
