/*
 * Drives the profile screens of a signed-in user under Robolectric and checks each result twice:
 * in the stored preferences, and by logging in again over HTTP to read what the server saved.
 * Before each test, loggedInUser registers a new account with its own e-mail and logs it in. It
 * then writes the preferences the login screen would, so each screen opens as for that user. Saves
 * answer asynchronously, so each test taps through a screen and then polls the latest dialog's
 * message or title with waitFor. Helpers lay out recycler lists so their rows exist to tap.
 */
package com.elrilor.dramevik.profile

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Switch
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
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.ui.common.IDContainerActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.ui.otp.IDEnterOtpActivity
import com.elrilor.dramevik.ui.profile.IDEditProfileActivity
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.views.OtpView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.atomic.AtomicInteger

/**
 * The profile jobs from Home: edit profile, language, biometric switch, change password and
 * change e-mail, each through the app's own screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    /**
     * The application context that IDPreference reads and writes, so the preferences set here are
     * the ones the launched activities see.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Set in loggedInUser before every test; being lateinit, reading it earlier throws.
     */
    private lateinit var email: String

    @Before
    fun loggedInUser() {
        // Cleared here so that the language test's check that this global flag turned true cannot
        // be met by a value left from an earlier test.
        IDConstants.LANGUAGE_CHANGED = false
        // The shared counter gives each test a new address, such as profile1@… and then
        // profile2@…, so no test registers an e-mail already used by another.
        email = "profile${counter.incrementAndGet()}@mail.example"
        // The account starts with nationality ARE, which openProfile later waits to see shown as
        // United Arab Emirates.
        post("user/add", JSONObject()
            .put("fullName", "Sara Ali").put("nationality", "ARE")
            .put("contactNumberCountryCode", "+971").put("contactNumber", "501234567")
            .put("user", JSONObject().put("email", email).put("password", PASSWORD).put("preferredLanguage", "ENGLISH")))
        // The prefs the login screen stores on a successful log in (IDLoginActivity.setUserData).
        val profile = login(email, PASSWORD).getJSONObject("userProfile")
        // The server returns userId as a number; the preference keeps it as a string.
        IDPreference.setUserId(context, profile.getInt("userId").toString())
        IDPreference.setName(context, profile.getString("fullName"))
        IDPreference.setEmail(context, profile.getJSONObject("user").getString("email"))
        // Starts as ENGLISH, so the language test can see it turn into ARABIC.
        IDPreference.saveLanguageCode(context, profile.getJSONObject("user").getString("preferredLanguage"))
        IDPreference.setPhoneCode(context, profile.getString("contactNumberCountryCode"))
        IDPreference.setPhoneNumber(context, profile.getString("contactNumber"))
        IDPreference.setNationalityCode(context, profile.getString("nationality"))
    }

    @Test
    fun editProfileIsSavedThroughChangeLanguageThenUpdate() {
        val activity = openProfile()
        val name = activity.findViewById<EditText>(R.id.userName)
        // An empty name is refused before any request, with the generic validation message;
        // confirming closes that dialog, so the next check reads a new one.
        name.setText("")
        activity.findViewById<View>(R.id.saveProfile).click()
        assertEquals(activity.getString(R.string.validation), latestDialogMessage())
        confirmLatestDialog()

        name.setText("Sara Khan")
        // A second number this short fails the screen's phone check and shows enter_valid_ph_num.
        activity.findViewById<EditText>(R.id.userSecMobile).setText("5566")
        activity.findViewById<View>(R.id.saveProfile).click()
        assertEquals(activity.getString(R.string.enter_valid_ph_num), latestDialogMessage())
        confirmLatestDialog()

        activity.findViewById<EditText>(R.id.userSecMobile).setText("558877665")
        // The nationality field opens the country picker; the search text filters the list so the
        // India row is among the rows that get laid out.
        activity.findViewById<View>(R.id.nationality).click()
        activity.findViewById<EditText>(R.id.searchCountry).setText("India")
        rowWithText(activity.findViewById(R.id.emiratesList), "India").click()
        assertEquals("India", activity.findViewById<TextView>(R.id.nationality).text.toString())
        activity.findViewById<View>(R.id.saveProfile).click()
        // The update goes over the network, so the success text is polled rather than read at
        // once.
        waitFor { latestDialogMessage() == "Your profile has been updated" }
        // Reads the profile back from the server; the picked country is stored as its code IND,
        // not as the name shown.
        val profile = login(email, PASSWORD).getJSONObject("userProfile")
        assertEquals("Sara Khan", profile.getString("fullName"))
        assertEquals("IND", profile.getString("nationality"))
        assertEquals("558877665", profile.getString("secondContactNumber"))
        // Saving also updates the stored name preference, not just the server copy.
        assertEquals("Sara Khan", IDPreference.getName(context))
        confirmLatestDialog()
        // Confirming the success dialog starts Home.
        assertEquals(IDHomeActivity::class.java.name, nextStarted(activity).component!!.className)
    }

    @Test
    fun languageChosenInTheProfileSwitchesTheApp() {
        val activity = openProfile()
        // The language button toggles the visibility of the language list.
        activity.findViewById<View>(R.id.btnLanguage).click()
        val list: RecyclerView = activity.findViewById(R.id.languageList)
        assertEquals(View.VISIBLE, list.visibility)
        // Picking a row shows that language on the button.
        rowWithText(list, activity.getString(R.string.arabic)).click()
        assertEquals(activity.getString(R.string.arabic), activity.findViewById<TextView>(R.id.btnLanguage).text.toString())
        // The picked row closed the list, so one tap opens it again.
        activity.findViewById<View>(R.id.btnLanguage).click()
        assertEquals(View.VISIBLE, list.visibility)

        // The language is sent only with the profile save; afterwards the stored code and the
        // server both hold ARABIC, and LANGUAGE_CHANGED is raised.
        activity.findViewById<View>(R.id.saveProfile).click()
        waitFor { latestDialogMessage() == "Your profile has been updated" }
        assertEquals("ARABIC", IDPreference.getLanguageCode(context))
        assertTrue(IDConstants.LANGUAGE_CHANGED)
        assertEquals("ARABIC", login(email, PASSWORD).getJSONObject("userProfile").getJSONObject("user").getString("preferredLanguage"))
        confirmLatestDialog()
        // A screen opened now comes up in Arabic.
        val again = launch(IDEditProfileActivity::class.java).get()
        // Compared against the literal Arabic header text, so editing the Arabic string resources
        // changes what this check expects.
        assertEquals("تعديل الملف الشخصي", again.findViewById<TextView>(R.id.header_name).text.toString())
    }

    @Test
    fun biometricLoginSwitchesOnAndOff() {
        // Has to run before openProfile, so the device answer is set up before the profile screen
        // reads the switch.
        deviceCanUseBiometrics(true)
        var activity = openProfile()
        // Setting isChecked fires the switch's listener as a user's toggle would; on a capable
        // device it stays on until saved.
        activity.findViewById<Switch>(R.id.switchBioLogin).isChecked = true
        activity.findViewById<View>(R.id.saveProfile).click()
        waitFor { latestDialogMessage() == "Your profile has been updated" }
        assertTrue(IDPreference.getBioLoginStatus(context))
        confirmLatestDialog()

        // A new launch reads the saved status back, so the switch comes up checked.
        activity = openProfile()
        val switch = activity.findViewById<Switch>(R.id.switchBioLogin)
        assertTrue(switch.isChecked)
        switch.isChecked = false
        activity.findViewById<View>(R.id.saveProfile).click()
        waitFor { latestDialogMessage() == "Your profile has been updated" }
        assertFalse(IDPreference.getBioLoginStatus(context))
    }

    @Test
    fun biometricLoginIsRefusedWhenTheDeviceCannot() {
        deviceCanUseBiometrics(false)
        val activity = openProfile()
        val switch = activity.findViewById<Switch>(R.id.switchBioLogin)
        // On a device that cannot do biometrics, turning the switch on shows
        // enable_biologin_in_device and at once turns the switch back off, with nothing saved.
        switch.isChecked = true
        assertEquals(activity.getString(R.string.enable_biologin_in_device), latestDialogMessage())
        assertFalse(switch.isChecked)
    }

    @Test
    fun changedPasswordLogsIn() {
        // FRAGMENT_ID and FRAGMENT_NAME choose the form the container shows; this one has the old,
        // new and confirm password fields.
        val activity = launch(IDContainerActivity::class.java, Intent(context, IDContainerActivity::class.java)
            .putExtra("FRAGMENT_ID", 101).putExtra("FRAGMENT_NAME", "New Password")).get()
        // A new password equal to the old one is refused with new_password_validation, before any
        // request.
        activity.findViewById<EditText>(R.id.userOldPassword).setText(PASSWORD)
        activity.findViewById<EditText>(R.id.userNewPassword).setText(PASSWORD)
        activity.findViewById<EditText>(R.id.userConfirmNewPassword).setText(PASSWORD)
        activity.findViewById<View>(R.id.buttonSave).click()
        assertEquals(activity.getString(R.string.new_password_validation), latestDialogMessage())
        confirmLatestDialog()

        // A new password that differs from its confirmation gives password_mismatch.
        activity.findViewById<EditText>(R.id.userNewPassword).setText("fresh2pass")
        activity.findViewById<View>(R.id.buttonSave).click()
        assertEquals(activity.getString(R.string.password_mismatch), latestDialogMessage())
        confirmLatestDialog()

        activity.findViewById<EditText>(R.id.userConfirmNewPassword).setText("fresh2pass")
        activity.findViewById<View>(R.id.buttonSave).click()
        // The success text sits in the dialog's title view rather than its message, hence
        // dialogTitle.
        waitFor { dialogTitle() == "Your password has been changed" }
        // The new password now logs in, with status 0; the old one gives status 1.
        assertEquals(0, login(email, "fresh2pass").getJSONObject("response").getInt("status"))
        assertEquals(1, login(email, PASSWORD).getJSONObject("response").getInt("status"))
        confirmLatestDialog()
        // Confirming the success dialog finishes the container.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun changedEmailIsConfirmedWithOtpAndLogsIn() {
        val activity = launch(IDContainerActivity::class.java, Intent(context, IDContainerActivity::class.java)
            .putExtra("FRAGMENT_ID", 102).putExtra("FRAGMENT_NAME", "Edit Email")).get()
        // The form shows the current address, read from the stored e-mail preference.
        assertEquals(email, activity.findViewById<TextView>(R.id.userEmail).text.toString())
        val newEmail = activity.findViewById<EditText>(R.id.userNewEmail)
        // The same address in upper case is still reported as emails_matched, so the check ignores
        // case.
        newEmail.setText(email.uppercase())
        activity.findViewById<View>(R.id.buttonContinue).click()
        assertEquals(activity.getString(R.string.emails_matched), latestDialogMessage())
        confirmLatestDialog()

        val changed = "new.$email"
        newEmail.setText(changed)
        activity.findViewById<View>(R.id.buttonContinue).click()
        // Continue asks the server to send a code and starts the OTP screen; follow launches that
        // intent.
        val otpScreen = follow<IDEnterOtpActivity>(nextStarted(activity)).get()
        // The code the server sent, which the app keeps to compare with what is typed.
        typeOtp(otpScreen, IDPreference.getOTPCode(context))
        otpScreen.findViewById<View>(R.id.buttonContinue).click()
        // The stored e-mail changes only once the code is accepted and the server call returns, so
        // this is polled.
        waitFor { IDPreference.getEmail(otpScreen) == changed }
        // The server now logs in with the new address and refuses the old one.
        assertEquals(0, login(changed, PASSWORD).getJSONObject("response").getInt("status"))
        assertEquals(1, login(email, PASSWORD).getJSONObject("response").getInt("status"))
    }

    // ---------------------------------------------------------------- helpers

    /** The profile screen, once its country list has loaded and shows the stored nationality. */
    private fun openProfile(): IDEditProfileActivity {
        // The country list loads asynchronously; tests that read or change the nationality need it
        // loaded first.
        val activity = launch(IDEditProfileActivity::class.java).get()
        waitFor { activity.findViewById<TextView>(R.id.nationality).text.toString() == "United Arab Emirates" }
        return activity
    }

    /** Runs the login screen's device check with Robolectric's BiometricManager shadow as the device. */
    private fun deviceCanUseBiometrics(can: Boolean) {
        // Robolectric's shadow decides what BiometricManager reports. Setting it before the login
        // launch makes the login screen's check see this answer.
        val manager = context.getSystemService(android.hardware.biometrics.BiometricManager::class.java)
        org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(manager).setCanAuthenticate(can)
        launch(IDLoginActivity::class.java)
    }

    private fun typeOtp(activity: IDEnterOtpActivity, code: String) {
        // Taps the hint view first, then types the whole code into the OtpView at once.
        activity.findViewById<View>(R.id.onHintClick).click()
        activity.findViewById<OtpView>(R.id.otp_view).setText(code)
    }

    private fun rowWithText(list: RecyclerView, text: String): View {
        // Robolectric runs no layout pass by itself, so the list is measured 1080 px wide with
        // unbounded height and laid out to create its row views; first throws
        // NoSuchElementException if no row shows the text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, list.measuredWidth, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemName).text.toString() == text }
    }

    private fun dialogTitle(): String? {
        // Returns null when the latest dialog is not an AlertDialog, or is no longer showing, so
        // waitFor keeps polling instead of matching a dismissed dialog.
        val dialog = ShadowDialog.getLatestDialog() as? AlertDialog ?: return null
        return if (dialog.isShowing) dialog.findViewById<TextView>(R.id.title)?.text?.toString() else null
    }

    /**
     * Returns the whole login response; callers read either userProfile or response.status from
     * it.
     */
    private fun login(email: String, password: String) =
        request("POST", "user/login", JSONObject().put("email", email).put("password", password))

    companion object {
        // The one password given to every account this class creates.
        private const val PASSWORD = "secret123"
        // Lives in the companion so its count carries from test to test, which keeps the e-mails
        // apart.
        private val counter = AtomicInteger()
    }
}
