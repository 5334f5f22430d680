package com.elrilor.dramevik.host

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.VideoView
import org.robolectric.RuntimeEnvironment
import com.elrilor.dramevik.stubs.backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.io.FileOutputStream

/**
 * The program's start on this machine: Robolectric is the Android host. It starts the stand-in
 * backend, launches the manifest's MAIN/LAUNCHER activity, and for each screen the app reaches
 * prints the visible texts and writes a screenshot to target/screens/, then stops.
 * Run: mvn -q test -Dtest=HostLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostLauncher {

    private val screens = File("target/screens").apply { mkdirs() }
    private var count = 0

    @Test
    fun start() {
        val backend = BackendServer.start(0)
        System.setProperty("dramevik.api.url", backend.baseUrl())
        try {
            val app = RuntimeEnvironment.getApplication()
            // The person using the app allows what the splash asks for.
            shadowOf(app).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES
            )
            var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var steps = 0
            while (intent != null && steps++ < 5) {
                val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
                val activity = Robolectric.buildActivity(cls, intent).setup().get()
                settle()
                show(activity)
                // The intro video ends by itself on a device.
                activity.findViewById<VideoView>(com.elrilor.dramevik.R.id.splashICPVideo)?.let {
                    shadowOf(it).onCompletionListener?.onCompletion(null)
                }
                intent = nextStarted(activity)
            }
        } finally {
            backend.stop()
        }
    }

    private fun settle() {
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
    }

    private fun nextStarted(activity: Activity): Intent? {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        println("== screen ${++count}: ${activity.javaClass.simpleName}")
        texts.forEach { println("   $it") }
        val width = 720
        val height = 1280
        root.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(count, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   screenshot: ${file.path}")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
