/*
 * Runs a multi-step application as a pager of fragments whose pages are chosen from on/off flags
 * in IDApplication.configuration, in a fixed order. The pager ignores swipes, so pages change only
 * through goNext, goPrevious and goConfirmNewApplication. Each selected page updates currentItem
 * and then setHeader, which redraws the step counter, progress bar, icon and title. When
 * fingerprint capture is on, its two hand pages share one step number. Closing or pressing back
 * asks for confirmation; confirming clears the shared application state and returns to the home
 * screen.
 */
package com.elrilor.dramevik.ui.application

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import butterknife.OnClick
import com.elrilor.dramevik.R
import com.elrilor.dramevik.adapter.application.IDApplicationPagerAdapter
import com.elrilor.dramevik.app.IDApplication
import com.elrilor.dramevik.app.IDConstants
import com.elrilor.dramevik.dialogs.IDCommonDialog
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.ui.base.IDBaseFragment
import com.elrilor.dramevik.ui.common.IDContainerActivity
import com.elrilor.dramevik.ui.home.IDHomeActivity
import com.elrilor.dramevik.utils.IDPreference
import com.elrilor.dramevik.utils.IDUtils
import com.elrilor.dramevik.utils.setSize
import com.elrilor.dramevik.views.CustomViewPager
import kotlinx.android.synthetic.main.activity_application_pager.*

class IDApplicationPagerActivity : IDBaseActivity() {

    // Mirrors the pager's selected page; setHeader reads it, so it must be updated before
    // setHeader runs.
    private var currentItem = 0
    // List order is page order, and setHeader's step numbers depend on where the fingerprint pages
    // fall in it.
    private var fragmentList = arrayListOf<IDBaseFragment>()
    var passportNationality : String? = null
    var livePotrait : String? = null

    @OnClick(R.id.closePage)
    fun closePage() {
        showCloseApplicationDialog()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_application_pager
    }

