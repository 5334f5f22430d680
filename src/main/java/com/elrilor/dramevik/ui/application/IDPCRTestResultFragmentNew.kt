/*
 * Collects a vaccination status, vaccine name and date, a PCR date and two document images for one
 * step of an application pager, then writes them into the shared
 * IDApplication.addApplicationRequest. Spinner listeners, the date picker callback, the upload and
 * delete handlers and onActivityResult each update fields and views, then call changeButtonColor
 * to restyle the Continue button from what the views now show. Uploads happen in two steps:
 * onUploadClick records the target slot in selectedUpload and checks permission, then
 * onActivityResult sends the returned image to that slot. onContinueClick re-checks every input,
 * marks the missing ones, encodes the images as scans and appends them to the request.
 */
package com.elrilor.dramevik.ui.application

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.graphics.drawable.toBitmap

import butterknife.OnClick

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.application.VaccineName
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.powerSpinner.PowerSpinnerView
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.animateBounce
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.hideDrawableEnd
import com.elrilor.dramevik.utils.showDrawableEnd
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import com.tsongkha.spinnerdatepicker.DatePicker
import com.tsongkha.spinnerdatepicker.DatePickerDialog
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class IDPCRTestResultFragmentNew : IDBaseFragment(), RadioGroup.OnCheckedChangeListener {
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when the
     * same value comes back.
     */
    val PERMISSION_REQUEST_CODE = 101
    /**
     * Rebuilt on every setDate call, so each dialog opens on today's date rather than on the last
     * chosen one.
     */
    private var dpd: SpinnerDatePickerDialogBuilder? = null
    /**
     * Either "vaccinationCertificate" or "lastPCRTestResult", set before the picker opens;
     * onActivityResult reads it to decide which slot gets the returned image, and it stays null
     * until the first upload tap.
     */
    private var selectedUpload: String? = null
    /**
     * "NOT_VACCINATED" or "VACCINATED" after the first status selection, null before it; the
     * vaccine checks in onContinueClick and changeButtonColor run only for "VACCINATED".
     */
    private var selectedVaccinationStatus: String? = null
    /**
     * Holds the FileProvider URI that the camera writes into; it must outlive selectImage because
     * the camera result is read later, in onActivityResult.
     */
    var captureUri: Uri? = null
    /**
     * Source URIs for the two documents; onContinueClick decodes from these first and falls back
     * to the ImageView drawable only when they are null.
     */
    private var vaccinationCertificateUri: Uri? = null
    private var lastPCRTestResultUri: Uri? = null
    /**
     * Dates stored as dd-MM-yyyy with English digits, kept apart from the display text the date
     * views show.
     */
    private var lastVaccinationDate: String? = null
    private var lastPCRDate: String? = null
    /**
     * Filled in the same loop that builds the spinner's item strings, so a spinner position
     * indexes straight into this list.
     */
    private val vaccineNamesList = arrayListOf<VaccineName>()
    private var selectedVaccineName: VaccineName? = null


    override fun getLayoutId(): Int {
        return R.layout.fragment_pcr_test_result_new
    }

    /**
     * Wires both spinners, loads the vaccine list and the country list from preferences, and
     * decides whether the skip button shows; it only reads the vaccine list here, so later list
     * changes are not picked up until views are built again.
     */
    override fun initViews() {
        // Tapping outside the open dropdown closes it without changing the selection.
        requireView().findViewById<PowerSpinnerView>(R.id.spVaccinationStatus)
            .setOnSpinnerOutsideTouchListener { view, motionEvent ->
                requireView().findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).dismiss()
            }
        requireView().findViewById<PowerSpinnerView>(R.id.spVaccinationStatus)
            .setOnSpinnerItemSelectedListener { i: Int, item: String ->
                val txtVaccinationStatus = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccinationStatus)
                txtVaccinationStatus.hideDrawableEnd()
                // Position 0 is the not-vaccinated entry, because of the item order added below;
                // any other position counts as vaccinated.
                if (i == 0) {
                    val vaccineDetailContainer = requireView().findViewById<LinearLayout>(R.id.vaccineDetailContainer)
                    // Hiding the container also hides the vaccine name, date and certificate
                    // inputs, which only the vaccinated path checks.
                    vaccineDetailContainer.gone()

                    val vaccinationCertificateDeleteImg =
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateDeleteImg)
                    vaccinationCertificateDeleteImg.gone()

                    val vaccinationCertificateUploadImg =
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateUploadImg)
                    vaccinationCertificateUploadImg.visible()
                    selectedVaccinationStatus = "NOT_VACCINATED"
                } else {
                    selectedVaccinationStatus = "VACCINATED"
                    val vaccineDetailContainer = requireView().findViewById<LinearLayout>(R.id.vaccineDetailContainer)
                    vaccineDetailContainer.visible()

                    val txtVaccineName = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccineName)
                    // Clears markers left by an earlier failed Continue, since the vaccine fields
                    // start over after a status change.
                    txtVaccineName.hideDrawableEnd()

                    val txtLastVaccineDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastVaccineDate)
                    txtLastVaccineDate.hideDrawableEnd()

                    val vaccinationCertificateDeleteImg =
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateDeleteImg)
                    vaccinationCertificateDeleteImg.gone()

                    val vaccinationCertificateUploadImg =
                        requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateUploadImg)
                    vaccinationCertificateUploadImg.visible()
                }
                // Runs for both choices, so switching status always drops a chosen vaccination
                // date and certificate; the vaccine name spinner keeps its selection.
                lastVaccinationDate = null
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastVaccineDate).text = ""
                vaccinationCertificateUri = null
                requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage).setImageURI(null)
                changeButtonColor()
            }

        requireView().findViewById<PowerSpinnerView>(R.id.spVaccineName)
            .setOnSpinnerOutsideTouchListener { view, motionEvent ->
                requireView().findViewById<PowerSpinnerView>(R.id.spVaccineName).dismiss()
            }
        requireView().findViewById<PowerSpinnerView>(R.id.spVaccineName)
            .setOnSpinnerItemSelectedListener { i: Int, item: String ->
                val txtVaccineName = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccineName)
                txtVaccineName.hideDrawableEnd()

                // Position i maps to the same entry in vaccineNamesList because both lists were
                // filled in one pass; the stored VaccineName supplies vaccineId on Continue.
                selectedVaccineName = vaccineNamesList[i]
                changeButtonColor()
            }

        // The JSON is read as a list of VaccineName; if the stored value parses to null, the
        // vaccine spinner gets no items and the vaccinated path cannot pass validation.
        val vaccineNameTypeToken = object : TypeToken<List<VaccineName?>?>() {}.type
        val vaccineList =
            Gson().fromJson<List<VaccineName>>(
                IDPreference.getVaccineNameList(activityContext),
                vaccineNameTypeToken
            )
        val vaccineNames = ArrayList<String>()
        if (vaccineList != null) {
            // Each entry adds its name to the spinner strings and the whole object to
            // vaccineNamesList at the same index.
            vaccineList.forEach { data ->
                vaccineNames.add(data.name)
                vaccineNamesList.add(data)
            }
            requireView().findViewById<PowerSpinnerView>(R.id.spVaccineName).setItems(vaccineNames)
        }

        val list = ArrayList<String>()
        list.add(getString(R.string.not_vaccinated_desc))
        list.add(getString(R.string.vaccinated_desc))
        requireView().findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).setItems(list)

        val typeToken = object : TypeToken<List<IDNationalitiesData?>?>() {}.type
        val countries = Gson().fromJson<List<IDNationalitiesData>>(
            IDPreference.getCountryList(
                activityContext
            ), typeToken
        )
        // Looks up the country whose code equals the nationality on the application's document; a
        // null country list or no match yields null.
        val selectedNationality = countries?.find {
            it.code == IDApplication.addApplicationRequest?.document?.nationality
        }
        // Only the exact string "1" shows the skip button; null, a missing country or any other
        // value hides it.
        if (selectedNationality?.pcrSkip == "1") {
            val buttonSkip = requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonSkip)
            buttonSkip.visible()
        } else {
            val buttonSkip = requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonSkip)
            buttonSkip.gone()
        }
    }

    /**
     * One handler serves both date fields, and the view id picks which stored date the callback
     * updates.
     */
    @OnClick(R.id.etLastPCRDate, R.id.lastVaccineDate)
    fun setDate(editText: View) {
        // These start at today and serve as the dialog's default date.
        val defaultCal = Calendar.getInstance()
        var year = defaultCal[Calendar.YEAR]
        var month = defaultCal[Calendar.MONTH]
        var day = defaultCal[Calendar.DAY_OF_MONTH]

        val locale = if (IDPreference.getLanguageCode(activityContext) == "ARABIC")
            Locale("ar") else Locale("en")
        // Sets the JVM default locale for the whole process, not just this dialog, before the
        // picker is built.
        Locale.setDefault(locale)

        val cal = Calendar.getInstance()
        dpd = SpinnerDatePickerDialogBuilder()
        dpd!!.context(activityContext)
        dpd!!.callback(object : DatePickerDialog.OnDateSetListener {
            override fun onDateSet(
                view: DatePicker,
                selectedYear: Int,
                monthOfYear: Int, dayOfMonth: Int
            ) {
                // Month values are zero-based, as Calendar uses them.
                year = selectedYear
                month = monthOfYear
                day = dayOfMonth
                val calendar = Calendar.getInstance()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, month)
                calendar.set(Calendar.DAY_OF_MONTH, day)

                // Parts are not zero-padded: monthOfYear 0 and dayOfMonth 5 give "<year>-1-5";
                // this string is reformatted for display, while the stored value comes from the
                // Calendar below as 05-01-<year>.
                val yearRaw = "$year"
                val monthRaw = "${month + 1}"
                val dayRaw = "$day"
                val rawDate = "$yearRaw-$monthRaw-$dayRaw"
                val passportDateExpiry = IDUtils.getDate(
                    rawDate,
                    "yyyy-MM-dd", "dd-MMM-yyyy"
                )
                // The display text goes into the tapped view; validation later checks that text,
                // not the stored date field.
                IDUtils.setValueToView(editText, passportDateExpiry)

                when (editText.id) {
                    com.fasttrack.uae.icp.R.id.etLastPCRDate -> {
                        // Forcing an English locale keeps the digits Western even when the default
                        // was just set to Arabic.
                        lastPCRDate = SimpleDateFormat("dd-MM-yyyy", Locale("en")).format(calendar.time)
                        val txtLastPCRDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastPCRDate)
                        txtLastPCRDate.hideDrawableEnd()
                    }
                    com.fasttrack.uae.icp.R.id.lastVaccineDate -> {
                        lastVaccinationDate = SimpleDateFormat("dd-MM-yyyy", Locale("en")).format(calendar.time)
                        val txtLastVaccineDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastVaccineDate)
                        txtLastVaccineDate.hideDrawableEnd()
                    }
                }
                changeButtonColor()
            }
        })
        dpd!!.spinnerTheme(R.style.NumberPickerStyle)
        dpd!!.defaultDate(year, month, day)
        // Caps selection at today, so future dates cannot be picked.
        dpd!!.maxDate(cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH])
        dpd!!.build()?.show()
    }

    @OnClick(R.id.vaccinationCertificateUploadImg, R.id.lastPCRTestResultUploadImg)
    fun onUploadClick(view: View) {
        // The target slot is recorded before any permission prompt, so it is still set when the
        // image comes back after a grant.
        if (view.id == com.fasttrack.uae.icp.R.id.vaccinationCertificateUploadImg) {
            selectedUpload = "vaccinationCertificate"
        } else if (view.id == com.fasttrack.uae.icp.R.id.lastPCRTestResultUploadImg) {
            selectedUpload = "lastPCRTestResult"
        }

        // Runtime permission checks apply from Android M; older versions open the picker at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission()) {
                selectImage(activityContext!!)
            } else {
                requestPermission()
            }
        } else {
            selectImage(activityContext!!)
        }
    }

    @OnClick(R.id.vaccinationCertificateDeleteImg, R.id.lastPCRTestResultDeleteImg)
    fun onDeleteClick(view: View) {
        if (view.id == com.fasttrack.uae.icp.R.id.vaccinationCertificateDeleteImg) {
            requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage).setImageURI(null)
            vaccinationCertificateUri = null
            val vaccinationCertificateDeleteImg =
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateDeleteImg)
            vaccinationCertificateDeleteImg.gone()

            val vaccinationCertificateUploadImg =
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateUploadImg)
            vaccinationCertificateUploadImg.visible()

            val txtVaccinationCertificate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccinationCertificate)
            txtVaccinationCertificate.showDrawableEnd()
        } else if (view.id == com.fasttrack.uae.icp.R.id.lastPCRTestResultDeleteImg) {
            requireView().findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage).setImageURI(null)
            lastPCRTestResultUri = null
            val lastPCRTestResultDeleteImg =
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastPCRTestResultDeleteImg)
            lastPCRTestResultDeleteImg.gone()

            val lastPCRTestResultUploadImg =
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastPCRTestResultUploadImg)
            lastPCRTestResultUploadImg.visible()

            val txtLastPCRTestResultDoc = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastPCRTestResultDoc)
            txtLastPCRTestResultDoc.showDrawableEnd()
        }
        changeButtonColor()
    }

    /**
     * Reports whether storagePermission is granted right now; it does not prompt.
     */
    private fun checkPermission(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            activityContext!!,
            storagePermission
        )
        return result == PackageManager.PERMISSION_GRANTED
    }

    private fun requestPermission() {
        requestPermissions(
            arrayOf(storagePermission),
            PERMISSION_REQUEST_CODE
        )
    }

    /**
     * Opens the picker straight after a grant, so the user does not have to tap upload again.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // An empty result array, as from a cancelled request, counts as a denial; only
                // index 0 is read because a single permission is requested.
                val storageWrite = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

                // A denial leaves the picker closed; the next upload tap asks again.
                if (storageWrite) {
                    selectImage(activityContext!!)
                }
            }
        }
    }


    /**
     * Shows a three-choice dialog and tells the taps apart by comparing the label text against the
     * same string resources.
     */
    private fun selectImage(context: Context) {
        val options = arrayOf<CharSequence>(
            getString(R.string.take_photo),
            getString(R.string.choose_from_gallery),
            getString(R.string.cancel_)
        )

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle(getString(R.string.choose_document))
        builder.setItems(options) { dialog, item ->
            if (options[item] == getString(R.string.take_photo)) {
                // The temporary file is created in the app's own external pictures directory, and
                // the camera writes the full image there through the content URI from
                // FileProvider.
                val imgPath = activityContext!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                val photoFile = File.createTempFile(
                    "JPEG_" + SystemClock.currentThreadTimeMillis() + "_",
                    ".jpg",
                    imgPath
                )
                captureUri = FileProvider.getUriForFile(
                    activityContext!!,
                    "com.fasttrack.uae.icp.fileprovider", photoFile
                )
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0)
                // With EXTRA_OUTPUT set, the camera stores the image at captureUri and the result
                // intent may carry no data, so onActivityResult reads captureUri instead.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                startActivityForResult(intent, 0)
            } else if (options[item] == getString(R.string.choose_from_gallery)) {
                // The gallery result returns the chosen image's URI in the result intent's data.
                val intent = Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                )
                startActivityForResult(intent, 1)
            } else if (options[item] == getString(R.string.cancel_)) {
                dialog.dismiss()
            }
        }
        builder.show()
    }


    /**
     * Request code 0 is the camera and 1 is the gallery, as launched in selectImage; a cancelled
     * result changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_CANCELED) {
            when (requestCode) {
                // The slot views switch from upload to delete and show the image, and the label
                // marker clears; a null captureUri or unknown selectedUpload leaves both slots as
                // they were.
                0 -> if (resultCode == Activity.RESULT_OK) {
                    if (captureUri != null) {
                        if (selectedUpload == "vaccinationCertificate") {
                            vaccinationCertificateUri = captureUri

                            val vaccinationCertificateDeleteImg =
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateDeleteImg)
                            vaccinationCertificateDeleteImg.visible()

                            val vaccinationCertificateUploadImg =
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateUploadImg)
                            vaccinationCertificateUploadImg.gone()

                            requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage).setImageURI(captureUri)

                            val txtVaccinationCertificate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccinationCertificate)
                            txtVaccinationCertificate.hideDrawableEnd()
                        } else if (selectedUpload == "lastPCRTestResult") {
                            lastPCRTestResultUri = captureUri

                            val lastPCRTestResultDeleteImg =
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastPCRTestResultDeleteImg)
                            lastPCRTestResultDeleteImg.visible()

                            val lastPCRTestResultUploadImg =
                                requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastPCRTestResultUploadImg)
                            lastPCRTestResultUploadImg.gone()

                            requireView().findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage).setImageURI(captureUri)

                            val txtLastPCRTestResultDoc = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastPCRTestResultDoc)
                            txtLastPCRTestResultDoc.hideDrawableEnd()
                        }
                    }
                    // Runs even when no slot was filled, so the button always matches the current
                    // views.
                    changeButtonColor()
                }
                // A missing data intent is ignored; a size read or URI failure inside is caught
                // and its message is shown as a toast.
                1 -> if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        // When the size check fails, the image is not stored, the slot is left as
                        // it was, and only the error dialog shows.
                        val uri = data.data
                        // Reject images larger than 5 MB
                        if (IDUtils.getImageSize(
                                activityContext!!,
                                data.data as Uri
                            ) > 5242880f
                        ) {
                            val errorMessage = getString(R.string.select_small_img)
                            showCommonErrorMessageDialog(errorMessage)
                        } else {
                            // Same slot routing as the camera branch, using the gallery URI.
                            if (selectedUpload == "vaccinationCertificate") {
                                vaccinationCertificateUri = uri

                                val vaccinationCertificateDeleteImg =
                                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateDeleteImg)
                                vaccinationCertificateDeleteImg.visible()

                                val vaccinationCertificateUploadImg =
                                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.vaccinationCertificateUploadImg)
                                vaccinationCertificateUploadImg.gone()

                                requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage).setImageURI(uri)

                                val txtVaccinationCertificate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccinationCertificate)
                                txtVaccinationCertificate.hideDrawableEnd()
                            } else if (selectedUpload == "lastPCRTestResult") {
                                lastPCRTestResultUri = uri

                                val lastPCRTestResultDeleteImg =
                                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastPCRTestResultDeleteImg)
                                lastPCRTestResultDeleteImg.visible()

                                val lastPCRTestResultUploadImg =
                                    requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastPCRTestResultUploadImg)
                                lastPCRTestResultUploadImg.gone()

                                requireView().findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage).setImageURI(uri)

                                val txtLastPCRTestResultDoc = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastPCRTestResultDoc)
                                txtLastPCRTestResultDoc.hideDrawableEnd()
                            }
                            changeButtonColor()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(activityContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * Runs every check instead of stopping at the first failure, so all missing inputs get their
     * label marked at once.
     */
    @OnClick(R.id.buttonContinue)
    fun onContinueClick() {
        var isValid = true
        // Empty spinner text means no status was ever chosen.
        val selectedStatus = requireView().findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).text
        if (selectedStatus.isNullOrEmpty()) {
            isValid = false
            val txtVaccinationStatus = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccinationStatus)
            txtVaccinationStatus.showDrawableEnd()
        }
        if (selectedVaccinationStatus == "VACCINATED") {
            val selectedVaccineName = requireView().findViewById<PowerSpinnerView>(R.id.spVaccineName).text
            if (selectedVaccineName.isNullOrEmpty()) {
                isValid = false
                val txtVaccineName = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccineName)
                txtVaccineName.showDrawableEnd()
            }

            val vaccineDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastVaccineDate).text
            if (vaccineDate.isNullOrEmpty()) {
                isValid = false
                val txtLastVaccineDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastVaccineDate)
                txtLastVaccineDate.showDrawableEnd()
            }

            // A document counts as present only when the ImageView holds a BitmapDrawable, which
            // setImageURI(null) on delete removes.
            val vaccinationCertificateDocumentImageBitmap = (requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage)
                .drawable as? BitmapDrawable)?.bitmap
            if (vaccinationCertificateDocumentImageBitmap == null) {
                isValid = false
                val txtVaccinationCertificate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtVaccinationCertificate)
                txtVaccinationCertificate.showDrawableEnd()
            }
        }

        val lastPCRDateText = requireView().findViewById<IDAvenirHeavyTextView>(R.id.etLastPCRDate).text
        if (lastPCRDateText.isNullOrEmpty()) {
            isValid = false
            val txtLastPCRDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastPCRDate)
            txtLastPCRDate.showDrawableEnd()
        }

        val lastPCRTestResultDocumentImageBitmap = (requireView().findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage)
            .drawable as? BitmapDrawable)?.bitmap
        if (lastPCRTestResultDocumentImageBitmap == null) {
            isValid = false
            val txtLastPCRTestResultDoc = requireView().findViewById<IDAvenirHeavyTextView>(R.id.txtLastPCRTestResultDoc)
            txtLastPCRTestResultDoc.showDrawableEnd()
        }


        // Nothing is written to the shared request unless every check passed.
        if (isValid) {
            val scans = arrayListOf<Scan>()

            // The vaccinated path sets the vaccine date, vaccine id and certificate scan; the
            // other path sets only the result flag.
            if (selectedVaccinationStatus == "VACCINATED") {
                IDApplication.addApplicationRequest?.vaccineDate = lastVaccinationDate
                IDApplication.addApplicationRequest?.vaccineId = selectedVaccineName?.id
                IDApplication.addApplicationRequest?.vaccinatedResult = 0        // vaccinated = 0 not vaccinated = 1

                val scanVaccinationCertificate = Scan()
                // Decodes from the stored URI when one exists; otherwise it converts whatever
                // drawable the ImageView shows.
                val vaccinationCertificateImageBitmap = vaccinationCertificateUri?.let {
                    IDUtils.getCapturedImage(activityContext!!, it)
                } ?: requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage)
                    .drawable.toBitmap()
                // Each scan carries the image as an encoded string from IDUtils with fixed type
                // labels.
                scanVaccinationCertificate.buffer = IDUtils.getEncoded64ImageStringFromBitmap(vaccinationCertificateImageBitmap)
                scanVaccinationCertificate.scanType = "VACCINATION_CERTIFICATE"
                scanVaccinationCertificate.imageType = "JPEG"
                scans.add(scanVaccinationCertificate)
            } else {
                IDApplication.addApplicationRequest?.vaccinatedResult = 1
            }

            IDApplication.addApplicationRequest?.pcrDate = lastPCRDate
            // The PCR result is reset to null for this step.
            IDApplication.addApplicationRequest?.pcrResult = null

            val scanLastPCRTestResult = Scan()
            val lastPCRTestResultImageBitmap = lastPCRTestResultUri?.let {
                IDUtils.getCapturedImage(activityContext!!, it)
            } ?: requireView().findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage)
                .drawable.toBitmap()
            scanLastPCRTestResult.buffer = IDUtils.getEncoded64ImageStringFromBitmap(lastPCRTestResultImageBitmap)
            scanLastPCRTestResult.scanType = "PCR_TEST"
            scanLastPCRTestResult.imageType = "JPEG"
            scans.add(scanLastPCRTestResult)

            // Reuses the request's existing scan list when there is one, so scans from earlier
            // steps are kept and these are appended after them.
            val scansList = (IDApplication.addApplicationRequest?.scans ?: arrayListOf<Scan>()) as ArrayList<Scan>
            scansList.addAll(scans)
            IDApplication.addApplicationRequest?.scans = scansList

            (activityContext as IDApplicationPagerActivity).goNext()
        } else {
            val errorMessage = getString(R.string.validation)
            showCommonErrorMessageDialog(errorMessage)
        }
    }

    /**
     * Sets the skip flag and advances without writing any date or scan to the request.
     */
    @OnClick(R.id.buttonSkip)
    fun onSkipClick() {
        IDApplication.isPcrSkip = true
        (activityContext as IDApplicationPagerActivity).goNext()
    }

    /**
     * Applies the same rules as onContinueClick but marks no labels; it only swaps the Continue
     * background and does not block the click.
     */
    private fun changeButtonColor() {
        var isValid = true
        val selectedStatus = requireView().findViewById<PowerSpinnerView>(R.id.spVaccinationStatus).text
        if (selectedStatus.isNullOrEmpty()) {
            isValid = false
        }

        // Vaccine fields count only in the vaccinated state; with "NOT_VACCINATED" or null they
        // are ignored.
        if (selectedVaccinationStatus == "VACCINATED") {
            val selectedVaccineName = requireView().findViewById<PowerSpinnerView>(R.id.spVaccineName).text
            if (selectedVaccineName.isNullOrEmpty()) {
                isValid = false
            }

            val vaccineDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.lastVaccineDate).text
            if (vaccineDate.isNullOrEmpty()) {
                isValid = false
            }

            val vaccinationCertificateDocumentImageBitmap = (requireView().findViewById<ImageView>(R.id.vaccinationCertificateDocumentImage)
                .drawable as? BitmapDrawable)?.bitmap
            if (vaccinationCertificateDocumentImageBitmap == null) {
                isValid = false
            }
        }

        val lastPCRDate = requireView().findViewById<IDAvenirHeavyTextView>(R.id.etLastPCRDate).text
        if (lastPCRDate.isNullOrEmpty()) {
            isValid = false
        }

        val lastPCRTestResultDocumentImageBitmap = (requireView().findViewById<ImageView>(R.id.lastPCRTestResultDocumentImage)
            .drawable as? BitmapDrawable)?.bitmap

        // The PCR document is checked here together with the flag, so the button turns enabled
        // only when all required inputs, including that image, are present.
        if (lastPCRTestResultDocumentImageBitmap != null && isValid) {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(
                    activityContext!!,
                    R.drawable.button_selector_enabled_brown_small
                )
            // The bounce plays on every call that finds the form complete, not just the first
            // time.
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).animateBounce(1f, 1.05f, 500).start()
        } else {
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).background =
                IDUtils.getDrawable(
                    activityContext!!,
                    R.drawable.button_selector_normal_small
                )
        }
    }
    /**
     * Required by RadioGroup.OnCheckedChangeListener; a checked change does nothing here.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    }
}
