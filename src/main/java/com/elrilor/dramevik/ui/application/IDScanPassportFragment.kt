/*
 * Shows the result of a passport or ID card scan and turns it into the document part of a shared
 * application request. A scan button starts ScannerActivity, onActivityResult receives the MRZ
 * result, and showMrzRecords fills the screen, builds an IDDocument and the image scans, and
 * writes them into IDApplication.addApplicationRequest. Validity is decided in steps that set
 * fields read later by onClickContinue: an optional travel document check through the controller,
 * an expiry check against the server date requested in onViewModelReady, and a GCC rule for ID
 * cards. Continue then merges the scans into the shared request and either checks whether the
 * applicant exists or moves the pager to the next page.
 */
package com.elrilor.dramevik.ui.application

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import butterknife.OnClick

import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.network.IDAPIConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dramevik.mrz.records.MrtdTd1
import com.dramevik.smartsdk.sample.result.model.ResultData
import com.dramevik.smartsdk.sample.scanner.BarcodeResult
import com.dramevik.smartsdk.sample.scanner.DocumentResult
import com.dramevik.smartsdk.sample.scanner.Error
import com.dramevik.smartsdk.sample.scanner.MrzCaptureResult
import com.dramevik.smartsdk.sample.scanner.MrzWithDocumentResult
import com.dramevik.smartsdk.sample.scanner.PDF417Result
import com.dramevik.smartsdk.sample.scanner.ScanningResults
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.mrz.IMrzRecord
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.request.IDCheckApplicantExistsRequest
import com.elrilor.dramevik.network.request.IDTravelDocRequest
import com.elrilor.dramevik.network.response.home.IDDocument
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.JourneyDetail
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.smart_sdk.document.DocumentType
import com.elrilor.dramevik.smart_sdk.scanner.ScannerActivity
import com.elrilor.dramevik.smart_sdk.scanner.ScannerResultsEvents
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.application.onboarding.IDApplicationOnBoardingActivity
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.invisible
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.showToast
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Drives the scan step of the application pager: intents go to IDApplicationController through
 * invokeIntent and its answers come back in processState, which updates the validity flags below.
 */
