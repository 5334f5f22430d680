/*
 * Holds the settings of the join-the-points face challenge and the DSL that builds them.
 * joinThePointsChallengeSettings runs the caller's block on a fresh
 * JoinThePointsCaptureSettingsBuilder and then builds it. That builder starts from a scene made by
 * JoinThePointsSceneSettingsBuilder, which starts from the PointerSettingsBuilder,
 * TargetSettingsBuilder and ResultSettingsBuilder defaults. Each builder is a set of mutable
 * defaults that build turns into an immutable value, so callers override only the fields they set.
 */
package com.dramevik.biometricsdkuiextensions.settings.face.jointhepoints

import android.graphics.Color
import com.dramevik.biometricsdkuiextensions.settings.CaptureSettings
import com.dramevik.biometricsdkuiextensions.settings.DeviceVerticalTiltFeedback
import com.dramevik.biometricsdkuiextensions.settings.Gradient
import com.dramevik.biometricsdkuiextensions.settings.TappingFeedback
import com.dramevik.biometricsdkuiextensions.settings.face.CaptureDelaySettings
import com.dramevik.biometricsdkuiextensions.settings.face.FaceSceneSettings
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackBackground
import com.dramevik.biometricsdkuiextensions.settings.face.FeedbackSettings
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettings
import com.dramevik.biometricsdkuiextensions.settings.face.ResultSettingsBuilder
import com.dramevik.biometricsdkuiextensions.utils.defaultFaceJtpFeedbackMapping
import com.dramevik.biometricsdkuiextensions.utils.defaultJtpFeedbackMapping

/**
 * Settings of the join-the-points (CR2D) challenge: how many targets, whether the pointer moves
 * smoothly between reported positions, and its scene.
 */
class JoinThePointsCaptureSettings(
    sceneSettings: JoinThePointsSceneSettings,
    val targetCount: Int,
    val useInterpolation: Boolean
) : CaptureSettings(sceneSettings)

/**
 * Join-the-points scene: the shared face scene settings plus the opacity of the line joining
 * captured targets, the pointer and the targets.
 */
class JoinThePointsSceneSettings(
    backgroundGradient: Gradient?,
    tappingFeedback: TappingFeedback,
    feedbackSettings: FeedbackSettings,
    captureDelaySettings: CaptureDelaySettings,
    resultSettings: ResultSettings,
    verticalTiltFeedback: DeviceVerticalTiltFeedback,
    val capturedLineOpacity: Float,
    val pointer: PointerSettings,
    val target: TargetSettings
) : FaceSceneSettings(
    backgroundGradient, tappingFeedback, feedbackSettings, captureDelaySettings, resultSettings,
    verticalTiltFeedback
)

/**
 * TRACKING follows the user's head; STATIC stays where it was first placed.
 */
enum class PointerType { TRACKING, STATIC }

/**
 * What the pointer does when it is on the current target: nothing, or take the target's colour.
 */
enum class PointerCollisionAction { NONE, CHANGE_COLOR }

/**
 * Pointer image, tracking mode, the action taken when it is on the current target, and its solid
 * colour.
 */
data class PointerSettings(
    val imageResourceId: Int,
    val type: PointerType,
    val collisionWithTargetAction: PointerCollisionAction,
    val solidColor: Int
)

/**
 * Target images by state (the starting point, the current target, the others, joined ones), the
 * colour of the stability ring, and the pulse waves around the current target.
 */
data class TargetSettings(
    val pulseWaves: Int,
    val startingImageResId: Int,
    val selectedImageResId: Int,
    val notSelectedImageResId: Int,
    val capturedImageResId: Int,
    val progressColor: Int,
    val selectedImageSolidColor: Int,
    val capturedTargetOpacity: Float,
    val showMarkOnCurrentTarget: Boolean
)

/**
 * Example: joinThePointsChallengeSettings { targetCount = 4 } gives four targets, no interpolation
 * and the default scene.
 */
