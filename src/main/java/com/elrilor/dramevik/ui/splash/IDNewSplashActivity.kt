/*
 * Plays a bundled intro video and, when playback completes, opens IDSplashActivity and finishes
 * itself, so Back does not return to the video.
 */
package com.elrilor.dramevik.ui.splash

import android.content.Intent
import android.net.Uri
import android.widget.VideoView

import com.elrilor.dramevik.R
import com.elrilor.dramevik.ui.base.IDBaseActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class IDNewSplashActivity : IDBaseActivity(), CoroutineScope by MainScope() {
    override fun getLayoutId(): Int {
        return R.layout.activity_splash_new
    }

    override fun initViews() {
        // Loads the video as a packaged app resource through an android.resource URI built from
        // this app's package name.
        findViewById<VideoView>(R.id.splashICPVideo).setVideoURI(Uri.parse("android.resource://" + packageName + "/2131820544"))
        // Move on to the regular splash screen once the intro video has finished
        findViewById<VideoView>(R.id.splashICPVideo).setOnCompletionListener {
            startActivity(Intent(this, IDSplashActivity::class.java))
            finish()
        }
        // Places the video's surface above the activity window so other views do not hide it.
        findViewById<VideoView>(R.id.splashICPVideo).setZOrderOnTop(true)
        findViewById<VideoView>(R.id.splashICPVideo).start()
    }
}