@Suppress("DEPRECATION")
class IDScanPassportFragment :
    IDBaseViewModelFragment<IDApplicationIntent, IDApplicationState, IDApplicationController>(IDApplicationController::class.java) {

    /**
     * Last MRZ read by showMrzRecords; checkPassportValidity and the travel document request read
     * it, so they run only after a scan has been shown.
     */
    private var mrzRecord: IMrzRecord? = null
    /**
     * Result of the last expiry check; it starts true, so before any scan onClickContinue is
     * stopped only by validateData.
     */
    private var validPassport: Boolean = true
    /**
     * Set to false by checkPassportValidity when an ID card fails the GCC rule, and back to true
     * when a later scan passes it.
     */
    private var validGcc: Boolean = true
    /**
     * Date from the GetCurrentDate response, parsed at midnight; it stays null if that call fails
     * or has not answered yet.
     */
    private var currentDate: Date? = null
    /**
     * Whether the travel document check allowed this document; it is set only by a successful
     * CheckTravelDoc response, where isExists == 0 means allowed.
     */
    private var travelDocNoValid: Boolean = true
    /**
     * Description from the last CheckTravelDoc response that blocked the document, shown again
     * when Continue is pressed while travelDocNoValid is false.
     */
    private var apiMsg: String = ""

    /**
     * Holds the images from the latest scan. onClickContinue puts them on the shared request in
     * place of the ones this screen put there before.
     */
    private var scanList: ArrayList<Scan> = arrayListOf()


    /**
     * The result panel stays hidden until showMrzRecords makes it visible after a successful scan.
     */
    override fun initViews() {
        val resultDataLinear: LinearLayout = requireView().findViewById(R.id.resultDataLinear)
        resultDataLinear.invisible()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Launches the scanner for passports after a 500 ms delay on a Handler of the calling thread.
     * Request code 0 is not checked on return; onActivityResult dispatches on the result code
     * alone.
     */
    private fun openScanner() {
        Handler().postDelayed({
            val bundle = Bundle()
            val intent = Intent(requireContext(), ScannerActivity::class.java)
            bundle.putSerializable("documentType", DocumentType.PASSPORT)
            intent.putExtras(bundle)
            startActivityForResult(intent, 0)
        }, 500)
    }


    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A missing intent or a back press from the scanner leaves the screen as it is.
        if (data == null || resultCode == ScannerResultsEvents.ON_BACK_PRESS.codeNavigation) {
            return
        }

        when (resultCode) {
            ScannerResultsEvents.ON_FAB_PRESS.codeNavigation -> {
                showToast("CON_FAB_PRESS")
            }
            // Only a MrzWithDocumentResult goes on to fill the screen; an Error shows the passport
            // scan message and every other result type only shows a toast.
            ScannerResultsEvents.ON_CAPTURE_FINISH.codeNavigation -> {

                val captureResult = data.extras?.get("captureResult")
                val captureResultParsed = captureResult as? ScanningResults

                // A capture result that is missing or not a ScanningResults stops the app with
                // this exception instead of being ignored.
                captureResultParsed
                    ?: throw RuntimeException("data for navigate to results fragment (SuccessFragment/ErrorFragment) is null")

                when (captureResultParsed) {
                    is Error -> {
                        val issuePassport = getString(R.string.passport_scan_issue_)
                        showCommonErrorMessageDialog(issuePassport)
                    }
                    is BarcodeResult -> {
                        showToast("BarcodeResult")
                    }
                    is MrzCaptureResult -> showToast("MrzCaptureResult")
                    is DocumentResult -> {
                        showToast("DocumentResult")
                    }
                    is MrzWithDocumentResult -> {
                        showMrzRecords(captureResultParsed)
                    }
                    is PDF417Result -> {
                        showToast("PDF417Result")
                    }
                }
            }
            // Result code 123 carries a face capture ResultData under CAPTURE_RESULT; it is only
            // checked for presence and acknowledged with a toast.
            123 -> {
                val captureResult = data.getSerializableExtra("CAPTURE_RESULT")
                val captureFaceParsed = captureResult as? ResultData

                captureFaceParsed
                    ?: throw RuntimeException("data for navigate to results route (Success/Failure) is null")

                showToast("Face Captured successfully")

            }
        }
    }

    /**
     * Fills the screen from one scan result, builds the IDDocument and scan images, starts the
     * validity checks, and stores everything on the shared request. Its steps run in this order
     * because validateData reads the texts and photo view set here, and the travel request reads
     * the document number from its view. The shared request is updated even when validation fails,
     * and step 1 is added to completedStep on every call.
     */
    private fun showMrzRecords(mrzWIthDocumentRecord: MrzWithDocumentResult) {
        // Kept on the application object so later pages can read this scan; the face capture retry
        // count starts again at 1 for each new scan.
        IDApplication.scanPassportResult = mrzWIthDocumentRecord
        IDApplication.faceCaptureRetryCount = 1
        requireView().findViewById<LinearLayout>(R.id.scanPassportLayout).gone()
        requireView().findViewById<LinearLayout>(R.id.scanPassportBottomLayout).gone()
        requireView().findViewById<LinearLayout>(R.id.bottomLayout).visible()

        val document = IDDocument()
        val mrzRT1 = MrtdTd1()

        // A fresh list, so images from an earlier scan on this screen never reach the request.
        scanList = arrayListOf()

        val mrzRecord = mrzWIthDocumentRecord.mrzRecord
        this.mrzRecord = mrzRecord
        val resultDataLinear: LinearLayout = requireView().findViewById(R.id.resultDataLinear)
        resultDataLinear.visible()
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userName).text =
            mrzRecord.givenNames
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userSurname).text =
            mrzRecord.surname

        // Any sex value other than FEMALE is shown as male.
        if (mrzRecord.sex.name == "FEMALE") {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userGender).text =
                getString(R.string.female)
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userGender).text =
                getString(R.string.male)
        }


        // The country list is stored in preferences as JSON and parsed with Gson on each scan;
        // both lookups below compare the MRZ country code with each entry's code. A null list or
        // an unmatched code leaves the field empty, which makes validateData fail.
        val listType: Type = object : TypeToken<List<IDNationalitiesData>>() {}.type
        val listCountry = Gson().fromJson<List<IDNationalitiesData>>(
            IDPreference.getCountryList(activityContext),
            listType
        )
        val countryIssue =
            listCountry?.firstOrNull { élément -> élément.code == mrzRecord.issuingCountry }
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.issuingCountry).text =
            countryIssue?.name

        val country =
            listCountry?.firstOrNull { élément -> élément.code == mrzRecord.nationality }
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userNationality).text = country?.name

        val dob: Date?
        val mCal: Calendar?
        if (IDPreference.getLanguageCode(activityContext) == "ARABIC") {

            mCal = Calendar.getInstance(Locale("ar"))
            // The MRZ year is prefixed with 20 and the month lowered by one because Calendar
            // months start at 0. For example year 27, month 3, day 15 becomes 15 March 2027 and
            // shows as 15/03/2027.
            mCal.set(
                "20${mrzRecord.expirationDate?.year}".toInt(), mrzRecord.expirationDate?.month!! - 1, mrzRecord.expirationDate?.day!!
            )

            val s: String = SimpleDateFormat("dd/MM/yyyy").format(mCal.time)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userExpires).text = s


            dob = IDUtils.getProperDate(mrzRecord.dateOfBirth.toString())
            if (dob != null) {
                val formattedDate = SimpleDateFormat("dd/MM/yyyy").format(dob)
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDateOfBirth).text =
                    formattedDate
            }
        } else {
            dob = IDUtils.getProperDate(mrzRecord.dateOfBirth.toString())

            // The date parts are joined without padding, so the same example shows 15/3/2027; the
            // document expiry below is then taken from this text.
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userExpires).text =
                "${mrzRecord.expirationDate?.day}/${mrzRecord.expirationDate?.month}/20${mrzRecord.expirationDate?.year}"


            val formattedDate = SimpleDateFormat("dd/MM/yyyy").format(dob)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDateOfBirth).text =
                formattedDate
            mCal = null
        }

        (activityContext as IDApplicationPagerActivity).passportNationality = mrzRecord.nationality


        // For an ID card issued by ARE the raw MRZ is parsed again as TD1 and its optional field
        // is used as the document number; every other document uses the MRZ document number. The
        // same rule is applied to the IDDocument below.
        if (mrzRecord.issuingCountry == "ARE" && mrzRecord.documentType.name == "TYPE_I") {
            mrzRT1.fromMrz(mrzWIthDocumentRecord.mrzMessage)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDocumentNumber).text =
                mrzRT1.optional
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDocumentNumber).text =
                mrzRecord.documentNumber
        }


        if (mrzRecord.documentType.name == "TYPE_I") {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.documentType).text =
                getString(R.string.gcc_id)
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.documentType).text =
                getString(R.string.passport_label)
        }

        document.firstName = mrzRecord.givenNames
        document.lastName = mrzRecord.surname
        // Dates sent with the document use dd-MM-yyyy with an English locale, whatever the display
        // language.
        document.dateOfBirth = SimpleDateFormat("dd-MM-yyyy", Locale("en")).format(dob)
        document.nationality = mrzRecord.nationality
        // In the Arabic branch the expiry comes from mCal; otherwise mCal is null and the
        // displayed d/M/yyyy text is converted to dd-MM-yyyy by IDUtils.getDate.
        document.documentExpiryDate = mCal?.let {
            SimpleDateFormat("dd-MM-yyyy", Locale("en")).format(
                it.time
            )
        }
            ?: IDUtils.getDate(
                requireView().findViewById<IDAvenirHeavyTextView>(
                    R.id.userExpires
                ).text.toString(), "dd/MM/yyyy", "dd-MM-yyyy"
            )

        if (mrzRecord.issuingCountry == "ARE" && mrzRecord.documentType.name == "TYPE_I") {
            document.documentNumber = mrzRT1.optional
        } else {
            document.documentNumber = mrzRecord.documentNumber
        }
        if (mrzRecord.documentType.name == "TYPE_I") {
            document.documentType = "ID"
        } else {
            document.documentType = "PASSPORT"
        }
        document.gender = mrzRecord.sex.name
        document.isElectornic = false
        document.issueCountry = mrzRecord.issuingCountry


        // With named field images, index 1 is read as the face photo and index 0 as the document;
        // each bitmap is loaded once for its view and once again for its scan.
        if (mrzWIthDocumentRecord.captureFieldImageDocumentsNames != null && mrzWIthDocumentRecord.captureFieldImageDocumentsNames.isNotEmpty()) {
            //Show Picture
            requireView().findViewById<ImageView>(R.id.userPhoto)
                .setImageBitmap(
                    UserImageStore(AndroidInternalFileStore(requireContext())).getBitmap(
                        mrzWIthDocumentRecord.captureFieldImageDocumentsNames[1]
                    )
                )
            val faceBitmap = UserImageStore(AndroidInternalFileStore(requireContext())).getBitmap(
                mrzWIthDocumentRecord.captureFieldImageDocumentsNames[1]
            )

            // The face photo is sent as DOCUMENT_PHOTO, compressed at quality 80 and Base64
            // encoded; a bitmap that cannot be loaded adds no scan.
            if (faceBitmap != null) {
                val scan = Scan()
                scan.scanType = "DOCUMENT_PHOTO"
                scan.imageType = "JPEG"
                scan.buffer = IDUtils.getEncoded64ImageStringFromBitmap(
                    ImageUtils.compressBitmap(
                        faceBitmap,
                        80
                    )
                )
                scanList.add(scan)
            }

            //Show Document
            requireView().findViewById<ImageView>(R.id.documentPhoto)
                .setImageBitmap(UserImageStore(AndroidInternalFileStore(requireContext())).getBitmap(mrzWIthDocumentRecord.captureFieldImageDocumentsNames[0]))
            val docBitmap = UserImageStore(AndroidInternalFileStore(requireContext())).getBitmap(
                mrzWIthDocumentRecord.captureFieldImageDocumentsNames[0]
            )
            // The document image is sent as DOCUMENT_SCAN at quality 100.
            if (docBitmap != null) {
                val scan = Scan()
                scan.scanType = "DOCUMENT_SCAN"
                scan.imageType = "JPEG"
                scan.buffer = IDUtils.getEncoded64ImageStringFromBitmap(
                    ImageUtils.compressBitmap(
                        docBitmap,
                        100
                    )
                )
                scanList.add(scan)
            }
        } else {

            //Show Document
            val docBitmap = UserImageStore(AndroidInternalFileStore(requireContext())).getBitmap(
                mrzWIthDocumentRecord.captureImageName
            )

            // Without field images only the whole captured image is sent, again as DOCUMENT_SCAN
            // at quality 100.
            if (docBitmap != null) {
                val scan = Scan()
                scan.scanType = "DOCUMENT_SCAN"
                scan.imageType = "JPEG"
                scan.buffer = IDUtils.getEncoded64ImageStringFromBitmap(
                    ImageUtils.compressBitmap(
                        docBitmap,
                        100
                    )
                )
                scanList.add(scan)
            }

            // An ID card shows the GCC logo in place of a face photo. For a passport the photo
            // view keeps whatever drawable it already had, and validateData fails if that is none.
            if (document.documentType == "ID") {
                requireView().findViewById<ImageView>(R.id.userPhoto)
                    .setImageResource(R.drawable.gcc_logo)
            }
        }


        if (validateData()) {
            // With a transaction id the document number is first checked by the server;
            // checkPassportValidity then runs from processState once that check allows it. Without
            // a transaction id the expiry and GCC checks run at once.
            if (arguments?.getString("TRANSACTION_ID") != null && arguments != null) {
                val travelRequest = IDTravelDocRequest()

                travelRequest.transactionId = arguments?.getString("TRANSACTION_ID")
                travelRequest.documentNumber =
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDocumentNumber).text.toString()
                travelRequest.nationality = this.mrzRecord?.nationality
                travelRequest.preferredLanguage =
                    IDPreference.getLanguageCode(activityContext)
                invokeIntent(
                    IDApplicationIntent.CheckTravelDoc(
                        travelRequest
                    )
                )
            } else {
                checkPassportValidity()
            }

        } else {
            // Failed validation greys out the Continue button; the button is still clickable, and
            // onClickContinue repeats the same check.
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).setTextColor(
                IDUtils.getColor(activityContext, R.color.black_transparent)
            )

            val errorMsg = getString(R.string.scan_validation_msg)
            showCommonErrorMessageDialog(errorMsg)
        }

        if (IDApplication.addApplicationRequest == null) {
            IDApplication.addApplicationRequest = IDHomeApplicationData()
        }


        // A transaction id clears any journey details and is stored on the request; an ARRIVAL_WAY
        // argument, applied after it, then sets new journey details with that arrival way.
        if (arguments?.getString("TRANSACTION_ID") != null && arguments != null) {
            IDApplication.addApplicationRequest?.journeyDetails = null
            IDApplication.addApplicationRequest?.transactionId =
                arguments?.getString("TRANSACTION_ID")
                    ?: ""
        }


        if (arguments?.getString("ARRIVAL_WAY") != null && arguments != null) {
            IDApplication.addApplicationRequest?.journeyDetails = JourneyDetail()
            IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay =
                arguments?.getString("ARRIVAL_WAY")
        }

        // Replaces any document an earlier scan put on the shared request.
        IDApplication.addApplicationRequest?.document = document

        IDApplication.completedStep.add(1)
    }

    @OnClick(
        R.id.buttonScanPassport,
        R.id.buttonReScan,
        R.id.scanPassport
    )
    /**
     * All three buttons open the scanner. Re-scan also clears completedStep and the shown texts,
     * and the main scan button records the application start time in preferences.
     */
    fun reScan(view: View) {
        if (view.id == R.id.buttonReScan) {
            IDApplication.completedStep.clear()
            clearAllData()
        }
        if (view.id == R.id.buttonScanPassport){
            IDPreference.setStartApplicationDuration(activityContext,Date().time)
        }
        openScanner()
    }

    /**
     * Only the text fields are emptied; the images, scanList and mrzRecord remain until the next
     * scan replaces them.
     */
    private fun clearAllData() {
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userName).text = ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userSurname).text = ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDateOfBirth).text =
            ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userGender).text = ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userNationality).text =
            ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDocumentNumber).text =
            ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.issuingCountry).text =
            ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.userExpires).text =
            ""
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.documentType).text =
            ""
    }

    @OnClick(
        R.id.scanPassportHint
    )
    /**
     * Opens the onboarding activity with SCAN_PASSPORT_HINT set to true.
     */
    fun scanPassportHint() {
        val onBoardIntent =
            Intent(activityContext, IDApplicationOnBoardingActivity::class.java)
        onBoardIntent.putExtra("SCAN_PASSPORT_HINT", true)
        startActivity(onBoardIntent)
    }

    /**
     * Asked when the server reports the applicant already exists. Yes sets skipFlag to 1 and goes
     * to the new application confirmation, No just moves to the next page. The dialog cannot be
     * cancelled, so one of the two must be chosen.
     */
    private fun showApplicantExistsDialog() {
        val dialog = IDCommonDialog(activityContext)
        dialog.confirmClick {
            dialog.dismissDialog()

            IDApplication.addApplicationRequest?.skipFlag = 1
            (activityContext as IDApplicationPagerActivity).goConfirmNewApplication()
        }
        dialog.cancelClick {
            dialog.dismissDialog()
            (activityContext as IDApplicationPagerActivity).goNext()
        }


        dialog.setConfirmButtonText(getString(R.string.yes_))
        dialog.setIcon(R.drawable.warning_icon)
        dialog.setCancelButtonText(getString(R.string.no_))
        dialog.setMessage(getString(R.string.applicant_exist))
        dialog.setTitleValue(getString(R.string.attention))
        val alertDialog = dialog.create()
        alertDialog.setSize(activityContext)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    @OnClick(
        R.id.buttonContinue
    )
    /**
     * Checks run in this order and the first failure shows its own message: filled fields, the
     * travel document check (showing the server message in apiMsg), expiry, then the GCC rule.
     * Only when all pass are the scans merged and the flow continues.
     */
    fun onClickContinue() {
        if (validateData()) {
            if (travelDocNoValid) {
                if (validPassport) {
                    if (validGcc) {

                        // This screen's scans replace any it added before and follow the other
                        // scans already on the shared request, and the combined list is stored back.
                        var combinedScans = arrayListOf<Scan>()
                        // The existing list is cast and changed in place, so the request keeps the
                        // same list object. For example a request holding [X, old DOCUMENT_SCAN]
                        // with this screen's [DOCUMENT_PHOTO, DOCUMENT_SCAN] ends as [X,
                        // DOCUMENT_PHOTO, DOCUMENT_SCAN].
                        if (IDApplication.addApplicationRequest?.scans != null) {
                            combinedScans = IDApplication.addApplicationRequest?.scans as ArrayList<Scan>
                        }

                        combinedScans.removeAll { it.scanType == "DOCUMENT_PHOTO" || it.scanType == "DOCUMENT_SCAN" }
                        combinedScans.addAll(scanList)
                        IDApplication.addApplicationRequest?.scans = combinedScans

                        // Overland arrivals first ask the server whether the applicant exists; the
                        // answer comes back in processState as CheckApplicantExists.
                        if (IDApplication.addApplicationRequest?.journeyDetails?.arrivalWay == "OVERLAND") {
                            val applicantModel = IDCheckApplicantExistsRequest()
                            applicantModel.documentNumber =
                                IDApplication.addApplicationRequest?.document?.documentNumber
                            applicantModel.nationality =
                                IDApplication.addApplicationRequest?.document?.nationality
                            applicantModel.preferredLanguage =
                                IDPreference.getLanguageCode(activityContext)

                            invokeIntent(
                                IDApplicationIntent.CheckApplicantExists(
                                    applicantModel
                                )
                            )
                        } else {
                            (activityContext as IDApplicationPagerActivity).goNext()
                        }
                    } else {
                        val errorMsg = getString(R.string.please_scan_passport) + "!"
                        showCommonErrorMessageDialog(errorMsg)
                    }

                } else {
                    val errorMsg = getString(R.string.passport_expire)
                    showCommonErrorMessageDialog(errorMsg)
                }
            } else {
                showCommonErrorMessageDialog(apiMsg)
            }
        } else {
            val errorMsg = getString(R.string.scan_validation_msg)
            showCommonErrorMessageDialog(errorMsg)
        }

    }

    /**
     * Loading and Error both call requestDidFinish; Error also shows the error message, or an
     * empty message when there is none.
     */
    override fun processState(state: IDApplicationState) {
        if (state is IDApplicationState.Loading) {
            requestDidFinish()
        } else if (state is IDApplicationState.Error) {
            requestDidFinish()
            showCommonErrorMessageDialog(
                state.errorData?.message
                    ?: ""
            )
        } else if (state is IDApplicationState.GetCurrentDate) {
            // isSuccess is true when status is 0, and that is the path that uses the response data.
            val isSuccess = state.dateResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
            if (isSuccess) {
                val timeStampDate = state.dateResponse.currentDate
                if (timeStampDate != null) {
                    // The server date is parsed as dd-MM-yyyy, so currentDate is midnight of that
                    // day.
                    currentDate = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(
                        timeStampDate
                    )
                }
            } else {
                // On failure currentDate stays as it was, and the description is shown only when
                // both the response and its description are present.
                if (state.dateResponse.response != null) {
                    val messageError = state.dateResponse.response?.responseDescription
                    if (messageError != null)
                        showCommonErrorMessageDialog(messageError)
                }
            }
        } else if (state is IDApplicationState.CheckApplicantExists) {
            val isSuccess =
                state.checkApplicantExistsResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
            if (isSuccess) {
                // A successful response with a null isExists does nothing, leaving the user on
                // this screen.
                if (state.checkApplicantExistsResponse.isExists != null) {
                    if (state.checkApplicantExistsResponse.isExists == IDConstants.APPLICANT_EXIST) {
                        showApplicantExistsDialog()
                    } else {
                        (activityContext as IDApplicationPagerActivity).goNext()
                    }
                }
            } else {
                if (state.checkApplicantExistsResponse.response != null) {
                    val messageError =
                        state.checkApplicantExistsResponse.response?.responseDescription
                    if (messageError != null)
                        showCommonErrorMessageDialog(messageError)
                }
            }
        } else if (state is IDApplicationState.CheckTravelDoc) {
            val isSuccess =
                state.travelDocResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS
            if (isSuccess) {
                // The Continue button is enabled only when the document was not found (isExists ==
                // 0); a failed response changes neither this flag nor the button.
                travelDocNoValid = state.travelDocResponse.isExists == 0

                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).isEnabled =
                    travelDocNoValid

                if (travelDocNoValid) {
                    checkPassportValidity()
                } else {
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                        IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                        .setTextColor(
                            IDUtils.getColor(activityContext, R.color.black_transparent)
                        )

                    if (state.travelDocResponse.response != null) {
                        val messageError =
                            state.travelDocResponse.response?.responseDescription
                        if (messageError != null) {
                            // Kept so that pressing Continue while the document is blocked shows
                            // the same message again.
                            apiMsg = messageError
                            showCommonErrorMessageDialog(messageError)
                        }
                    }
                }
            }
        }
    }

    /**
     * Asks for the server date as soon as the controller is ready, so checkPassportValidity can
     * compare against it.
     */
    override fun onViewModelReady() {
        invokeIntent(IDApplicationIntent.GetCurrentDate)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_scan_your_passport
    }

    /**
     * Every field is checked, not just the first empty one; any empty text or a photo view with no
     * drawable makes the result false.
     */
    private fun validateData(): Boolean {
        var valid = true
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.userName).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDateOfBirth).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.userGender).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.userNationality).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.userDocumentNumber).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.issuingCountry).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.userExpires).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<IDAvenirHeavyTextView>(R.id.documentType).text.isNullOrEmpty())
            valid = false
        if (requireView().findViewById<ImageView>(R.id.userPhoto).drawable == null)
            valid = false


        return valid
    }

    /**
     * Sets validPassport from the expiry date and then, for unexpired documents, validGcc from the
     * GCC rule, and colours the Continue button to match. It reads mrzRecord and needs a scan to
     * have been shown first.
     */
    private fun checkPassportValidity() {
        val mCal = Calendar.getInstance()
        // Until the GetCurrentDate response has set currentDate, the device's time now is used.
        val today = currentDate ?: mCal.time
        // Only the date is set, so the expiry keeps the current time of day. An expiry on today's
        // date is therefore not before today, whether today is the server's midnight or the device
        // time taken from this same Calendar, and counts as valid.
        mCal.set(
            "20${mrzRecord?.expirationDate?.year}".toInt(), mrzRecord?.expirationDate?.month!! - 1, mrzRecord?.expirationDate?.day!!
        )
        validPassport = !mCal.time.before(today)

        if (!validPassport) {
            val errorDate = getString(R.string.passport_expire)
            showCommonErrorMessageDialog(errorDate)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).setTextColor(
                IDUtils.getColor(activityContext, R.color.black_transparent)
            )
        } else {
            // An ID card is accepted only when issued by the holder's own GCC country
            if (mrzRecord?.documentType?.name == "TYPE_I" && !(resources.getStringArray(R.array.gcc_countries)
                    .contains(mrzRecord?.nationality) && mrzRecord?.nationality == mrzRecord?.issuingCountry)
            ) {
                // validGcc is only updated when the document has not expired; after an expired
                // scan it keeps its earlier value.
                validGcc = false
                val errorMsg = getString(R.string.please_scan_passport) + "!"
                showCommonErrorMessageDialog(errorMsg)
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                    IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                    .setTextColor(
                        IDUtils.getColor(activityContext, R.color.black_transparent)
                    )
            } else {
                // Passing both checks gives the Continue button its enabled brown style and white
                // text.
                validGcc = true
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                    IDUtils.getDrawable(
                        activityContext,
                        R.drawable.button_selector_enabled_brown_small
                    )
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue)
                    .setTextColor(
                        IDUtils.getColor(activityContext, R.color.white)
                    )
            }
        }
    }
}
