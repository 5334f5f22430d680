/*
 * Loads the PCR test document slots for an application and lets the user fill each slot from the
 * camera or the gallery. It then turns the filled slots into base64 scans on the shared
 * application request. onViewModelReady asks the controller for viewable scan types, and
 * processState passes a successful reply to setData, which resets every entry and feeds the
 * adapter. Tapping a row stores its view and position, checks storage permission, opens a chooser,
 * and onActivityResult writes the picked uri back to that row. setContinueButton and
 * onContinueClick both flag empty non-optional entries as required, and Continue proceeds only
 * when no entry is flagged.
 */
package com.elrilor.dramevik.ui.application

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.elrilor.dramevik.network.IDAPIConstants
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.application.IDPCRTestResultAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.response.application.ViewableScanType
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.application.mvi.IDApplicationController
import com.elrilor.dramevik.ui.application.mvi.IDApplicationIntent
import com.elrilor.dramevik.ui.application.mvi.IDApplicationState
import com.elrilor.dramevik.ui.base.mvi.IDBaseViewModelFragment
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.setVerticalItemDecoration
import com.elrilor.dramevik.utils.setVerticalLayoutManager
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

import java.io.File

class IDPCRTestResultFragment : IDBaseViewModelFragment<IDApplicationIntent, IDApplicationState, IDApplicationController>(IDApplicationController::class.java) {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to requestPermission.
     */
    val PERMISSION_REQUEST_CODE = 101
    /**
     * View and adapter position of the row last tapped, saved by onItemClick and read in
     * onActivityResult to place the picked image.
     */
    var itemView: View? = null
    var pos = 0
    var adapter: IDPCRTestResultAdapter? = null
    /**
     * Set just before the camera is launched and read back when the camera result arrives, because
     * the photo is written to this uri rather than returned in the result intent.
     */
    var captureUri: Uri? = null
    /**
     * Entries shown by the adapter; an empty uri marks an entry with no image yet.
     */
    var viewableScanTypes: ArrayList<ViewableScanType>? = null


    /**
     * An error with no message shows an empty-text dialog; a failed scan-type reply with no
     * responseDescription shows nothing.
     */
    override fun processState(state: IDApplicationState) {
        when (state) {
            is IDApplicationState.Loading -> requestDidFinish()
            is IDApplicationState.Error -> {
                requestDidFinish()
                showCommonErrorMessageDialog(state.errorData?.message ?: "")
            }
            is IDApplicationState.GetViewableScanType -> {
                requestDidFinish()
                if (state.viewableScanTypeResponse.response?.status == IDAPIConstants.RESPONSE_SUCCESS) {
                    setData(state.viewableScanTypeResponse.viewableScanTypes)
                } else {
                    state.viewableScanTypeResponse.response?.responseDescription?.let { showCommonErrorMessageDialog(it) }
                }
            }
        }
    }

    private fun setData(viewableScanTypes: List<ViewableScanType>?) {
        // Every entry is marked for upload and its uri cleared, so setContinueButton and
        // onContinueClick see all entries as empty until images are picked.
        this.viewableScanTypes = viewableScanTypes as ArrayList<ViewableScanType>?

        this.viewableScanTypes?.forEach {
            it.isUpload = true
            it.uri = ""
        }

        this.viewableScanTypes?.let { adapter?.setData(it) }
    }

    override fun onViewModelReady() {
        // viewable = 1 together with the stored language code is the request for scan types.
        invokeIntent(IDApplicationIntent.GetViewableScanType(IDBaseRequest().apply {
            preferredLanguage = IDPreference.getLanguageCode(activityContext)
            viewable = 1
        }))
    }

