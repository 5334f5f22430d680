/*
 * Drives the account screens in Robolectric. Each test launches one activity, types and taps, then
 * reads the intent that activity started and launches it itself with follow, step by step along
 * the flow. Users are made and logged in straight through the backend's user/add and user/login,
 * with e-mails made unique by a shared counter, since the one backend keeps its data for the whole
 * run. Codes the server sends are read back from IDPreference, where the app stores them.
 */
package com.elrilor.dramevik.accounts

import android.app.Activity
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.elrilor.dramevik.AppTestSupport.backend
import com.elrilor.dramevik.AppTestSupport.click
import com.elrilor.dramevik.AppTestSupport.confirmLatestDialog
import com.elrilor.dramevik.AppTestSupport.post
import com.elrilor.dramevik.AppTestSupport.request
import com.elrilor.dramevik.AppTestSupport.follow
import com.elrilor.dramevik.AppTestSupport.latestDialogMessage
import com.elrilor.dramevik.AppTestSupport.launch
import com.elrilor.dramevik.AppTestSupport.nextStarted
import com.elrilor.dramevik.AppTestSupport.waitFor
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.ui.forgot_password.IDConfirmNewPasswordActivity
import com.elrilor.dramevik.ui.forgot_password.IDForgotPasswordActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.language_selection.IDLanguageSelectionActivity
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.ui.on_boarding.IDOnBoardingActivity
import com.elrilor.dramevik.ui.otp.IDEnterOtpActivity
import com.elrilor.dramevik.ui.register.IDRegisterActivity
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/**
 * The account screens against the stand-in backend: onboarding, language, log in, register and
 * forgot password with the e-mailed code, biometric log in and log out.
 */
