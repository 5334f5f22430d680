/*
 * Handles sign-in by two routes: an email/password form and a device biometric prompt. Each edit
 * restyles the sign-in button, and a submit runs full validation, builds an IDLoginRequest and
 * passes it to invokeIntent. Results come back through processState. A successful server login
 * saves the profile in IDPreference, sets the shared IDConstants.LANGUAGE_CHANGED flag and opens
 * IDHomeActivity with startActivityFinishAll. The biometric button is made visible, and the prompt
 * started automatically, only when the device can authenticate and a saved user id and bio-login
 * status exist.
 */
package com.elrilor.dramevik.ui.login

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.login.IDLoginRequest
import com.elrilor.dramevik.network.response.user.IDUserDataResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.forgot_password.IDForgotPasswordActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.login.mvi.IDLogInController
import com.elrilor.dramevik.ui.login.mvi.IDLoginIntent
import com.elrilor.dramevik.ui.login.mvi.IDLoginState
import com.elrilor.dramevik.ui.register.IDRegisterActivity
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.startActivityFinishAll
import com.elrilor.dramevik.utils.textChangeObserver
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import kotlinx.android.synthetic.main.activity_login.*
import java.util.concurrent.Executor

/**
 * The generic arguments tie this screen to IDLoginIntent, IDLoginState and IDLogInController, so
 * processState receives IDLoginState values.
 */
class IDLoginActivity : IDBaseViewModelActivity<IDLoginIntent, IDLoginState, IDLogInController>(IDLogInController::class.java) {

    /**
     * These three are assigned fresh on every doBioLogin call and are not read before it runs.
     */
    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    /**
     * Records whether the button is in its enabled style, so the bounce plays once per change
     * between empty and filled, not on every keystroke.
     */
    private var isSignInAnimated: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initViews() {
        // The flag is cleared before restarting, so the new instance runs the normal setup instead
        // of restarting again. The early return keeps listeners and the biometric check off this
        // finishing instance.
        if (IDConstants.LANGUAGE_CHANGED) {
            IDConstants.LANGUAGE_CHANGED = false
            startActivity(Intent(this@IDLoginActivity, IDLoginActivity::class.java))
            finish()
            return
        }
        setListeners()
        // The header is hidden only when the extra is true. A missing extras bundle or a false
        // value shows it.
        if (intent?.extras?.getBoolean("IS_FROM_LOGOUT") == true) {
            findViewById<LinearLayout>(R.id.headerContainer).gone()
        } else {
            findViewById<LinearLayout>(R.id.headerContainer).visible()
        }
        findViewById<IDAvenirHeavyTextView>(R.id.header_name).text = getString(R.string.login_)
        // This may open the biometric prompt at once, before the button's click listener below is
        // attached.
        checkBioLoginSupport()
        findViewById<ImageButton>(R.id.ibtnBioLogin).setOnClickListener { doBioLogin() }
    }

    override fun onViewModelReady() {
    }

