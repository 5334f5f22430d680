/*
 * Collects per-page capture analytics during a document capture session and later embeds them in
 * each captured image as a maker note. For each page, start records the time and the set calls and
 * addEsfRead mark which detectors found something. addCapture then closes the page: it stores the
 * duration and detector results, advances the page counter and clears the per-page flags.
 * processImages pairs image i with capture record i and score i, so the image list must line up
 * with the captured pages. setDocumentPageConfiguration must run before the first addCapture,
 * because the lateinit configuration is read there.
 */
package com.dramevik.mscprovider

import com.dramevik.capture.document.analytics.event.EsfRead
import com.dramevik.capture.document.api.CaptureUseCase
import com.dramevik.capture.document.api.model.DocumentImage
import com.dramevik.capture.document.wrapper.DocumentPageConfiguration
import java.util.Calendar

class CaptureAnalyticsBuilder(
    private val useCase: CaptureUseCase,
    private val datFiles: List<String>,
    private val analyticsEnabled: Boolean,
    private val exifInformation: ExifInformation,
    private val licenseInfo: LicenseInfo
) {

    /**
     * Zero means no page is open; addCapture throws while it is zero.
     */
    private var startTime = 0L
    /**
     * One-based number of the page being captured, which is also the size scores reaches once that
     * page has an entry.
     */
    private var pageCount = 1
    private lateinit var documentPageConfiguration: DocumentPageConfiguration
    private val captureList = ArrayList<CaptureInfo>()
    private var mrzCaptured: Boolean = false
    private var esfCaptured: Boolean = false

    private var pdf417Captured: Boolean = false

    private var versionName = ""

    /**
     * One entry per page, with the current page at index pageCount - 1. addEsfRead fills it, or
     * addCapture adds a default placeholder.
     */
    private val scores = ArrayList<CaptureEventCallback>()

    fun setVersionName(versionName: String): CaptureAnalyticsBuilder {
        // Keeps only the first line, so "1.2\r\nbuild" becomes "1.2".
        this.versionName = versionName.split("\r?\n|\r".toRegex())[0]
        return this
    }

    fun start(): CaptureAnalyticsBuilder {
        startTime = System.currentTimeMillis()
        return this
    }

    /**
     * Clears session state but keeps the page configuration set earlier.
     */
    fun reset() {
        pageCount = 1
        captureList.clear()
        versionName = ""
        startTime = 0L
        mrzCaptured = false
        esfCaptured = false
        pdf417Captured = false
        scores.clear()
    }

    fun setPdf417Captured(): CaptureAnalyticsBuilder {
        pdf417Captured = true
        return this
    }

    fun setMrzCaptured(): CaptureAnalyticsBuilder {
        mrzCaptured = true
        return this
    }

    fun addEsfRead(esfRead: EsfRead) : CaptureAnalyticsBuilder{

        // A positive primary score counts as an ESF hit; zero or a negative score records
        // NOT_FOUND and clears the flag, so the latest read decides.
        val callBack = CaptureEventCallback(esfRead.primaryScore, esfRead.secondaryScore, if (esfRead.primaryScore > 0) {
            this.esfCaptured = true
            CaptureContext.FOUND
        } else {
            this.esfCaptured = false
            CaptureContext.NOT_FOUND
        })

        // If the current page already has an entry, a repeated read overwrites it instead of
        // appending, keeping one score per page. For example, on page 2 with two entries, index 1
        // is replaced.
        if (scores.size == pageCount) {
            this.scores[pageCount - 1] = callBack
        } else {
            this.scores.add(callBack)
        }

        return this
    }


    fun addCapture(captureBeforeTimeout: Boolean): CaptureAnalyticsBuilder {
        startTime.also { start ->
            if (start == 0L) {
                // Calling this without start, or twice for one page, fails here because the
                // timestamp is cleared at the end.
                throw IllegalStateException("Start time has not been registered.")
            }
            val duration = System.currentTimeMillis() - start

            // A page with no ESF read still gets a default score, so index i stays valid in
            // buildImages.
            if (scores.size < pageCount) {
                this.scores.add(CaptureEventCallback())
            }

            captureList.add(
                CaptureInfo(
                    duration,
                    captureBeforeTimeout,
                    CaptureRules(
                        DetectorConfig(documentPageConfiguration.mrzDetector, mrzCaptured.toResult()),
                        DetectorConfig(documentPageConfiguration.pdf417Detector, pdf417Captured.toResult()),
                        DetectorConfig(documentPageConfiguration.esfDetector, esfCaptured.toResult())
                    )
                )
            )
            // Moves to the next page and clears the per-page state so detector results do not
            // carry over.
            pageCount++
            startTime = 0L
            mrzCaptured = false
            pdf417Captured = false
            esfCaptured = false
        }
        return this
    }

    fun setDocumentPageConfiguration(documentPageConfiguration: DocumentPageConfiguration): CaptureAnalyticsBuilder {
        this.documentPageConfiguration = documentPageConfiguration
        return this
    }

    fun processImages(images: MutableList<DocumentImage>): MutableList<DocumentImage> {
        AnalyticsTracker.start(useCase)

        // True when any page record has captureBeforeTimeout set to false.
        val capturesBeforeTimeout = captureList.filter { !it.captureBeforeTimeout }.any()

        // If no record has that flag false, images are marked SUCCESS and valid and the tracker is
        // stopped. Otherwise they are marked FAILURE and invalid, and the tracker is left running.
        return if(!capturesBeforeTimeout) {
            images.buildImages(CaptureSession.SUCCESS, true)
                .also { AnalyticsTracker.stop() }
        } else {
            images.buildImages(CaptureSession.FAILURE, false)
        }

    }

    private fun Boolean.toResult() = if (this) CaptureSession.SUCCESS else CaptureSession.FAILURE

    private fun MutableList<DocumentImage>.buildImages(
        sessionType: CaptureSession,
        captureBeforeTimeout: Boolean
    ): MutableList<DocumentImage> {

        // One timestamp is shared by every image in the batch.
        val date = Calendar.getInstance().time

        // captureList and scores are read by image position, so more images than recorded pages
        // throws IndexOutOfBoundsException.
        val processedImages = this.mapIndexed { index, image ->
            val makerNote = MakerNote(
                movementSession = sessionType,
                analyticsEnabled = analyticsEnabled,
                date = date,
                captureRecord = captureList[index].rules,
                captureSdkDocVersion = AnalyticsTracker.versionName,
                captureSdkVersion = AnalyticsTracker.versionCode,
                duration = captureList[index].duration,
                datFiles = datFiles,
                deviceInfo = exifInformation.deviceInfo,
                appInfo = exifInformation.appInfo,
                licenseInfo = licenseInfo,
                nativeSdkInfo = NativeSdkInfo(versionName),
                callBack = scores[index],
                valid = captureBeforeTimeout
            )
            // The image bytes are replaced with what embedMakerNote returns; side and document
            // type carry over unchanged.
            val newImage = ExifWriter.embedMakerNote(image.data, makerNote)
            DocumentImage(newImage, image.side, image.documentType)
        }.toMutableList()
        return processedImages
    }
}