fun joinThePointsChallengeSettings(block: JoinThePointsCaptureSettingsBuilder.() -> Unit): JoinThePointsCaptureSettings =
    JoinThePointsCaptureSettingsBuilder().apply(block).build()

class JoinThePointsCaptureSettingsBuilder {
    var targetCount: Int = 2
    var useInterpolation: Boolean = false
    /**
     * Built once when the builder is created; to change any scene value, assign a whole
     * JoinThePointsSceneSettings, e.g. one from JoinThePointsSceneSettingsBuilder.
     */
    var sceneSettings: JoinThePointsSceneSettings = JoinThePointsSceneSettingsBuilder().build()

    fun build() = JoinThePointsCaptureSettings(sceneSettings, targetCount, useInterpolation)
}

class JoinThePointsSceneSettingsBuilder {
    var capturedLineOpacity: Float = 1f
    var backgroundGradient: Gradient? = null
    var tappingFeedback = TappingFeedback(true)
    var pointerSettings: PointerSettings = PointerSettingsBuilder().build()
    var targetSettings: TargetSettings = TargetSettingsBuilder().build()
    var resultSettings: ResultSettings = ResultSettingsBuilder().build()
    var verticalTiltFeedback = DeviceVerticalTiltFeedback(false)
    var captureDelaySettings = CaptureDelaySettings(false, 0)
    /**
     * Default feedback banner: black background with 0.5f, white text, the join-the-points
     * feedback mappings, and each message shown for 1000 ms.
     */
    var feedbackSettings = FeedbackSettings(
        feedbackBackground = FeedbackBackground(Color.BLACK, 0.5f),
        colorText = Color.WHITE,
        showFeedback = true,
        feedbackMapping = defaultJtpFeedbackMapping,
        faceFeedbackMapping = defaultFaceJtpFeedbackMapping,
        feedbackDisplayTimeInMillis = 1000L
    )

    /**
     * Arguments are passed by position in the constructor's order: the face-scene ones first, then
     * the three join-the-points ones.
     */
    fun build() = JoinThePointsSceneSettings(
        backgroundGradient, tappingFeedback, feedbackSettings, captureDelaySettings, resultSettings,
        verticalTiltFeedback, capturedLineOpacity, pointerSettings, targetSettings
    )
}

/**
 * Gradient from colorStart to colorEnd; both are black unless set.
 */
class GradientBuilder {
    var colorStart: Int = Color.BLACK
    var colorEnd: Int = Color.BLACK

    fun build() = Gradient(colorStart, colorEnd)
}

class PointerSettingsBuilder {
    /**
     * 0 is the id for which Scene.loadDrawable returns null.
     */
    var imageResourceId: Int = 0
    var type: PointerType = PointerType.TRACKING
    var collisionWithTargetAction: PointerCollisionAction = PointerCollisionAction.NONE
    var solidColor: Int = Color.WHITE

    fun build() = PointerSettings(imageResourceId, type, collisionWithTargetAction, solidColor)
}

class TargetSettingsBuilder {
    /**
     * One pulse wave around the current target by default.
     */
    var pulseWaves: Int = 1
    var startingImageResId: Int = 0
    var selectedImageResId: Int = 0
    var notSelectedImageResId: Int = 0
    var capturedImageResId: Int = 0
    var progressColor: Int = Color.WHITE
    var selectedImageSolidColor: Int = Color.WHITE
    var capturedTargetOpacity: Float = 1f
    var showMarkOnCurrentTarget: Boolean = false

    /**
     * The Int arguments are passed by position, so swapping two of them still compiles but mixes
     * up images or colours; keep this order in step with TargetSettings.
     */
    fun build() = TargetSettings(
        pulseWaves, startingImageResId, selectedImageResId, notSelectedImageResId, capturedImageResId,
        progressColor, selectedImageSolidColor, capturedTargetOpacity, showMarkOnCurrentTarget
    )
}

class PulseAnimationSettingsBuilder {
    var waves: Int = 1
}
