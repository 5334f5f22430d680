/*
 * Lets the user capture a live face image through ChallengeActivity and shows the captured image,
 * which is read back from internal file storage. It then stores that image as a base64 JPEG
 * LIVE_PHOTO scan in the app-wide application request held by IDApplication. The scan buttons call
 * openScanner, the capture result comes back to onActivityResult, showFaceRecords switches the
 * screen to the preview, and onClickContinue writes the scan and asks the pager activity to
 * advance. The bitmap field is written by showFaceRecords and read by onClickContinue, so a
 * capture must be shown before Continue can add a scan. For passport documents, showFaceRecords
 * calls onClickContinue itself.
 */
package com.elrilor.dramevik.ui.application

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.toBitmap

import butterknife.OnClick

import com.dramevik.smartsdk.sample.result.model.FailureType
import com.dramevik.smartsdk.sample.result.model.ResultData
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.dramevik.smartsdk.sample.usermanagement.wrapper.BioStoreDBWrapper
import com.dramevik.smartsdk.sample.usermanagement.wrapper.MorphoBioStoreDBWrapper
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.smart_sdk.biometric.preview.ChallengeActivity
import com.elrilor.dramevik.smart_sdk.biometric.preview.RESULT_CAPTURE_CODE
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDFaceAcquisitionFragment : IDBaseFragment() {
    /**
     * Created in initViews because it needs a context, and cleared again before each capture.
     */
    private var bioStoreDB: BioStoreDBWrapper? = null

    /**
     * Holds the compressed capture, read by onClickContinue. Being lateinit, it is only safe to
     * read after showFaceRecords has assigned it.
     */
    private lateinit var bitmap: Bitmap

    /**
     * Reset to true on every showFaceRecords call, together with apiMsg.
     */
    private var validForAuth: Boolean = true

    private var apiMsg = ""

    override fun getLayoutId(): Int {
        return R.layout.fragment_face_acquisition
    }

    override fun initViews() {
        bioStoreDB = MorphoBioStoreDBWrapper(requireContext())
        bioStoreDB!!.clear()
    }

    /**
     * Function: openScanner
     * Clears the bio store DB and starts the face capture challenge
     */
    private fun openScanner() {
        bioStoreDB?.clear()
        // The request code must match the check in onActivityResult, or the result is ignored.
        startActivityForResult(Intent(requireContext(), ChallengeActivity::class.java), RESULT_CAPTURE_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled captures and other request codes fall through with no message.
        if (resultCode == Activity.RESULT_OK && requestCode == RESULT_CAPTURE_CODE) {
            // The safe cast gives null when the extra is missing or is not a ResultData.
            val result = data?.getSerializableExtra("CAPTURE_RESULT") as? ResultData
            // Success shows the image. Every other result is handled as a Failure, and only a
            // TIMEOUT failure gets its own message.
            when (result) {
                is ResultData.Success -> {
                    showFaceRecords(result)
                }
                else -> {
                    if ((result as ResultData.Failure).failureType == FailureType.TIMEOUT)
                        showCommonErrorMessageDialog(getString(R.string.face_capture_timeout))
                    else
                        showCommonErrorMessageDialog(getString(R.string.something_went_wrong))
                }
            }
        }
    }

    /**
     * Function: showFaceRecords
     *
     * @param faceResult Result of the face capture challenge
     */
    private fun showFaceRecords(faceResult: ResultData) {
        try {
            validForAuth = true
            apiMsg = ""
            (activityContext as IDApplicationPagerActivity).livePotrait = null
            val scannedImageContainer: CardView = requireView().findViewById(R.id.scannedImageContainer)
            scannedImageContainer.visible()
            // Keeps the full capture result in app-wide state for later pages.
            IDApplication.scanFaceResult = faceResult
            val userStorage = UserImageStore(AndroidInternalFileStore(requireContext()))
            // Reads the image stored under the same key that IDFaceResultFragment reads.
            val imageData = userStorage.getImageData("CHALLENGE_IMAGE")

            val scanLayout: LinearLayout = requireView().findViewById(R.id.scanLayout)
            // Swaps the scan prompt for the preview by hiding the scan layout and button and
            // showing the image and bottom bar.
            scanLayout.gone()

            val scannedImage: ImageView = requireView().findViewById(R.id.scannedImage)
            scannedImage.visible()

            val buttonScan: IDAvenirHeavyTextView = requireView().findViewById(R.id.buttonScan)
            buttonScan.gone()

            val bottomLayout: LinearLayout = requireView().findViewById(R.id.bottomLayout)
            bottomLayout.visible()
            requireView().findViewById<ImageView>(R.id.scannedImage)
                .setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.size))

            // The bitmap is taken back from the ImageView drawable instead of being decoded again,
            // then passed to ImageUtils.compressBitmap with 100.
            bitmap = requireView().findViewById<ImageView>(R.id.scannedImage).drawable.toBitmap()
            bitmap = ImageUtils.compressBitmap(bitmap, 100)

            // For passports the portrait is also set on the activity and the page advances at
            // once. Other document types wait for the Continue tap.
            if (IDApplication.addApplicationRequest?.document?.documentType == "PASSPORT") {
                (activityContext as IDApplicationPagerActivity).livePotrait =
                    IDUtils.getEncoded64ImageStringFromBitmap(
                        bitmap
                    )
                onClickContinue()
            }
        } catch (e: java.lang.Exception) {
            // Any exception is only logged, so the views may be left partly switched.
            e.printStackTrace()
        }
    }

    /**
     * The first scan and every rescan both start a fresh capture.
     */
    @OnClick(R.id.buttonScan, R.id.buttonReScan)
    fun reScan() {
        openScanner()
    }

    @OnClick(R.id.buttonContinue)
    fun onClickContinue() {
        // Without a displayed image no scan is written, but the pager still advances.
        if (requireView().findViewById<ImageView>(R.id.scannedImage).drawable != null) {
            // Starts empty when the request or its scans are null. If the request itself is null,
            // this list is discarded because the safe call below does nothing.
            var scans = arrayListOf<Scan>()
            if (IDApplication.addApplicationRequest != null && IDApplication.addApplicationRequest!!.scans != null)
                // The cast reuses the request's own list, so the add below changes it in place.
                // Each call replaces any earlier live photo entry.
                scans = IDApplication.addApplicationRequest!!.scans!! as ArrayList<Scan>

            val scan = Scan()
            scan.imageType = "JPEG"
            scan.scanType = "LIVE_PHOTO"
            scan.buffer = IDUtils.getEncoded64ImageStringFromBitmap(bitmap)
            // For example, [DOCUMENT_PHOTO, LIVE_PHOTO] becomes [DOCUMENT_PHOTO, new LIVE_PHOTO].
            scans.removeAll { it.scanType == "LIVE_PHOTO" }
            scans.add(scan)
            // When the list came from the request, this assigns the same list back.
            IDApplication.addApplicationRequest?.scans = scans
        }
        (activityContext as IDApplicationPagerActivity).goNext()
    }


}