    // Flags count as enabled only when equal to "1"; a missing configuration or key leaves that
    // page out. The passport and contact pages are always added. Additional data is added when
    // either the face or the fingerprint flag is on.
    override fun initViews() {
        fragmentList.add(scanPassport())
        if (IDApplication.configuration?.get("ENABLE_FACE_ACQ") == "1"){
            fragmentList.add(IDFaceAcquisitionFragment())
        }
        if (IDApplication.configuration?.get("ENABLE_FP_ACQ") == "1"){
            fragmentList.add(fingerPrintRightHandScan())
            fragmentList.add(fingerPrintLeftHandScan())
        }
        fragmentList.add(IDContactAndFlightDetailsFragment())
        if (IDApplication.configuration?.get("ENABLE_FACE_ACQ") == "1" || IDApplication.configuration?.get("ENABLE_FP_ACQ") == "1"){
            fragmentList.add(IDAdditionalDataFragment())
        }
        if (IDApplication.configuration?.get("ENABLE_UNDERTAKEN_FORM") == "1"){
            fragmentList.add(IDUnderTakingFormFragment())
        }
        if (IDApplication.configuration?.get("ENABLE_HEALTH_DECLARTION") == "1"){
            fragmentList.add(IDHealthDeclarationFormFragment())
        }
        if (IDApplication.configuration?.get("ENABLE_ATTACHMENT") == "1"){
            fragmentList.add(IDPCRTestResultFragmentNew())
        }
        applicationPager?.adapter = IDApplicationPagerAdapter(supportFragmentManager,fragmentList)
        applicationPager?.currentItem = currentItem
        // The two hand-scan pages count as one step. For example, 8 pages with fingerprints on
        // give a max of 7.
        if (IDApplication.configuration?.get("ENABLE_FP_ACQ") == "1"){
            progressBar.setMax(fragmentList.size - 1)
        }
        else{
            progressBar.setMax(fragmentList.size)
        }

        //consume touches so pages cannot be swiped manually
        applicationPager?.setOnTouchListener { v, event -> true }

        setHeader()
        // Selecting a page stores its position first, so setHeader shows the new page.
        applicationPager?.setOnPageChangeListener(object :
            CustomViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                this@IDApplicationPagerActivity.currentItem = position
                setHeader()
             }

        })

    }

    // Passes the launching intent's TRANSACTION_ID and ARRIVAL_WAY extras on as fragment
    // arguments. An extra that is absent is stored as null.
    private fun scanPassport() : IDScanPassportFragment{
        val idScanPassportFragment = IDScanPassportFragment()
        val bundle = Bundle()
        bundle.putString("TRANSACTION_ID",intent.getStringExtra("TRANSACTION_ID"))
        bundle.putString("ARRIVAL_WAY",intent.getStringExtra("ARRIVAL_WAY"))
        idScanPassportFragment.arguments = bundle
        return idScanPassportFragment
    }

    // Both hand pages use the same fragment class; only the FINGER_PRINT_TYPE argument tells right
    // from left.
    private fun fingerPrintRightHandScan() : IDFingerprintsAcquisitionFragment{
        val idFingerPrintRightHandScan = IDFingerprintsAcquisitionFragment()
        val bundle = Bundle()
        bundle.putString("FINGER_PRINT_TYPE","FINGER_RIGHT_IMAGE")
        idFingerPrintRightHandScan.arguments = bundle
        return idFingerPrintRightHandScan
    }
    private fun fingerPrintLeftHandScan() : IDFingerprintsAcquisitionFragment{
        val idFingerPrintRightHandScan = IDFingerprintsAcquisitionFragment()
        val bundle = Bundle()
        bundle.putString("FINGER_PRINT_TYPE","FINGER_LEFT_IMAGE")
        idFingerPrintRightHandScan.arguments = bundle
        return idFingerPrintRightHandScan
    }

    // Builds the "step/max" text from currentItem, then parses its first number back out for the
    // progress bar.
    private fun setHeader(){
        applicationCount.setText("${IDApplication.currentApplicationCount}/${IDApplication.totalApplicationCount}")
        if (IDApplication.configuration?.get("ENABLE_FP_ACQ") == "1"){
            // both hand scans count as a single step
            if (IDApplication.configuration?.get("ENABLE_FACE_ACQ") == "1") {
                // With face and fingerprints on, pages 0 to 2 are passport, face and right hand.
                // Page 3 (left hand) repeats step 3, and later pages show currentItem, so page 4
                // (contact) shows 4.
                if (currentItem < 3){
                    steps.setText("${currentItem + 1}/${progressBar.getMax()}")
                }
                else if (currentItem == 3){
                    steps.setText("${3}/${progressBar.getMax()}")
                }
                else {
                    steps.setText("${currentItem}/${progressBar.getMax()}")
                }

            }
            else{
                // With only fingerprints on, the right hand is page 1. Page 2 (left hand) repeats
                // step 2, and page 3 (contact) shows 3.
                if (currentItem < 2){
                    steps.setText("${currentItem + 1}/${progressBar.getMax()}")
                }
                else if (currentItem == 2){
                    steps.setText("${2}/${progressBar.getMax()}")
                }
                else {
                    steps.setText("${currentItem}/${progressBar.getMax()}")
                }

            }
        }
        else{
            // With no hand pages, the step number is the page position plus one.
            steps.setText("${currentItem + 1}/${progressBar.getMax()}")
        }

        // The progress bar follows the displayed step, not the raw page index.
        progressBar.setProgress(steps.text.split("/")[0].toInt())
        // The icon and title follow the type of the current page's fragment. A type not in this
        // chain leaves the previous icon and title in place.
        if (fragmentList[currentItem] is IDScanPassportFragment){
            pageIcon.setImageResource(R.drawable.application_passport_icon_large)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.scan_your_passport_label_))
        }
        else if(fragmentList[currentItem] is IDFaceAcquisitionFragment){
            pageIcon.setImageResource(R.drawable.face_detection_icon)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.face_acquisition_))
        }
        else if(fragmentList[currentItem] is IDFingerprintsAcquisitionFragment){
            pageIcon.setImageResource(R.drawable.fingerprint_icon)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.finger_print_acquisition_))
        }
        else if(fragmentList[currentItem] is IDContactAndFlightDetailsFragment){
            pageIcon.setImageResource(R.drawable.ic_contact_detail)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.contact_and_flight_details_))
        }
        else if(fragmentList[currentItem] is IDAdditionalDataFragment){
            pageIcon.setImageResource(R.drawable.ic_additional_info)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.additional_information))
        }
        else if(fragmentList[currentItem] is IDUnderTakingFormFragment){
            pageIcon.setImageResource(R.drawable.icon_metro_file_text)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.undertaking_form))
        }
        else if(fragmentList[currentItem] is IDHealthDeclarationFormFragment){
            pageIcon.setImageResource(R.drawable.ic_health_declaration_e_form)
            IDUtils.setValueToView(header_name, activityContext.resources.getString(R.string.health_declaration_e_form))
        }
        else if(fragmentList[currentItem] is IDPCRTestResultFragmentNew){
            pageIcon.setImageResource(R.drawable.pcr_test_result)
            IDUtils.setValueToView(header_name, getString(R.string.attachment))
        }
    }

    // On confirm, clears the shared skip flags and completed steps, resets the stored application
    // duration to 0, opens home and finishes this task's affinity activities. Cancel only
    // dismisses the dialog.
    private fun showCloseApplicationDialog() {
        val idCommonDialog = IDCommonDialog(activityContext)
        idCommonDialog.confirmClick{
            IDApplication.isFpSkipped = false
            IDApplication.isPcrSkip = false
            IDApplication.completedStep.clear()
            IDPreference.setStartApplicationDuration(activityContext, 0)
            idCommonDialog.dismissDialog()
            val intent = Intent(this, IDHomeActivity::class.java)
            startActivity(intent)
            finishAffinity()
        }
        idCommonDialog.cancelClick{
            idCommonDialog.dismissDialog()
        }

        idCommonDialog.setConfirmButtonText(getString(R.string.yes_))
        idCommonDialog.setIcon(R.drawable.warning_icon)
        idCommonDialog.setCancelButtonText(getString(R.string.no_))
        idCommonDialog.setMessage(getString(R.string.cancel_application))
        idCommonDialog.setTitleValue(getString(R.string.cancel_application_title))
        val dialog: AlertDialog = idCommonDialog.create()
        dialog.setSize(activityContext)
        // The dialog is not cancelable, so only its two buttons close it.
        dialog.setCancelable(false)
        dialog.show()
    }

    // Back never leaves directly; it always goes through the confirmation dialog.
    override fun onBackPressed() {
        showCloseApplicationDialog()
    }

    // With skip, the pager moves two pages ahead when at least two remain after the current one.
    // Otherwise it opens the confirmation screen and finishes. For example, with 7 pages,
    // currentItem 4 jumps to 6, while currentItem 5 opens confirmation.
    fun goNext(skip: Boolean = false){
        if (skip){
            if (currentItem < fragmentList.size - 2)
                applicationPager.setCurrentItem(currentItem + 2, true)
            else{
                val intent = Intent(activityContext, IDContainerActivity::class.java)
                intent.putExtra("FRAGMENT_ID", IDConstants.FRAGMENT_ID_CONFIRM_NEW_APPLICATION)
                intent.putExtra("FRAGMENT_NAME", getString(R.string.confirmation_))
                startActivity(intent)
                finish()
            }
        }
        else{
            // Without skip, the pager moves one page ahead. The last page (index size - 1) opens
            // the confirmation screen instead.
            if (currentItem < fragmentList.size - 1)
                applicationPager.setCurrentItem(currentItem + 1, true)
            else{
                val intent = Intent(activityContext, IDContainerActivity::class.java)
                intent.putExtra("FRAGMENT_ID", IDConstants.FRAGMENT_ID_CONFIRM_NEW_APPLICATION)
                intent.putExtra("FRAGMENT_NAME", getString(R.string.confirmation_))
                startActivity(intent)
                finish()
            }
        }
    }

    // Steps back one page. The page-change listener then refreshes the header.
    fun goPrevious(){
        applicationPager.setCurrentItem(currentItem-1, true)
    }

    // Opens the confirmation screen directly, whatever page is current, and finishes this
    // activity.
    fun goConfirmNewApplication(){
        val intent = Intent(activityContext, IDContainerActivity::class.java)
        intent.putExtra("FRAGMENT_ID", IDConstants.FRAGMENT_ID_CONFIRM_NEW_APPLICATION)
        intent.putExtra("FRAGMENT_NAME", getString(R.string.confirmation_))
        startActivity(intent)
        finish()
    }

}