    override fun initViews() {

        // Parses the country list kept in preferences as JSON; if it parses to null, nationality
        // stays null and the skip button is hidden.
        val type = object : TypeToken<List<IDNationalitiesData>>() {}.type
        val countries: List<IDNationalitiesData>? = Gson().fromJson(IDPreference.getCountryList(activityContext), type)

        // First country matching the applicant's nationality
        var nationality: IDNationalitiesData? = null
        countries?.forEach {
            if (nationality == null && it.code == IDApplication.addApplicationRequest?.document?.nationality) {
                nationality = it
            }
        }

        // The skip button shows only when the matched country's pcrSkip is exactly "1".
        if (nationality?.pcrSkip == "1") {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonSkip).visible()
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonSkip).gone()
        }

        adapter = IDPCRTestResultAdapter(activityContext)

        requireView().findViewById<RecyclerView>(R.id.documentList).setVerticalLayoutManager()
        requireView().findViewById<RecyclerView>(R.id.documentList).setVerticalItemDecoration(IDUtils.getDimen(activityContext, R.dimen.margin_normal), 0)
        requireView().findViewById<RecyclerView>(R.id.documentList).adapter = adapter

        // Deleting an image only re-checks the Continue button; a row tap saves which row the next
        // picked image belongs to.
        adapter?.setClickListener(object : IDPCRTestResultAdapter.OnItemClickListener {
            override fun onDeleteClick(i: Int) {
                setContinueButton()
            }

            override fun onItemClick(v: View, i: Int) {
                itemView = v
                pos = i

                onUploadClick()
            }

        })

        if (IDPreference.getLanguageCode(activityContext) == "ARABIC") {
            val spannableString = SpannableString(getString(R.string.pcr_test_desc))
            val boldSpan = StyleSpan(Typeface.BOLD)
            // Each bold span starts where its fixed phrase is found and runs for that phrase's
            // length: 8 characters for the first, 19 for the second.
            spannableString.setSpan(boldSpan, spannableString.indexOf("96 ساعة ") , (spannableString.indexOf("96 ساعة ") + 8), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val boldSpan2 = StyleSpan(Typeface.BOLD)
            spannableString.setSpan(boldSpan2, spannableString.indexOf("سلبية لتشخيص كورونا"), (spannableString.indexOf("سلبية لتشخيص كورونا") + 19), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.pcrDesc).text = spannableString

        }
    }

    /**
     * Without permission the picker is opened from onRequestPermissionsResult once the user grants
     * it.
     */
    fun onUploadClick() {
        if (checkPermission()) {
            selectImage(activityContext)
        } else {
            requestPermission()
        }
    }

    private fun checkPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            activityContext,
            storagePermission
        ) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {

        requestPermissions(
            arrayOf(storagePermission),
            PERMISSION_REQUEST_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            // An empty grantResults, from a cancelled request, is treated as denied.
            // A denial leaves the picker closed; the next upload tap asks again.
            PERMISSION_REQUEST_CODE -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                selectImage(activityContext)
            }
        }
    }

    private fun selectImage(context: Context) {
        val options = arrayOf<CharSequence>(
            getString(R.string.take_photo),
            getString(R.string.choose_from_gallery),
            getString(R.string.cancel_)
        )
        val builder = AlertDialog.Builder(context)

        builder.setTitle(getString(R.string.choose_document))
        // The chosen item is identified by comparing its label with the string resources, not by
        // its index.
        builder.setItems(options) { dialog, item ->
            if (options[item] == getString(R.string.take_photo)) {
                val storageDir =
                    activityContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                // The photo goes into a uniquely named temp file in the app's external pictures
                // directory, shared with the camera app through FileProvider.
                val image = File.createTempFile(
                    "JPEG_" + SystemClock.currentThreadTimeMillis() + "_",  /* prefix */
                    ".jpg",  /* suffix */
                    storageDir /* directory */
                )
                captureUri = FileProvider.getUriForFile(
                    activityContext,
                    "com.fasttrack.uae.icp.fileprovider",
                    image
                )
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                // Request code 0 marks the camera path in onActivityResult, and 1 marks the
                // gallery path.
                startActivityForResult(intent, 0)
            } else if (options[item] == getString(R.string.choose_from_gallery)) {
                val pickPhoto = Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(pickPhoto, 1)
            } else if (options[item] == getString(R.string.cancel_)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }


    /**
     * A cancelled result skips the image update, but setContinueButton still runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != RESULT_CANCELED) {
            when (requestCode) {
                0 -> if (resultCode == RESULT_OK) {
                    // The camera result carries no data, so the image is read from captureUri.
                    captureUri?.let { uri ->
                        itemView?.let {
                            adapter?.setImage(
                                it,
                                uri,
                                pos
                            )
                        }

                        // The uri is stored on the entry at pos so onContinueClick can read and
                        // encode it later.
                        viewableScanTypes?.let { it[pos] }?.let {
                            it.uri = uri.toString()
                        }
                    }

                }
                1 -> if (resultCode == RESULT_OK && data != null) {
                    try {
                        // Images reported by IDUtils.getImageSize as larger than 5242880 are
                        // rejected; the early return also skips setContinueButton.
                        if (IDUtils.getImageSize(activityContext, data.data!!) > 5242880) {
                            showCommonErrorMessageDialog(getString(R.string.select_small_img))
                            return
                        } else {
                            data.data?.let { uri ->
                                itemView?.let {
                                    adapter?.setImage(
                                        it,
                                        uri,
                                        pos
                                    )
                                    viewableScanTypes?.let { it[pos] }?.let {
                                        it.uri = uri.toString()
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from reading the gallery image is shown as a toast instead
                        // of being thrown.
                        Toast.makeText(activityContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        setContinueButton()

    }

    /**
     * Only styles the button; onContinueClick repeats the same check before it goes on.
     */
    private fun setContinueButton() {

        viewableScanTypes?.forEach {

            if (it.uri == "") {
                // An entry with no image becomes required only when optional is exactly 0; a null
                // optional counts as not required.
                if (it.optional != null && it.optional == 0) {
                    it.isRequired = true
                }
            }
        }

        // A null list or a list with no required entry gives the enabled style. For example, with
        // three entries where one has optional 0 and no uri, that entry is flagged and the button
        // keeps its disabled style.
        if (viewableScanTypes?.filter {
                it.isRequired
            }.isNullOrEmpty()) {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(activityContext, R.drawable.button_selector_enabled_brown_small)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).setTextColor(
                IDUtils.getColor(activityContext, R.color.white)
            )
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(activityContext, R.drawable.button_selector_normal_small)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).setTextColor(
                IDUtils.getColor(activityContext, R.color.black_transparent)
            )
        }
    }

    @OnClick(R.id.buttonContinue)
    fun onContinueClick() {

        viewableScanTypes?.forEach {

            if (it.uri == "") {
                if (it.optional != null && it.optional == 0) {
                    it.isRequired = true
                }
            }
        }

        // Refreshes the rows so the adapter can show the entries just flagged as required.
        adapter?.notifyDataSetChanged()

        if (viewableScanTypes?.filter {
                it.isRequired
            }.isNullOrEmpty()) {
            val scans = ArrayList<Scan>()
            // Keeps the scans already on the shared request, dropping null ones, and appends the
            // new scans after them.
            IDApplication.addApplicationRequest?.scans?.forEach {
                it?.let { it1 -> scans.add(it1) }
            }

            viewableScanTypes?.forEach {
                if (it.uri.isNotEmpty()) {

                    // Each entry with an image becomes a JPEG scan whose buffer is the base64
                    // bitmap, or null when no bitmap could be read from the uri.
                    val capturedImage = IDUtils.getCapturedImage(activityContext, Uri.parse(it.uri))

                    val scan = Scan()
                    scan.scanType = it.code
                    scan.imageType = "JPEG"
                    scan.buffer =
                        if (capturedImage != null) IDUtils.getEncoded64ImageStringFromBitmap(capturedImage) else null

                    scans.add(scan)
                }
            }

            IDApplication.addApplicationRequest?.scans = scans

            (activityContext as IDApplicationPagerActivity).goNext()
        } else {
            showCommonErrorMessageDialog(getString(R.string.validation))
        }
    }


    @OnClick(R.id.buttonSkip)
    fun onSkipClick() {
        // Records the skip on the application-wide flag before moving on, and passes true to
        // goNext.
        IDApplication.isPcrSkip = true
        (activityContext as IDApplicationPagerActivity).goNext(true)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_pcr_test_result
    }
}
