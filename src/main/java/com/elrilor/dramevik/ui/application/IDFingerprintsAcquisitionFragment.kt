/*
 * Runs one hand's fingerprint step of an application flow. A button opens FingerCaptureActivity,
 * which returns a list of finger records. Their images are read from internal storage by key,
 * checked for the right hand and for quality, and shown in a two-column grid. Continue encodes
 * each stored WSQ image as Base64 into the shared application request's scans, then advances the
 * pager activity. The FINGER_PRINT_TYPE argument picks the hand and prefixes the stored image
 * keys. A skip button appears only for nationalities flagged in the stored country list.
 */
package com.elrilor.dramevik.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Base64
import androidx.recyclerview.widget.GridLayoutManager
import butterknife.OnClick
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dramevik.smartsdk.sample.commons.Dialog
import com.dramevik.smartsdk.sample.commons.LicenseServiceProvider
import com.dramevik.smartsdk.sample.commons.permission.AppPermissionProvider
import com.dramevik.smartsdk.sample.commons.splash.Navigator
import com.dramevik.smartsdk.sample.commons.splash.Splash
import com.dramevik.smartsdk.sample.commons.splash.SplashPresenter
import com.dramevik.smartsdk.sample.license.LicenseService
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.IDFingerprintAquisitionListAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.model.IDFingerPrintData
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.showToast
import com.elrilor.dramevik.utils.visible
import kotlinx.android.synthetic.main.fragment_fingerprint_acquisition.*

class IDFingerprintsAcquisitionFragment() : IDBaseFragment(), Splash.View, Navigator {
    // Hand key from the fragment arguments, compared against FINGER_LEFT_IMAGE and
    // FINGER_RIGHT_IMAGE below; it is passed to the capture screen and prefixes stored image keys.
    private var imageKey: String? = null
    private var fingerPrintAdapter: IDFingerprintAquisitionListAdapter? = null
    // Records from the last capture result; their indexes match imagesArray and the stored image
    // keys.
    private var list = java.util.ArrayList<IDFingerPrintData>()
    private val imagesArray = ArrayList<ByteArray>()
    private val qualityThreshold: Int = 25 // Fingerprints below this quality are rejected
    // Set once scans are copied into the request, so a later Continue only advances; a new capture
    // result resets it.
    private var scansSubmitted = false

    // Built on first use in initViews, when requireContext needs the fragment attached; the
    // fragment serves as both the view and the navigator.
    private val presenter by lazy {
        val permissionProvider = AppPermissionProvider(this)
        val licenseManager = LicenseServiceProvider(requireContext()).makeLicenceManager()
        SplashPresenter(
            this,
            this,
            permissionProvider,
            licenseManager
        )
    }

    override fun initViews() {
        // Must be read before initButton, which picks the button text from this key.
        imageKey = arguments?.getString("FINGER_PRINT_TYPE")
        initButton()
        setAdapter()
        presenter.onCreate()
    }

    private fun setAdapter() {
        rvScannedImages.layoutManager = GridLayoutManager(getActivityContext(), 2)
        fingerPrintAdapter = IDFingerprintAquisitionListAdapter(getActivityContext())
        rvScannedImages.adapter = fingerPrintAdapter
    }

    override fun getLayoutId() = R.layout.fragment_fingerprint_acquisition

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the request code and grant results are forwarded; the permission names are dropped.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    @OnClick(R.id.buttonScanImage, R.id.buttonReScan)
    fun reScan() {
        // Both buttons discard the previous capture's records and images before launching a new
        // one, so results never mix across captures.
        imagesArray.clear()
        list.clear()
        fingerPrintAdapter?.clearData()
        openScanner()
    }

    private fun openScanner() {
        val intent = Intent(requireContext(), FingerCaptureActivity::class.java)
        intent.putExtra("FINGER_PRINT_TYPE", imageKey)
        // Request code 123 is the one onActivityResult matches.
        startActivityForResult(intent, 123)
    }

    private fun initButton() {
        val needToShowSkip: Boolean
        val nationalityListToken = object : TypeToken<List<IDNationalitiesData?>?>() {}.type
        // The country list is stored as JSON; a missing list or unknown nationality leaves item
        // null, so the skip button stays hidden.
        val countryList = Gson().fromJson<List<IDNationalitiesData>?>(
            IDPreference.getCountryList(
                getActivityContext()
            ), nationalityListToken
        )
        val nationalityId = IDApplication.addApplicationRequest?.document?.nationality
        val item = countryList?.firstOrNull { it.code == nationalityId }
        // Only an fpSkip value of exactly "1" shows skip.
        needToShowSkip = item?.fpSkip == "1"
        if (needToShowSkip)
            buttonSkip.visible()
        else
            buttonSkip.gone()
        // Any other key keeps the layout's default button text.
        if (imageKey == "FINGER_LEFT_IMAGE")
            IDUtils.setValueToView(buttonScanImage, getString(R.string.finger_scan_left_hand))
        else if (imageKey == "FINGER_RIGHT_IMAGE")
            IDUtils.setValueToView(buttonScanImage, getString(R.string.finger_scan_right_hand))
    }

    override fun exitApp() {
        showToast("exitApp")
    }

    override fun showDialog(properties: Dialog.Properties) {
    }

