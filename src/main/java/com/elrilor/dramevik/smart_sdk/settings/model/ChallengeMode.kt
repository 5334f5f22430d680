/*
 * Names the face challenge modes; FaceAppSettingsStorage stores these names, so renaming a
 * constant breaks saved values.
 */
package com.elrilor.dramevik.smart_sdk.settings.model

enum class ChallengeMode {
    SLAM,
    CR2D;
}
