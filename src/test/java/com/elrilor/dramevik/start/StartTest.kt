/*
 * Follows the app's cold start under Robolectric. The launcher activity plays an intro video, then
 * the splash loads configuration from the backend and chooses the next screen by what is stored.
 * setUp sets up the backend and grants the splash's permissions before any activity launches. Each
 * test stops at the intent of the screen that comes next and does not run that screen.
 */
package com.elrilor.dramevik.start

import android.widget.VideoView
import com.elrilor.dramevik.AppTestSupport
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.ui.on_boarding.IDOnBoardingActivity
import com.elrilor.dramevik.ui.splash.IDNewSplashActivity
import com.elrilor.dramevik.ui.splash.IDSplashActivity
import com.elrilor.dramevik.utils.IDPreference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * A getter, so each read returns the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        AppTestSupport.backend
        AppTestSupport.grantSplashPermissions()
    }

    /** Launcher video → splash → configuration from the backend → onboarding for a new user. */
    @Test
    fun launcherLeadsANewUserToOnboarding() {
        // Resolved from the package manager, so this checks which activity the manifest makes the
        // entry point.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(IDNewSplashActivity::class.java.name, launch.component!!.className)
        val intro = AppTestSupport.follow<IDNewSplashActivity>(launch).get()
        // Robolectric plays no video, so completion is signalled by calling the shadow's listener
        // directly, with a null player.
        shadowOf(intro.findViewById<VideoView>(R.id.splashICPVideo)).onCompletionListener.onCompletion(null)
        val splashIntent = AppTestSupport.nextStarted(intro)
        assertEquals(IDSplashActivity::class.java.name, splashIntent.component!!.className)

        val splash = AppTestSupport.follow<IDSplashActivity>(splashIntent).get()
        // The splash has fetched the configuration by the time it starts the next screen; a user
        // with nothing stored goes to onboarding.
        val next = AppTestSupport.nextStarted(splash)
        assertEquals(IDOnBoardingActivity::class.java.name, next.component!!.className)
        // The configuration map is filled from the backend's answer.
        assertEquals("1", IDApplication.configuration!!["ENABLE_FACE_ACQ"])
    }

    /** A stored e-mail sends the splash to the login screen, flagged as coming from logout. */
    @Test
    fun splashSendsAKnownUserToLogin() {
        // A stored e-mail, with no user id, is what the splash checks to route the user to login.
        IDPreference.setEmail(app, "known@mail.example")
        val splash = AppTestSupport.launch(IDSplashActivity::class.java).get()
        val next = AppTestSupport.nextStarted(splash)
        assertEquals(IDLoginActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("IS_FROM_LOGOUT", false))
    }
}
