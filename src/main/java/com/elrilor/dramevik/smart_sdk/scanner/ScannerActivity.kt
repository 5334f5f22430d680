/*
 * Runs a full-screen document capture screen and hands its outcome back to the activity that
 * launched it. The launching intent supplies a DocumentType, which picks the SDK capture mode, the
 * presenter and the static overlay. onResume starts capture through the presenter. The presenter
 * receives this activity as its Scanner, so the overrides below draw the overlay, show capture
 * feedback and deliver the result. onPause stops capture only after the start job completes, and
 * onDestroy tears down the presenter, the overlay and the surface view.
 */
package com.elrilor.dramevik.smart_sdk.scanner

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.elrilor.dramevik.app.IDConstants
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dramevik.android.commons.ui.CoroutineScopeActivity
import com.dramevik.smartsdk.document.builder.DocumentCaptureProcessBuilder
import com.dramevik.smartsdk.sample.scanner.ScannerPresenter
import com.dramevik.smartsdk.sample.scanner.ScanningResults
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.dramevik.smartsdk.wrapper.BioSdkCaptureHandlerFactory
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocCaptureInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.document.data.DocumentCaptureOptions
import com.elrilor.dramevik.R
import com.elrilor.dramevik.app.documentApplication
import com.elrilor.dramevik.smart_sdk.document.DocumentType
import com.elrilor.dramevik.smart_sdk.document.SdkMapping
import com.elrilor.dramevik.smart_sdk.scanner.overlay.StaticOverlay
import com.elrilor.dramevik.smart_sdk.settings.storage.DocumentAppSettingsStorage
import com.elrilor.dramevik.utils.IDPreference

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import morpho.urt.msc.mscengine.MorphoSurfaceView

class ScannerActivity : CoroutineScopeActivity(), Scanner {

    private val settings: DocumentAppSettingsStorage by lazy {
        documentApplication().settingsStorage
    }

    /**
     * The overlay is fixed to OFF, and the timeout and minimum DPI come from IDConstants.
     */
    private val handlerOptions: HandlerOptions by lazy {
        settings.load().run {
            val overlay = Overlay.OFF
            HandlerOptions(overlay, IDConstants.SCANNER_TIMEOUT, IDConstants.SCANNER_MINDPI)
        }
    }

    /**
     * The launching intent must carry a DocumentType under "documentType". A missing extra is
     * null, and the cast to the non-null type then throws on first access.
     */
    private val documentType: DocumentType by lazy {
        intent.extras?.get("documentType") as DocumentType
    }

    /**
     * Builds the capture pipeline on first use: the SDK handler factory and the capture mode
     * mapped from documentType feed the process builder, and captured images go to a
     * UserImageStore backed by internal files.
     */
    internal val presenter: ScannerPresenter by lazy {
        val handler = BioSdkCaptureHandlerFactory(applicationContext)
        val options = DocumentCaptureOptions(
            SdkMapping.documentTypeToDocumentCaptureMode(documentType)
        )
        val sdk = DocumentCaptureProcessBuilder(handler, options)
        val fileStore = AndroidInternalFileStore(this)
        val imageStore = UserImageStore(fileStore)
        ScannerPresenter(imageStore, handlerOptions, this, sdk, documentType)
    }

    internal val staticOverlay: StaticOverlay by lazy {
        StaticOverlay(documentType)
    }

