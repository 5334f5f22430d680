/*
 * Lifecycle hooks that ChallengeActivity forwards to its presenter, with onCreate receiving the
 * activity itself.
 */
package com.elrilor.dramevik.smart_sdk.biometric.preview

import android.content.Context

interface ChallengePresenter {
    fun onPause()
    fun onCreate(context: Context)
    fun onResume()
    fun onDestroy()
}
