package com.elrilor.dramevik

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.elrilor.dramevik.stubs.backend.BackendServer
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Shared by the tests: one stand-in backend for the whole run, which the app reaches through the
 * "dramevik.api.url" setting, and helpers to wait for the app's background calls.
 */
object AppTestSupport {

    val backend: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("dramevik.api.url", it.baseUrl()) }
    }

    /** Runs the main looper until [condition] holds, failing after [timeoutMs]. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (condition()) return
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        assertTrue("condition not met within $timeoutMs ms", condition())
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): ActivityController<T> {
        // FileProvider keeps each authority's roots for the whole process, but every test has its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        return Robolectric.buildActivity(cls, intent).setup()
    }

    /** The next activity [from] started, once it has been started; fails if it is of another class. */
    fun nextStarted(from: Activity, timeoutMs: Long = 10_000): Intent {
        var next: Intent? = null
        waitFor(timeoutMs) { next = shadowOf(from).nextStartedActivity; next != null }
        return next!!
    }

    /** Starts the activity that [intent] names, as the system would. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> follow(intent: Intent): ActivityController<T> {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return launch(cls, intent)
    }

    /** The text of the message in the newest dialog shown, or null. */
    fun latestDialogMessage(): String? {
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        if (!dialog.isShowing) return null
        return dialog.findViewById<TextView>(R.id.description)?.text?.toString()
    }

    fun View.click() {
        performClick()
        ShadowLooper.idleMainLooper()
    }
}
