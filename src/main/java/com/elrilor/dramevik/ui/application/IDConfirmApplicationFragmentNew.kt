/*
 * Final confirmation step of a multi-step application flow. It reads the shared draft and skip
 * flags held on IDApplication, marks each enabled step as checked or unchecked, hides steps that
 * configuration turns off, and sends the draft once the terms box is ticked. onSubmit sends the
 * draft through invokeIntent with an AddApplication intent, and processState handles the Loading,
 * Error and AddApplication states that follow. submitCount and isNetworkError together decide
 * whether a later tap may resend. After success, or after the retry limit is reached, the shared
 * state on IDApplication is cleared and a new activity starts with finishAffinity.
 */
package com.elrilor.dramevik.ui.application

import android.annotation.SuppressLint
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.LinearLayout
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.ui.common.IDContainerActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import kotlinx.android.synthetic.main.fragment_confirm_application_new.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IDConfirmApplicationFragmentNew :
    IDBaseViewModelFragment<IDApplicationIntent, IDApplicationState, IDApplicationController>(
        IDApplicationController::class.java)
{

    /**
     * Reference to the shared draft, taken in initViews. onSubmit fills its timing, date and user
     * fields before sending it.
     */
    private var addApplicationRequest: IDHomeApplicationData? = null
    /**
     * Number of the next submit attempt, where 1 means nothing has been sent yet. An
     * AddApplication state resets it to 1.
     */
    private var submitCount = 1
    /**
     * Set by each Error state. It is true only for codes 700 or 503, and onSubmit allows a resend
     * only when it is true.
     */
    private var isNetworkError = false

    override fun getLayoutId(): Int = R.layout.fragment_confirm_application_new

    override fun onViewModelReady() {
    }

    @SuppressLint("DefaultLocale", "SetTextI18n")
    override fun initViews() {
        // Reassigning IDApplication.addApplicationRequest after this line does not change this
        // field.
        addApplicationRequest = IDApplication.addApplicationRequest
        if (IDPreference.getLanguageCode(activityContext) == "ARABIC") {
            termAndConditionsLayout.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            termAndConditionsLayout.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }

        // Steps skipped for this application are shown as unchecked
        if (IDApplication.configuration?.get("ENABLE_FACE_ACQ") ==  "0"){
            faceAcquisition.gone()
        }else{
            // With skipFlag 1 the step shows the unchecked icon. Otherwise the drawable from the
            // layout is kept.
            if (IDApplication.addApplicationRequest?.skipFlag == 1) {
                faceAcquisition.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_face_scan,
                    0,
                    R.drawable.ic_unchecked,
                    0
                );
            }
        }
        // The contact step has no configuration switch, so only skipFlag decides its icon.
        if(IDApplication.addApplicationRequest?.skipFlag == 1){
            contact_and_flight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_contact_detail,0,R.drawable.ic_unchecked,0);
        }

        if(IDApplication.configuration?.get("ENABLE_FP_ACQ") ==  "0"){
            fingerPrintAcquisition.gone()
        }else{
            // Unlike face, this step sets the checked icon explicitly. It shows unchecked if the
            // fingerprint alone was skipped or if skipFlag is 1.
            if(!IDApplication.isFpSkipped && IDApplication.addApplicationRequest?.skipFlag != 1){
                fingerPrintAcquisition.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_fingerprint_scan,0,R.drawable.ic_checked,0);
            }else{
                fingerPrintAcquisition.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_fingerprint_scan,0,R.drawable.ic_unchecked,0);
            }
        }

        if(IDApplication.configuration?.get("ENABLE_ATTACHMENT") ==  "0"){
            PcrTestResult.gone()
        }else{
            // Uses the same rule as the fingerprint step, with isPcrSkip in place of isFpSkipped.
            if(!IDApplication.isPcrSkip && IDApplication.addApplicationRequest?.skipFlag != 1){
                PcrTestResult.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pcr_test_result,0,R.drawable.ic_checked,0);
            }else{
                PcrTestResult.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.pcr_test_result,0,R.drawable.ic_unchecked,0);
            }
        }

        if(IDApplication.configuration?.get("ENABLE_HEALTH_DECLARTION") ==  "0"){
            healthDeclarationForm.gone()
        }else{
            if (IDApplication.addApplicationRequest?.skipFlag == 1) {
                healthDeclarationForm.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_awesome_heartbeat,0,R.drawable.ic_unchecked,0);
            }
        }

        if(IDApplication.configuration?.get("ENABLE_UNDERTAKEN_FORM") ==  "0"){
            underTakingForm.gone()
        }else{
            if (IDApplication.addApplicationRequest?.skipFlag == 1) {
                underTakingForm.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_metro_file_text,0,R.drawable.ic_unchecked,0);

            }
        }
        // Hidden only when both face and fingerprint are disabled. For example, face "0" with
        // fingerprint "1" keeps this row visible.
        if(IDApplication.configuration?.get("ENABLE_FACE_ACQ") ==  "0" && IDApplication.configuration?.get("ENABLE_FP_ACQ") ==  "0"){
            additionalData.gone()
        }else{
            if(IDApplication.addApplicationRequest?.skipFlag == 1){
                additionalData.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_additional_info,0,R.drawable.ic_unchecked,0);
            }
        }
        // Each toggle swaps the submit button background and adds or removes the error icon after
        // the terms text.
        termAndConditions.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btnSumbit.background =
                    IDUtils.getDrawable(context = activityContext, R.drawable.button_selector_enabled_brown_small);

                termAndConditions.text = "${getString(R.string.i_agree_to_adhere_to_the_application_instructions)} "

            } else {

                btnSumbit.background =
                    IDUtils.getDrawable(context = activityContext, R.drawable.button_selector_normal_small);

                val imageSpan = ImageSpan(activityContext, R.drawable.ic_error_red_new )
                val str = "${getString(R.string.i_agree_to_adhere_to_the_application_instructions)} "
                val ss = SpannableString(str)
                // The span covers only the trailing space appended to the string, so the icon
                // takes that space's place without hiding text. For a 20-character string plus the
                // space, the length is 21 and the span runs from 20 to 21.
                ss.setSpan(imageSpan, str.length-1, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                termAndConditions.text = ss
            }

            // Runs on every toggle, scaling the button from 1 to 1.05 over 500 ms.
            btnSumbit.animateBounce(1f, 1.05f, 500L).start()
        }


        (activityContext as IDContainerActivity).findViewById<LinearLayout>(R.id.header_back).setOnClickListener {
            // The cast on the line above throws if the host activity is not an
            // IDContainerActivity.
            activityContext.finish()
        }
    }

    /**
     * Loading starts the progress indicator, and both other states stop it before handling their
     * result.
     */
    override fun processState(state: IDApplicationState) {
        when (state) {
            is IDApplicationState.Loading -> {
                requestDidStart()
            }

            is IDApplicationState.Error -> {
                requestDidFinish()

                // If errorData is null, both comparisons are false, so the error does not allow a
                // retry.
                isNetworkError = state.errorData?.errorCode == 700 ||
                        state.errorData?.errorCode == 503

                // A null message shows the dialog with an empty string.
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }

            is IDApplicationState.AddApplication -> {
                // Any server reply resets the counter, including one with a non-success status, so
                // the next tap counts as a first submit.
                submitCount = 1
                requestDidFinish()
                if (state.addApplicationResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    val successDialog = IDCommonDialog(activityContext)
                    successDialog.confirmClick {
                        // Setting 0 makes the next onSubmit skip the duration calculation, which
                        // checks for != 0L.
                        IDPreference.setStartApplicationDuration(activityContext, 0)
                        successDialog.dismissDialog()
                        IDApplication.completedStep.clear()
                        // arrivalWay must be read here, because the next line clears the draft it
                        // comes from.
                        val arrivalWay = IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay
                        IDApplication.addApplicationRequest = null
                        IDApplication.isFpSkipped = false
                        IDApplication.isPcrSkip = false
                        // For example, with current 1 and total 3, current becomes 2 and the pager
                        // opens for the next applicant, carrying this transaction id and the
                        // arrival way.
                        if (IDApplication.currentApplicationCount < IDApplication.totalApplicationCount) {
                            IDApplication.currentApplicationCount += 1
                            val addMemberIntent = Intent(activityContext, IDApplicationPagerActivity::class.java).apply {
                                putExtra("TRANSACTION_ID", state.addApplicationResponse.transactionId)
                                putExtra("ARRIVAL_WAY", arrivalWay)
                            }

                            startActivity(addMemberIntent)
                        } else {
                            val homeIntent = Intent(activityContext, IDHomeActivity::class.java)
                            startActivity(homeIntent)
                        }
                        // Closes every activity in this task below the new one, so Back cannot
                        // return to the submitted application.
                        activityContext.finishAffinity()
                    }

                    successDialog.setTitleValue(getString(R.string.success))
                    successDialog.setMessage(getString(R.string.application_submitted_successfully))
                    successDialog.setIcon(R.drawable.ic_success)
                    // The label shows current + 1 because the confirm click above increments the
                    // count before opening the next application.
                    if (IDApplication.currentApplicationCount < IDApplication.totalApplicationCount) {
                        successDialog.setConfirmButtonText(getString(R.string.proceed_with_application, (IDApplication.currentApplicationCount+1)))
                    } else {
                        successDialog.setConfirmButtonText(getString(R.string.finish))
                    }
                    successDialog.create().let { dialog ->
                        dialog.setSize(activityContext)
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                } else {
                    // If the status is not success and the description is null, no dialog is
                    // shown.
                    state.addApplicationResponse.response?.responseDescription?.let { message ->
                        showCommonErrorMessageDialog(message)

                    }
                }
            }

        }
    }
    @SuppressLint("CutPasteId")
    @OnClick(R.id.btnSumbit)
    fun onSubmit() {
        // With the box unticked, the error icon is added to the terms text and a validation dialog
        // is shown. Nothing is sent.
        if(!termAndConditions.isChecked){
            val imageSpan = ImageSpan(activityContext, R.drawable.ic_error_red_new)
            val str = "${getString(R.string.i_agree_to_adhere_to_the_application_instructions)} "
            val ss = SpannableString(str)
            ss.setSpan(imageSpan, str.length-1, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            termAndConditions.text = ss
            showCommonErrorMessageDialog(getString(R.string.validation))
        }else {



            // The stored start time is in milliseconds, so dividing by 1000 gives whole seconds.
            // For example, 125,400 ms becomes 125. A stored 0 leaves the duration untouched.
            if(IDPreference.getStartApplicationDuration(activityContext) != 0L){
                addApplicationRequest?.applicationDuration =
                    (Date().time - IDPreference.getStartApplicationDuration(activityContext))/1000
                }
                val simple = "dd-MM-yyyy'T'HH:mm:ss"
                // The format gives day-month-year, a literal T, then 24-hour time. The English
                // locale keeps the output in a fixed form whatever the device locale is.
                val sdf = SimpleDateFormat(simple, Locale("en"))
                addApplicationRequest?.registrationDate = sdf.format(Date())
                addApplicationRequest?.userId = IDPreference.getUserId(activityContext)


            // The first attempt is sent only when the draft is non-null, and it moves the counter
            // to 2.
            if(submitCount == 1){
                if (addApplicationRequest != null) {
                    submitCount += 1
                    invokeIntent(
                        IDApplicationIntent.AddApplication(
                            addApplicationRequest!!
                        )
                    )
                }
            }else{
                // Resubmission is only allowed after a network error, up to three attempts
                if(isNetworkError){
                    // Trace: the first send leaves the count at 2, a retry at 2 makes it 3, and a
                    // retry at 3 makes it 4. A tap at 4 shows the error dialog. If no network
                    // error is recorded, taps after the first send do nothing.
                    if(submitCount <= 3){
                        if (addApplicationRequest != null) {
                            submitCount += 1
                            invokeIntent(
                                IDApplicationIntent.AddApplication(
                                    addApplicationRequest!!
                                )
                            )
                        }
                    }else{
                        // Clears the same shared state as the success path, but always returns to
                        // home instead of the next applicant.
                        val successDialog = IDCommonDialog(activityContext)
                        successDialog.confirmClick {
                            IDPreference.setStartApplicationDuration(activityContext, 0)
                            successDialog.dismissDialog()
                            IDApplication.completedStep.clear()
                            IDApplication.addApplicationRequest = null
                            IDApplication.isFpSkipped = false
                            IDApplication.isPcrSkip = false
                            val homeIntent = Intent(activityContext, IDHomeActivity::class.java)
                            startActivity(homeIntent)
                            activityContext.finishAffinity()
                        }

                        successDialog.setTitleValue(getString(R.string.error_))
                        successDialog.setMessage(getString(R.string.application_error_msg))
                        successDialog.setIcon(R.drawable.error_icon)
                        successDialog.create().let { dialog ->
                            dialog.setSize(activityContext)
                            dialog.setCancelable(false)
                            dialog.show()
                        }
                    }

                    }

            }

        }

    }


}
