/*
 * Face options; timeout falls back to 60 when omitted, the same value the storage default uses.
 */
package com.elrilor.dramevik.smart_sdk.settings.model

data class FaceAppSettings(val showTutorial: Boolean, val mode: ChallengeMode, val timeout: Int = 60)
