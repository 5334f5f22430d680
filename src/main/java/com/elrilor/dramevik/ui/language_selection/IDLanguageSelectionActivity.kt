/*
 * Lets the user pick English or Arabic, highlights the choice and stores it. There are two paths.
 * When the activity is opened with IS_FROM_EDIT_PROFILE, a tap sends an UpdateLanguage request
 * holding the saved email and the language. Only a successful reply, handled in setData, passes
 * that language to setLanguage, which then goes to Home and clears the task. Otherwise the tap
 * calls setLanguage at once, and the Login screen opens one second later. setLanguage always saves
 * the code and sets IDConstants.LANGUAGE_CHANGED before either navigation.
 */
package com.elrilor.dramevik.ui.language_selection

import android.content.Intent
import android.os.Handler
import android.widget.ImageView
import android.widget.RelativeLayout

import butterknife.OnClick

import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.ui.login.IDLoginActivity
import com.elrilor.dramevik.ui.register.mvi.IDRegisterController
import com.elrilor.dramevik.ui.register.mvi.IDRegisterIntent
import com.elrilor.dramevik.ui.register.mvi.IDRegisterState
import com.elrilor.dramevik.utils.invisible
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDGESSBoldTextView
import com.elrilor.dramevik.views.IDNotoKufiArabicBoldTextView

