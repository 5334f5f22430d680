package com.dramevik.facecapturesdk

/**
 * Sealed, so every `when` over failures must list each subclass.
 */
internal sealed class CaptureFailure2(internal val name: String, internal val code: Int)