    private fun checkBioLoginSupport() {
        val biometricManager = BiometricManager.from(this)
        // The check uses BIOMETRIC_WEAK, the same level the prompt allows. Results not listed here
        // match no branch and leave bioLoginEnabledInDevice unchanged.
        when (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                IDApplication.bioLoginEnabledInDevice = false
            }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                IDApplication.bioLoginEnabledInDevice = false
            }
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                IDApplication.bioLoginEnabledInDevice = false
            }
            BiometricManager.BIOMETRIC_SUCCESS -> {
                IDApplication.bioLoginEnabledInDevice = true
                // Auto-prompting needs a saved user id from an earlier login and a saved bio-login
                // status of true.
                if (IDPreference.getUserId(activityContext) != null) {
                    if (IDPreference.getBioLoginStatus(activityContext)) {
                        findViewById<ImageButton>(R.id.ibtnBioLogin).visibility = View.VISIBLE
                        doBioLogin()
                    }
                }
            }
        }
    }

    private fun doBioLogin() {
        // The main executor runs the callbacks below on the main thread, so they can show toasts
        // and start activities directly.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this@IDLoginActivity, executor, object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // Errors include the user pressing the negative button. The library's error text
                // is appended to the localized prefix.
                Toast.makeText(applicationContext, "${getString(R.string.bio_auth_error)} $errString", Toast.LENGTH_SHORT).show()

            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // Success goes home using only the stored preferences, with no server request. It
                // also re-saves the bio status as true.
                IDPreference.setBioLoginStatus(activityContext, true)
                val intent = Intent(activityContext, IDHomeActivity::class.java)
                intent.putExtra("fromLogin", true)
                startActivityFinishAll(intent)
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                // This fires for an unrecognised biometric attempt. The prompt stays open for
                // another try.
                Toast.makeText(applicationContext, getString(R.string.bio_auth_failed), Toast.LENGTH_SHORT).show()
            }
        })
        // The library requires negative button text because device credentials are not among the
        // allowed authenticators. Turning confirmation off lets passive biometrics finish without
        // an extra tap.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.bio_auth_title))
                .setNegativeButtonText(getString(R.string.bio_auth_cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK).setConfirmationRequired(false)
                .build()
        biometricPrompt.authenticate(promptInfo)
    }

    /**
     * Any state other than these three is ignored.
     */
    override fun processState(state: IDLoginState) {
        when {
            state is IDLoginState.Loading -> requestDidStart()
            state is IDLoginState.Error -> {
                requestDidFinish()
                // A null errorData shows the dialog with an empty message.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            state is IDLoginState.LogIn -> {
                requestDidFinish()
                // A reply that is not a success, and has a null description, shows nothing and
                // leaves the user on the form.
                if (state.userDataResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    setUserData(state.userDataResponse)
                } else {
                    state.userDataResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
                }
            }
        }

    }

    private fun setUserData(userDataResponse: IDUserDataResponse) {
        // If userProfile is null, nothing is saved, but the code below still opens the home
        // screen.
        userDataResponse.userProfile?.let { data ->
            IDPreference.setUserId(activityContext, data.userId.toString())
            IDPreference.setName(activityContext, data.fullName)
            data.user?.let {
                IDPreference.setEmail(activityContext, it.email)
                // Falls back to "ENGLISH" when the server gives no preferred language.
                IDPreference.saveLanguageCode(activityContext, it.preferredLanguage ?: "ENGLISH")
            }
            IDPreference.setPhoneCode(activityContext, data.contactNumberCountryCode)
            IDPreference.setPhoneNumber(activityContext, data.contactNumber)

            IDPreference.setSecPhoneNumber(activityContext, data.secondContactNumber)
            IDPreference.setSecPhoneCode(activityContext, data.secondContactNumberCountryCode)
            IDPreference.setNationalityCode(activityContext, data.nationality)
            // Setting this flag makes the next IDLoginActivity.initViews restart itself once and
            // then clear it.
            IDConstants.LANGUAGE_CHANGED = true
        }
        val intent = Intent(activityContext, IDHomeActivity::class.java)
        intent.putExtra("fromLogin", true)
        startActivityFinishAll(intent)
    }


    private fun setListeners() {
        userPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The required star shows while the password is empty. The button state is
                // rechecked after every change.
                if (s.isNullOrEmpty()) {
                    findViewById<ImageView>(R.id.starPassowrd).visible()
                } else {
                    findViewById<ImageView>(R.id.starPassowrd).gone()
                }
                validateAllData()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The email field does the same through the textChangeObserver extension.
        userEmail.textChangeObserver { editable ->
            if (editable.isEmpty()) {
                findViewById<ImageView>(R.id.starEmail).visible()
            } else {
                findViewById<ImageView>(R.id.starEmail).gone()
            }
            validateAllData()
        }
    }

    @OnClick(R.id.forgotPassword)
    fun forgotPassword(){
        startActivity(Intent(activityContext,IDForgotPasswordActivity::class.java))
    }

    @OnClick(R.id.signIn)
    fun signIn() {
        validateAndSubmit()
    }

    @OnClick(R.id.signUp)
    fun signUp() {
        startActivity(Intent(activityContext,IDRegisterActivity::class.java))
    }

    @OnClick(R.id.back_Ibtn)
    fun onBackClick() {
        onBackPressed()
    }

    /**
     * Empty fields are collected so both stars can show together. A badly formed value returns at
     * once with its own dialog. For example, "abc" as the email stops before the password is
     * checked, while a valid email with an empty password shows the password star and the generic
     * validation dialog.
     */
    private fun validateAndSubmit() {
        var isValid = true
        if (IDUtils.getValueFromView(userEmail).isNullOrEmpty()) {
            findViewById<ImageView>(R.id.starEmail).visible()
            isValid = false
        } else {
            if (!Patterns.EMAIL_ADDRESS.matcher(IDUtils.getValueFromView(userEmail).toString()).matches()) {
                findViewById<ImageView>(R.id.starEmail).gone()
                showCommonErrorMessageDialog(getString(R.string.validation_enter_valid_email))
                return
            }
        }
        if (IDUtils.getValueFromView(userPassword).isNullOrEmpty()) {
            findViewById<ImageView>(R.id.starPassowrd).visible()
            isValid = false
        } else {
            if (!IDUtils.passwordValidator(userPassword.text.toString())) {
                findViewById<ImageView>(R.id.starPassowrd).gone()
                showCommonErrorMessageDialog(getString(R.string.password_validation_msg))
                return
            }
        }

        if (isValid) {
            val request = IDLoginRequest().apply {
                // preferredLanguage is only set when a language code is saved. Otherwise the
                // request keeps its default.
                email = IDUtils.getValueFromView(userEmail)
                password = IDUtils.getValueFromView(userPassword)
                IDPreference.getLanguageCode(activityContext)?.let {
                    preferredLanguage = it
                }
            }
            invokeIntent(IDLoginIntent.LogIn(request))
        } else {
            showCommonErrorMessageDialog(getString(R.string.validation))
        }
    }

    /**
     * The button only restyles here and is not disabled. For example, typing the first password
     * character while the email is filled switches to the brown style and bounces once. Deleting
     * it reverts the style and bounces again.
     */
    private fun validateAllData() {
        if (!IDUtils.getValueFromView(userEmail).isNullOrEmpty() &&
                !IDUtils.getValueFromView(userPassword).isNullOrEmpty()) {
            signIn.setBackground(IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small))
            if(!isSignInAnimated) {
                signIn.animateBounce(1f, 1.05f, 500).start()
                isSignInAnimated = true
            }
        } else {
            signIn.setBackground(IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small))
            if(isSignInAnimated) {
                signIn.animateBounce(1f, 1.05f, 500).start()
                isSignInAnimated = false
            }
        }
    }
}