    override fun navigateTo() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A good result with any other request code is ignored.
                123 -> showMrzRecords(data?.extras?.getSerializable("images") as ArrayList<IDFingerPrintData>)
                else -> {}
            }
        } else {
            // Any failure, including a cancelled capture with no data, restores the scan view; the
            // error name picks the message, and unknown or null errors get the generic one.
            val error = data?.getStringExtra("error")
            buttonScanImage.visible()
            bottomLayout.gone()
            scannedImageContainer.gone()
            scanLayout.visible()
            if (error == CaptureError.CAPTURE_TIMEOUT.name) {
                showCommonErrorMessageDialog(getString(R.string.fingerprint_timeout))
            } else if (error == CaptureError.LIVENESS_CHECK.name ||
                error == CaptureError.BAD_CAPTURE_FINGERS.name
            ) {
                showCommonErrorMessageDialog(getString(R.string.failed_to_capture_fingers))
            } else {
                showCommonErrorMessageDialog(getString(R.string.something_went_wrong))
            }
        }
    }

    private fun showMrzRecords(list: ArrayList<IDFingerPrintData>) {
        bottomLayout.visible()
        buttonScanImage.gone()
        buttonSkip.gone()
        // Replaces the field so Continue encodes these records, and clears the submitted flag
        // because these scans are not yet in the request.
        this.list = list
        scansSubmitted = false
        // Every record name must contain the hand of imageKey, e.g. RIGHT for FINGER_RIGHT_IMAGE;
        // with any other key all records fail. The first mismatch shows a wrong-hand dialog,
        // resets the views and returns before the quality check.
        list.forEachIndexed { index, fingerPrintData ->
            val requiredFingerResult = when (imageKey) {
                "FINGER_RIGHT_IMAGE" -> list[index].name!!.contains("RIGHT")
                "FINGER_LEFT_IMAGE" -> list[index].name!!.contains("LEFT")
                else -> false
            }
            if (requiredFingerResult) {
                scannedImageContainer.visible()
                scanLayout.gone()


                val userImageStore = UserImageStore(AndroidInternalFileStore(requireContext()))
                // Images are stored under the hand key plus index, e.g. FINGER_LEFT_IMAGE2 for the
                // third record.
                val imageByteArray = userImageStore.getImageData("$imageKey$index")
                imagesArray.add(imageByteArray)
            } else {
                showCommonErrorMessageDialog(getString(R.string.scan_wrong_hand))
                buttonScanImage.visible()
                bottomLayout.gone()
                scannedImageContainer.gone()
                return
            }
        }
        // Only the entry at index 4 is removed, from both lists together so their indexes stay
        // aligned; five records become four.
        if (list.size > 4) {
            list.removeAt(4)
            imagesArray.removeAt(4)
        }
        // A missing quality counts as 0 and fails; one record at 20 with the rest at 25 or above
        // disables Continue and shows the low-quality text and dialog.
        val badImage = list.filter { (it.quality ?: 0) < qualityThreshold }
        buttonContinue.isEnabled = badImage.isEmpty()
        if (buttonContinue.isEnabled) {
            quality.setTextColor(getActivityContext().resources.getColor(R.color.green))
            quality.text = getString(R.string.good_quality)
        } else {
            quality.setTextColor(Color.RED)
            quality.text = getString(R.string.low_quality)
        }
        if (!buttonContinue.isEnabled) {
            showCommonErrorMessageDialog(getString(R.string.bad_qaulity_fingerprints))
        }
        fingerPrintAdapter?.setImages(imagesArray)
    }

    @OnClick(R.id.buttonContinue)
    fun onClickContinue() {
        // A tap after submission only advances, because the WSQ files were removed on the first
        // pass.
        if (list.isNotEmpty() && scansSubmitted) {
            (getActivityContext() as IDApplicationPagerActivity).goNext()
        } else if (list.isNotEmpty()) {
            // New scans replace any scans of the same finger already in the request. A list is
            // created if there are none.
            var finalScans =
                IDApplication.addApplicationRequest?.scans as ArrayList<Scan>? ?: arrayListOf<Scan>()
            list.forEachIndexed { index, it ->
                val fingerScan: com.elrilor.dramevik.network.response.home.Scan =
                    com.elrilor.dramevik.network.response.home.Scan().also { scan ->
                        scan.imageType = "WSQ"
                        // Strips the FINGER_ prefix from the record name; this value decides which
                        // older scan is replaced.
                        scan.scanType = list[index].name?.replace("FINGER_", "")
                        // The WSQ bytes are encoded without line breaks, then the file is removed,
                        // so each stored WSQ image is read once.
                        scan.buffer = Base64.encodeToString(UserImageStore(AndroidInternalFileStore(requireContext())).getWSQImageData("$imageKey$index"),Base64.NO_WRAP)
                        UserImageStore(AndroidInternalFileStore(requireContext())).removeWSQImage("$imageKey$index")
                    }
                finalScans.removeAll { old -> old.scanType == fingerScan.scanType }
                finalScans.add(fingerScan)
            }
            // Writes the list back so a newly created one reaches the request; nothing is stored
            // if the request is null.
            IDApplication.addApplicationRequest?.scans = finalScans
            scansSubmitted = true
            (getActivityContext() as IDApplicationPagerActivity).goNext()
        } else {
            // Continue with no records shows the validation dialog.
            showCommonErrorMessageDialog(getString(R.string.validation))
        }
    }

    @OnClick(R.id.buttonSkip)
    fun onSkipClick() {
        // Sets the global skip flag; goNext gets false for the left-hand key and true for any
        // other key.
        IDApplication.isFpSkipped = true
        if (imageKey == "FINGER_LEFT_IMAGE") {
            (getActivityContext() as IDApplicationPagerActivity).goNext(false)
        } else {
            (getActivityContext() as IDApplicationPagerActivity).goNext(true)
        }
    }

}