class IDLanguageSelectionActivity :
    IDBaseViewModelActivity<IDRegisterIntent, IDRegisterState, IDRegisterController>(
        IDRegisterController::class.java
    ) {

    private var selectedLanguage: String? = null
    /**
     * Read from the launching intent in initViews, before any tap can reach the click handlers. It
     * decides whether a tap goes through the server or is only saved on the device.
     */
    private var isFromEditProfile: Boolean? = false
    /**
     * Keeps the last update request so that setData can tell which language the server accepted.
     */
    private var baseRequest: IDBaseRequest? = null

    override fun getLayoutId(): Int = R.layout.activity_language_selection

    /**
     * Nothing is requested at start; network calls begin only from a tap on the edit-profile path.
     */
    override fun onViewModelReady() {}

    override fun initViews() {
        setHeaderName(getString(R.string.language_))
        getIntentData()
        setButtonBackground()
    }

    private fun setButtonBackground() {
        // Highlights the stored language; any other code, or none, leaves both rows as the layout
        // defines them.
        when (IDPreference.getLanguageCode(activityContext)) {
            "ENGLISH" -> enableEnglishButton()
            "ARABIC" -> enableArabicButton()
        }
    }

    private fun getIntentData() {
        isFromEditProfile = intent.getBooleanExtra("IS_FROM_EDIT_PROFILE", false)
    }

    @OnClick(R.id.langArabic)
    fun selectArabic() {
        // The body runs only when IDUtils.singleClick() returns true.
        if (IDUtils.singleClick()) {
            enableArabicButton()
            // The highlight changes at once, but on this path the preference is saved only after
            // the server reports success in setData.
            if (isFromEditProfile!!) {
                baseRequest = IDBaseRequest()
                baseRequest?.email = IDPreference.getEmail(activityContext)
                baseRequest?.preferredLanguage = "ARABIC"
                baseRequest?.let { IDRegisterIntent.UpdateLanguage(baseRequest = it) }
                    ?.let { invokeIntent(it) }
            } else
                setLanguage("ARABIC")
        }
    }

    @OnClick(R.id.langEnglish)
    fun selectEnglish() {
        if (IDUtils.singleClick()) {
            enableEnglishButton()
            if (isFromEditProfile!!) {
                baseRequest = IDBaseRequest()
                baseRequest?.email = IDPreference.getEmail(activityContext)
                baseRequest?.preferredLanguage = "ENGLISH"
                baseRequest?.let { IDRegisterIntent.UpdateLanguage(baseRequest = it) }
                    ?.let { invokeIntent(it) }
            } else
                setLanguage("ENGLISH")
        }
    }

    /**
     * Both rows stay enabled so the user can still switch; only the tick, the background and the
     * text colours mark the choice.
     */
    private fun enableEnglishButton() {
        findViewById<ImageView>(R.id.tickArabic).invisible()
        findViewById<ImageView>(R.id.tickEnglish).visible()
        findViewById<RelativeLayout>(R.id.langEnglish).background =
            IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown)
        findViewById<RelativeLayout>(R.id.langArabic).background =
            IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal)
        findViewById<IDGESSBoldTextView>(R.id.arabic).setTextColor(
            IDUtils.getColor(
                activityContext,
                R.color.text_disabled
            )
        )
        findViewById<IDNotoKufiArabicBoldTextView>(R.id.english).setTextColor(
            IDUtils.getColor(
                activityContext,
                R.color.white
            )
        )
        findViewById<RelativeLayout>(R.id.langEnglish).isEnabled = true
        findViewById<RelativeLayout>(R.id.langArabic).isEnabled = true
    }

    /**
     * Mirrors enableEnglishButton, with the tick, the backgrounds and the text colours swapped.
     */
    private fun enableArabicButton() {
        findViewById<ImageView>(R.id.tickArabic).visible()
        findViewById<ImageView>(R.id.tickEnglish).invisible()
        findViewById<RelativeLayout>(R.id.langEnglish).background =
            IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal)
        findViewById<RelativeLayout>(R.id.langArabic).background =
            IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown)
        findViewById<IDGESSBoldTextView>(R.id.arabic).setTextColor(
            IDUtils.getColor(
                activityContext,
                R.color.white
            )
        )
        findViewById<IDNotoKufiArabicBoldTextView>(R.id.english).setTextColor(
            IDUtils.getColor(
                activityContext,
                R.color.text_disabled
            )
        )
        findViewById<RelativeLayout>(R.id.langArabic).isEnabled = true
        findViewById<RelativeLayout>(R.id.langEnglish).isEnabled = true
    }

    private fun setLanguage(language: String) {
        // The preference and the flag are written before either navigation branch, so both are set
        // whichever screen opens next.
        selectedLanguage = language
        IDPreference.saveLanguageCode(activityContext, language)
        IDConstants.LANGUAGE_CHANGED = true
        if (isFromEditProfile == true) {
            // From edit profile, Home is started, and finishAffinity closes this activity together
            // with the activities below it in the task.
            startActivity(Intent(activityContext, IDHomeActivity::class.java))
            finishAffinity()
        } else {
            // Otherwise Login opens after 1000 ms, posted on a Handler tied to this thread's
            // looper; this activity is not finished.
            Handler().postDelayed({
                startActivity(Intent(activityContext, IDLoginActivity::class.java))
            }, 1000)
        }
    }

    override fun processState(state: IDRegisterState) {
        when (state) {
            is IDRegisterState.Loading -> requestDidStart()
            is IDRegisterState.Error -> {
                requestDidFinish()
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDRegisterState.UpdateLanguage -> {
                requestDidFinish()
                // The success check on the reply happens in setData.
                state.baseResponse.let { setData(it) }
            }
        }

    }

    private fun setData(response: IDBaseResponse) {
        response.response?.let {
            if (it.status == IDAPIConstants.RESPONSE_SUCCESS) {
                // Example: after an Arabic tap, preferredLanguage is ARABIC, so success calls
                // setLanguage("ARABIC"); if baseRequest or its language is null, ENGLISH is used.
                baseRequest?.preferredLanguage?.let { it1 -> setLanguage(it1) } ?: setLanguage("ENGLISH")
            } else {
                // A failure with no description shows nothing. The tapped row stays highlighted
                // even though the stored preference has not changed.
                it.responseDescription?.let { messsge ->
                    showCommonErrorMessageDialog(messsge)
                }
            }
        }
    }

    private fun showSuccessDialog(msg: String) {
        // Builds an IDCommonDialog that cannot be cancelled; its confirm button dismisses it, and
        // it is sized with setSize before it is shown.
        IDCommonDialog(activityContext).also {
            it.confirmClick {
                it.dismissDialog()
            }
            it.setTitleValue(getString(R.string.success))
            it.setMessage(msg)
            it.setIcon(R.drawable.ic_success)
            val dialog = it.create()
            dialog.setSize(activityContext)
            dialog.setCancelable(false)
            dialog.show()
        }
    }
}