@RunWith(RobolectricTestRunner::class)
class AccountsTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Reading the lazy backend starts it and sets the API URL property before any activity is
        // built.
        backend
        // A global flag, reset so that one test's language change does not reach the next.
        IDConstants.LANGUAGE_CHANGED = false
    }

    @Test
    fun onboardingGoesOnToTheLanguageChoice() {
        val onBoarding = launch(IDOnBoardingActivity::class.java).get()
        onBoarding.findViewById<View>(R.id.getStarted).click()
        assertEquals(IDLanguageSelectionActivity::class.java.name, nextStarted(onBoarding).component!!.className)
    }

    @Test
    fun arabicIsStoredAndTheLoginScreenOpensInArabic() {
        // The language tap goes through the one-second guard, which a clock near zero would
        // reject.
        allowNextSingleClick()
        val languages = launch(IDLanguageSelectionActivity::class.java).get()
        languages.findViewById<View>(R.id.langArabic).click()
        assertEquals("ARABIC", IDPreference.getLanguageCode(context))
        // Advances the clock by a second so that work the tap posted with a delay runs before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The language change makes the first login screen start a fresh one and finish.
        val restarting = follow<IDLoginActivity>(nextStarted(languages)).get()
        val login = follow<IDLoginActivity>(nextStarted(restarting)).get()
        // The header must show the Arabic title, proving the new screen loaded the stored
        // language.
        assertEquals("تسجيل الدخول", login.findViewById<TextView>(R.id.header_name).text.toString())
    }

    @Test
    fun loginShowsTheServersRefusalThenOpensHomeWithTheProfileStored() {
        val email = newUser()
        val login = launch(IDLoginActivity::class.java).get()
        login.type(R.id.userEmail, email)
        login.type(R.id.userPassword, "wrong1234")
        login.findViewById<View>(R.id.signIn).click()
        // The refusal text comes from the backend; waitFor covers the background call.
        waitFor { latestDialogMessage() == "Invalid email or password" }

        // Same screen: the e-mail stays typed and only the password changes.
        login.type(R.id.userPassword, "secret123")
        login.findViewById<View>(R.id.signIn).click()
        val home = nextStarted(login)
        assertEquals(IDHomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("fromLogin", false))
        assertEquals(email, IDPreference.getEmail(context))
        assertEquals("Mona Ali", IDPreference.getName(context))
        assertEquals("ARE", IDPreference.getNationalityCode(context))
        // The id is stored as text; a positive number shows the server's id was kept.
        assertTrue(IDPreference.getUserId(context)!!.toInt() > 0)
    }

    @Test
    fun loginWithoutAPasswordAsksForTheRequiredFields() {
        val login = launch(IDLoginActivity::class.java).get()
        login.type(R.id.userEmail, "someone@mail.example")
        login.findViewById<View>(R.id.signIn).click()
        // Validation is local: a dialog and the password star appear, and no screen is started.
        assertEquals(login.getString(R.string.validation), latestDialogMessage())
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.starPassowrd).visibility)
        assertNull(shadowOf(login).nextStartedActivity)
    }

    @Test
    fun registerWithTheEmailedCodeCreatesTheUser() {
        // The new prefix never meets the acc addresses that newUser makes.
        val email = "new${counter.incrementAndGet()}@mail.example"
        val register = launch(IDRegisterActivity::class.java).get()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true } // the country list has come
        register.type(R.id.userName, "Sara Khalid")
        register.type(R.id.userEmail, email)
        register.type(R.id.userMobile, "501234567")
        register.type(R.id.userPassword, "secret123")
        register.findViewById<View>(R.id.nationalityValue).click()
        // Filtering leaves the UAE entry at position 0, which is picked below.
        register.type(R.id.searchCountry, "Emirates")
        val countries = register.findViewById<RecyclerView>(R.id.emiratesList)
        // The filtered rows bind on a later layout, so wait for row 0.
        waitFor { countries.findViewHolderForAdapterPosition(0) != null }
        countries.findViewHolderForAdapterPosition(0)!!.itemView.click()
        // The dial code carries a left-to-right mark, keeping +971 in order in right-to-left
        // layouts.
        assertEquals("\u200E+971", register.findViewById<TextView>(R.id.mobileCode).text.toString())
        register.findViewById<View>(R.id.signUp).click()

        val otp = follow<IDEnterOtpActivity>(nextStarted(register)).get()
        enterCode(otp)
        waitFor { latestDialogMessage() == otp.getString(R.string.new_email_dialog_description_) }
        confirmLatestDialog()
        assertEquals(IDHomeActivity::class.java.name, nextStarted(otp).component!!.className)
        // Asks the backend directly whether the new account logs in with status 0.
        assertEquals(0, login(email, "secret123").getJSONObject("response").getInt("status"))
    }

    @Test
    fun forgottenPasswordIsReplacedAndTheNewOneLogsIn() {
        val email = newUser()
        val forgot = launch(IDForgotPasswordActivity::class.java).get()
        forgot.type(R.id.userEmail, email)
        forgot.findViewById<View>(R.id.submit).click()
        val otp = follow<IDEnterOtpActivity>(nextStarted(forgot)).get()
        enterCode(otp)

        // With the code accepted, the OTP screen next starts the new-password screen.
        val newPassword = follow<IDConfirmNewPasswordActivity>(nextStarted(otp)).get()
        newPassword.type(R.id.userNewPassword, "fresh4567")
        newPassword.type(R.id.userConfirmNewPassword, "fresh4567")
        newPassword.findViewById<View>(R.id.buttonSave).click()
        // Waits for the confirmation dialog that the background save opens.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        confirmLatestDialog()

        val login = follow<IDLoginActivity>(nextStarted(newPassword)).get()
        login.type(R.id.userEmail, email)
        login.type(R.id.userPassword, "fresh4567")
        login.findViewById<View>(R.id.signIn).click()
        assertEquals(IDHomeActivity::class.java.name, nextStarted(login).component!!.className)
    }

    @Test
    fun biometricLoginOfAKnownUserOpensHome() {
        // A stored real user id stands for someone who has logged in before.
        IDPreference.setUserId(context, login(newUser(), "secret123").getJSONObject("userProfile").getString("userId"))
        // The device has an enrolled biometric: canAuthenticate answers BIOMETRIC_SUCCESS.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(true)
        val login = launch(IDLoginActivity::class.java).get()
        // The app's flag must be on after launch, with the shadowed manager answering success.
        assertTrue(IDApplication.bioLoginEnabledInDevice)
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.ibtnBioLogin).visibility)
        // The login screen raises the prompt by itself, some time after launch; the test only
        // answers it.
        waitFor { ShadowBiometricPrompt.getCurrentPrompt() != null }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        val home = nextStarted(login)
        assertEquals(IDHomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.getBooleanExtra("fromLogin", false))
    }

    @Test
    fun logOutFromHomeShowsTheLoginScreenWithoutItsHeader() {
        val email = newUser()
        // Stores the id and e-mail as a logged-in user would have them, skipping the login screen.
        IDPreference.setUserId(context, login(email, "secret123").getJSONObject("userProfile").getString("userId"))
        IDPreference.setEmail(context, email)
        val home = launch(IDHomeActivity::class.java).get()
        home.findViewById<View>(R.id.buttonLogOut).click()
        confirmLatestDialog()
        val login = follow<IDLoginActivity>(nextStarted(home)).get()
        // After log out, the login screen shows no header bar.
        assertEquals(View.GONE, login.findViewById<View>(R.id.headerContainer).visibility)
    }

    /** Reveals the code field, types the code the server sent and continues. */
    private fun enterCode(otp: IDEnterOtpActivity) {
        // The code field needs the hint tapped first.
        otp.findViewById<View>(R.id.onHintClick).click()
        // The code comes from IDPreference, where the app saved what the server sent.
        otp.type(R.id.otp_view, IDPreference.getOTPCode(context))
        otp.findViewById<View>(R.id.buttonContinue).click()
    }

    private fun Activity.type(id: Int, text: String) {
        findViewById<EditText>(id).setText(text)
    }

    /** IDUtils.singleClick drops taps within 1 s of the last one, counted from the device's start. */
    private fun allowNextSingleClick() {
        // Reflection resets the private static time of the last accepted tap to 0.
        IDUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, 0L)
        // Robolectric's clock starts near zero. At 100 ms, a tap would be only 100 ms after 0 and
        // dropped; idling past 2000 ms puts it over the 1 s guard.
        while (SystemClock.elapsedRealtime() < 2000) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun newUser(): String {
        // Each user gets Mona Ali, ARE and secret123, which the login test checks.
        val email = "acc${counter.incrementAndGet()}@mail.example"
        post("user/add", JSONObject().put("fullName", "Mona Ali").put("nationality", "ARE")
            .put("user", JSONObject().put("email", email).put("password", "secret123").put("preferredLanguage", "ENGLISH")))
        return email
    }

    /**
     * Uses request rather than call, so a refused login returns its JSON instead of failing here.
     */
    private fun login(email: String, password: String) =
        request("POST", "user/login", JSONObject().put("email", email).put("password", password))

    companion object {
        // Kept in the companion, so it outlives the per-test instances JUnit makes and keeps
        // e-mails unique for the whole run.
        private val counter = AtomicInteger()
    }
}
