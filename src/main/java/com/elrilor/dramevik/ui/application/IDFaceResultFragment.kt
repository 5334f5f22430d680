/*
 * Shows the outcome of a face match by placing the document photo from the application request
 * beside the live capture read from internal storage. It chooses a success or failure view from
 * the request's faceMatchResult. On a hit, Continue saves the live portrait as the LIVE_PHOTO scan
 * and advances the pager. On a miss the same button reads Skip and opens a confirmation dialog,
 * and only confirming saves the portrait and advances. Rescan raises the app-wide retry counter
 * and returns to the previous page, while a hit resets that counter to 1.
 */
package com.elrilor.dramevik.ui.application

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.graphics.drawable.toBitmap

import butterknife.OnClick

import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.elrilor.dramevik.app.IDConstants
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.network.response.home.Scan
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.utils.visible
import com.elrilor.dramevik.views.IDAvenirHeavyTextView

class IDFaceResultFragment : IDBaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.fragment_face_match_result
    }

    override fun initViews() {
        // An empty list when the request or its scans are missing, so the find below then returns
        // null.
        var scans = arrayListOf<Scan>()
        if (IDApplication.addApplicationRequest != null && IDApplication.addApplicationRequest!!.scans != null)
            scans = IDApplication.addApplicationRequest!!.scans!! as ArrayList<Scan>

        // Uses the first DOCUMENT_PHOTO scan. With none, documentScan?.buffer.toString() yields
        // the text "null", and that is what the decoder receives.
        val documentScan = scans.find { scan -> scan.scanType == "DOCUMENT_PHOTO" }
        requireView().findViewById<ImageView>(R.id.scannedImage)
            .setImageBitmap(IDUtils.getDecodedBitmapFrom64String(documentScan?.buffer.toString()))

        val userStorage = UserImageStore(AndroidInternalFileStore(requireContext()))
        // Same storage key that IDFaceAcquisitionFragment reads for its preview.
        val imageData = userStorage.getImageData("CHALLENGE_IMAGE")

        // Default layout has Continue visible and two buttons sharing weightSum 2. The failure
        // branch can narrow this to one.
        requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).visible()
        requireView().findViewById<LinearLayout>(R.id.bottomLayout).weightSum = 2.0F

        requireView().findViewById<ImageView>(R.id.livePotrait)
            .setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.size))

        // Only exact equality with FACE_MATCH_HIT counts as success, and null or any other value
        // takes the failure branch. onClickContinue repeats this test, so the button acts as the
        // shown state says.
        if (IDApplication.addApplicationRequest != null &&
            IDApplication.addApplicationRequest!!.faceMatchResult != null &&
            IDApplication.addApplicationRequest!!.faceMatchResult == IDConstants.FACE_MATCH_HIT
        ) {
            requireView().findViewById<ImageView>(R.id.resultImage).setImageResource(R.drawable.ic_checked)
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).text =
                getString(R.string.continue_)
            requireView().findViewById<TextView>(R.id.txtResultSuccess).visible()
            requireView().findViewById<TextView>(R.id.txtResultFailed).gone()
            // A hit resets the retry counter to 1, and reScan increments it from there.
            IDApplication.faceCaptureRetryCount = 1
        } else {
            // A config value of 0 hides Continue/Skip, leaving only rescan. weightSum 1 lets that
            // one button fill the bar, while any other number keeps Skip visible.
            if (IDApplication.configuration?.get("FACE_MATCH_SKIP_ENABLE")
                    ?.toInt()!! == 0
            ) {
                requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).gone()
                requireView().findViewById<LinearLayout>(R.id.bottomLayout).weightSum = 1.0F
            }
            requireView().findViewById<ImageView>(R.id.resultImage)
                .setImageResource(R.drawable.warning_red)
            // On failure the button reads Skip, and tapping it goes through onClickContinue to
            // showSkipDialog.
            requireView().findViewById<IDAvenirHeavyTextView>(R.id.buttonContinue).text =
                getString(R.string.skip)
            requireView().findViewById<TextView>(R.id.txtResultSuccess).gone()
            requireView().findViewById<TextView>(R.id.txtResultFailed).visible()
        }
    }

    /**
     * Function: showSkipDialog
     * Asks the user to confirm skipping a failed face match
     */
    private fun showSkipDialog() {
        val commonDialogs = IDCommonDialog(activityContext)
        commonDialogs.setConfirmButtonText(getString(R.string.yes_))
        // Confirm saves the portrait into the request, closes the dialog, then advances. Cancel
        // only closes it.
        commonDialogs.confirmClick {
            savePotrait()
            commonDialogs.dismissDialog()
            (activityContext as IDApplicationPagerActivity).goNext()
        }
        commonDialogs.cancelClick {
            commonDialogs.dismissDialog()
        }
        commonDialogs.setCancelButtonText(getString(R.string.no_))
        commonDialogs.setIcon(R.drawable.warning_icon)
        commonDialogs.setMessage(getString(R.string.skip_face_match_result_warning))
        commonDialogs.setTitleValue(getString(R.string.attention))
        commonDialogs.create().apply {
            this.setSize(activityContext)
            // Not cancelable, so the user must answer yes or no.
            setCancelable(false)
            show()
        }
    }

    @OnClick(R.id.buttonReScan)
    fun reScan() {
        // Counted before returning to the capture page.
        IDApplication.faceCaptureRetryCount++
        (activityContext as IDApplicationPagerActivity).goPrevious()
    }

    @OnClick(R.id.buttonContinue)
    fun onClickContinue() {
        if (IDApplication.addApplicationRequest != null &&
            IDApplication.addApplicationRequest!!.faceMatchResult != null &&
            IDApplication.addApplicationRequest!!.faceMatchResult == IDConstants.FACE_MATCH_HIT
        ) {
            // Saved before goNext so the next page already finds the LIVE_PHOTO scan in the
            // request.
            savePotrait()
            (activityContext as IDApplicationPagerActivity).goNext()
        } else {
            showSkipDialog()
        }
    }

    private fun savePotrait() {
        // The portrait comes from the livePotrait view, which shows the stored capture. Nothing is
        // saved when that view has no drawable.
        if (requireView().findViewById<ImageView>(R.id.livePotrait).drawable != null) {
            var passportImage: Bitmap? = requireView().findViewById<ImageView>(R.id.livePotrait).drawable.toBitmap()
            passportImage = ImageUtils.compressBitmap(passportImage, 100)

            var scans = arrayListOf<Scan>()
            if (IDApplication.addApplicationRequest != null && IDApplication.addApplicationRequest!!.scans != null)
                // Reuses the request's own list, so the scan is appended to it in place.
                // Each call replaces any earlier live photo entry.
                scans = IDApplication.addApplicationRequest!!.scans!! as ArrayList<Scan>

            val scan = Scan()
            scan.imageType = "JPEG"
            scan.scanType = "LIVE_PHOTO"
            // The buffer stays null when compressBitmap returns null.
            scan.buffer = passportImage?.let { IDUtils.getEncoded64ImageStringFromBitmap(it) }
            // For example, [DOCUMENT_PHOTO, LIVE_PHOTO] becomes [DOCUMENT_PHOTO, new LIVE_PHOTO].
            scans.removeAll { it.scanType == "LIVE_PHOTO" }
            scans.add(scan)
            // When the list came from the request, this assigns the same list back, and with a
            // null request it does nothing.
            IDApplication.addApplicationRequest?.scans = scans
        }
    }
}
