/*
 * Face capture feedback codes, each constant tied to an integer mscValue. The companion fills a
 * code-to-name map once from values(), and getEnum looks a code up in that map.
 */
package com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.face.model

enum class FaceCaptureInfo(private val mscValue: Int) {

    INFO_COME_BACK_FIELD(2),
    INFO_TURN_LEFT(3),
    INFO_CENTER_TURN_LEFT(5),
    INFO_CENTER_TURN_RIGHT(6),
    INFO_CENTER_ROTATE_DOWN(7),
    INFO_CENTER_ROTATE_UP(8),
    INFO_CENTER_TILT_LEFT(9),
    INFO_CENTER_TILT_RIGHT(10),
    INFO_CENTER_MOVE_FORWARDS(11),
    INFO_CENTER_MOVE_BACKWARDS(12),

    INFO_TOO_FAST(17),
    CENTER_GOOD(19),
    INFO_DONT_MOVE(20),
    INFO_CHALLANGE_2D(21),
    INFO_STAND_STILL(24),

    INFO_NOT_MOVING(99998),


    DEVICE_MOVEMENT_ROTATION(99999),

    DEVICE_MOVEMENT_ENDED(100000);

    companion object {

        private val int2enum: MutableMap<Int, String?> = mutableMapOf()

        init {
            for (obj in FaceCaptureInfo.values()) {
                int2enum[obj.mscValue] = obj.name
            }
        }

        /**
         * Returns the constant's name, not the constant: getEnum(19) gives "CENTER_GOOD", and an
         * unmapped code such as 4 gives null.
         */
        @JvmStatic
        fun getEnum(value: Int) = int2enum[value]
    }
}
