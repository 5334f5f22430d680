/*
 * Maps integer capture codes to named face-guidance and device-movement hints. A companion lookup
 * table is built once from the entries and turns a raw code back into the entry's name.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.data

/**
 * Codes representing different information about capture that might be sent by library
 */
@Deprecated(
    message = "As of release 4.37.0, replaced by FaceCaptureFeedbackListener and FingerCaptureFeedbackListener.\n Will be removed in 4.40.0.",
    level = DeprecationLevel.WARNING,
    replaceWith = ReplaceWith(expression = "FaceCaptureFeedbackListener and FingerCaptureFeedbackListener"
        , imports = arrayOf(
            "com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.FaceCaptureFeedbackListener",
            "com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.finger.FingerCaptureFeedbackListener"
        )
    ) )
enum class BioCaptureInfo(private val mscValue: Int) {
    FACE_INFO_COME_BACK_FIELD(2), FACE_INFO_TURN_LEFT(3),
    FACE_INFO_CENTER_TURN_LEFT(5), FACE_INFO_CENTER_TURN_RIGHT(6),
    FACE_INFO_CENTER_ROTATE_DOWN(7), FACE_INFO_CENTER_ROTATE_UP(8),
    FACE_INFO_CENTER_TILT_LEFT(9), FACE_INFO_CENTER_TILT_RIGHT(10),
    FACE_INFO_CENTER_MOVE_FORWARDS(11), FACE_INFO_CENTER_MOVE_BACKWARDS(12),
    FACE_INFO_TOO_FAST(17), FACE_CENTER_GOOD(19), FACE_INFO_DONT_MOVE(20),
    FACE_INFO_CHALLANGE_2D(21), FACE_INFO_STAND_STILL(24),
    FACE_INFO_NOT_MOVING(99998), DEVICE_MOVEMENT_ROTATION(99999),
    DEVICE_MOVEMENT_ENDED(100000);

    companion object {
        /**
         * Keyed by mscValue, with entry names stored as strings rather than the entries
         * themselves. Every code is distinct, so no entry overwrites another.
         */
        private val int2enum: MutableMap<Int, String> = mutableMapOf()

        init {
            val infos = BioCaptureInfo.values()
            for (info in infos) {
                int2enum[info.mscValue] = info.name
            }
        }

        /**
         * Returns the entry name for a code, e.g. 19 gives "FACE_CENTER_GOOD", while a code with
         * no entry, such as 4, gives null.
         */
        @JvmStatic
        fun getEnum(mscValue: Int) = int2enum[mscValue]
    }
}
