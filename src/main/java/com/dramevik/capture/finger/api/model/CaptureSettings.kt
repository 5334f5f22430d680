/*
 * Sealed base for capture settings; LatentCaptureSettings is one subclass.
 */
package com.dramevik.capture.finger.api.model

public sealed class CaptureSettings
