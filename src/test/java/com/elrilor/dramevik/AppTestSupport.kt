package com.elrilor.dramevik

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.elrilor.dramevik.stubs.backend.BackendServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shared by the tests: one stand-in backend for the whole run, which the app reaches through the
 * "dramevik.api.url" setting, and helpers to wait for the app's background calls.
 */
object AppTestSupport {

    val backend: BackendServer by lazy {
        BackendServer.start(0).also { System.setProperty("dramevik.api.url", it.baseUrl()) }
    }

    /** Grants what the splash asks for at SDK 35, as a user who allowed it all would have. */
    fun grantSplashPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES
        )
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

    /** Sends [body] (if any) to the stand-in backend directly, as a test's setup or check, and returns its JSON reply. */
    fun request(method: String, path: String, body: JSONObject?): JSONObject {
        val connection = URL(backend.baseUrl() + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        if (body != null) {
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
        }
        return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
    }

    /** As [request], and fails unless the backend answers with status 0. */
    fun call(method: String, path: String, body: JSONObject?): JSONObject =
        request(method, path, body).also { assertEquals(it.toString(), 0, it.getJSONObject("response").getInt("status")) }

    fun post(path: String, body: JSONObject): JSONObject = call("POST", path, body)

    /** Taps the confirm button of the app's newest dialog. */
    fun confirmLatestDialog() {
        (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<View>(R.id.dialogUpdateConfirm)!!.click()
    }

    fun View.click() {
        performClick()
        ShadowLooper.idleMainLooper()
    }
}