    /**
     * Read once per activity instance, so a settings change takes effect only on the next launch.
     */
    internal val displayStaticOverlay: Boolean by lazy {
        documentApplication().settingsStorage.load().staticOverlay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        val fabSettings = findViewById<FloatingActionButton>(R.id.fabSettings)
        // Closes the screen with the ON_FAB_PRESS result code and no data intent, so the caller
        // can tell a settings request apart from a capture.
        fabSettings.setOnClickListener {
            setResult(ScannerResultsEvents.ON_FAB_PRESS.codeNavigation)
            finish()
        }

        val backButton = findViewById<ImageView>(R.id.back)
        // Finishes on the first touch-down and consumes it by returning true. Other actions return
        // false. No result is set, so the caller gets the default cancelled code.
        backButton.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    finish()
                    true
                }
                else -> false
            }
        }
    }

    /**
     * The draw runs in the ui context because it touches the surface view. Nothing is drawn when
     * the staticOverlay setting is off.
     */
    override fun drawStaticOverlay(): Job = launch {
        withContext(ui) {
            if (displayStaticOverlay) {
                staticOverlay.draw(findViewById<MorphoSurfaceView>(R.id.morphoSurfaceView))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        hideNavigationBar()
        // The job is kept so onPause can delay stopping capture until initialisation has finished.
        job = launch { withContext(coroutineContext) { presenter.initCapture() } }
    }

    private fun hideNavigationBar() {
        // Hides the navigation bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
    }

    private var job: Job? = null

    override fun onPause() {
        super.onPause()
        try {
            // invokeOnCompletion runs the handler right away if the job has already finished.
            // Otherwise it waits, so stopCapture never runs before initCapture ends. A null job,
            // meaning onResume never ran, skips stopping.
            job?.invokeOnCompletion {
                presenter.stopCapture()
            }
            findViewById<TextView>(R.id.textFeedback).text = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // The presenter is destroyed before the surface view it renders into. super.onDestroy runs
        // last.
        presenter.destroyCapture()
        if (displayStaticOverlay) {
            staticOverlay.remove()
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        findViewById<MorphoSurfaceView>(R.id.morphoSurfaceView).onDestroy()
        super.onDestroy()
    }

    override fun showFeedback(feedback: String) {
        // View updates are switched to the ui context.
        launch {
            withContext(ui) {
                val textFeedback = findViewById<TextView>(R.id.textFeedback)
                when {
                    // For the Arabic language code, each known DocCaptureInfo name is replaced by
                    // a fixed Arabic string. A feedback value matching none of them leaves the
                    // previous text unchanged.
                    IDPreference.getLanguageCode(this@ScannerActivity) == "ARABIC" -> {
                        when {
                            feedback == DocCaptureInfo.BLUR.name -> textFeedback.text =
                                "غباش"
                            feedback == DocCaptureInfo.BADFRAMING.name -> textFeedback.text =
                                "إطار غير صحيح"
                            feedback == DocCaptureInfo.STARTSTILL.name -> textFeedback.text =
                                "قيد التجهيز"
                            feedback == DocCaptureInfo.ENDSTILL.name -> textFeedback.text =
                                "قيد الانتهاء"
                            feedback == DocCaptureInfo.SHAKING.name -> textFeedback.text =
                                "اهتزاز"
                            feedback == DocCaptureInfo.HOLD_STRAIGHT.name -> textFeedback.text =
                                "ثبت بشكل مستقيم"
                            feedback == DocCaptureInfo.REFLECTION.name -> textFeedback.text =
                                "يوجد انعكاس"
                            feedback == DocCaptureInfo.MOVEMENT.name -> textFeedback.text =
                                "يوجد حركة"
                            feedback == DocCaptureInfo.TOO_FAR.name -> textFeedback.text =
                                "بعيد جداً"
                            feedback == DocCaptureInfo.TOO_CLOSE.name -> textFeedback.text =
                                "قريب جداً"
                            feedback == DocCaptureInfo.OK.name -> textFeedback.text =
                                "جيد"
                            feedback == DocCaptureInfo.DOCUMENT_NOT_DETECTED.name -> textFeedback.text =
                                "لم يتم الكشف عن وثيقة"
                        }
                    }
                    else -> {
                        // Other languages show the raw code. For example, feedback "TOO_FAR" is
                        // displayed as TOO_FAR.
                        textFeedback.text = feedback
                    }
                }

            }
        }
    }

    override fun onResult(result: ScanningResults) {
        // ScanningResults travels as the "captureResult" extra, so it must be serialisable for
        // putExtra to accept it.
        val intent = Intent().apply {
            putExtra("captureResult", result)
        }
        // ON_CAPTURE_FINISH tells the caller that the data intent carries a capture.
        setResult(ScannerResultsEvents.ON_CAPTURE_FINISH.codeNavigation, intent)
        finish()
    }
}
