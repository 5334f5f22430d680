/*
 * Runs one fingerprint capture through the biometric SDK and hands the outcome back to the calling
 * screen through setResult. initViews builds a five-second countdown, reads which hand to capture
 * from the intent extra, creates the capture handler with those options and attaches the result
 * listener. Each onResume starts the preview and then the capture, and starts the countdown a
 * second later; each onPause stops both. On success every image is stored as JPEG and WSQ, and a
 * list of name and quality records is returned under "images"; a capture failure or preview error
 * finishes with RESULT_CANCELED.
 */
package com.elrilor.dramevik.ui.application

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.dramevik.smartsdk.capture.FingerCaptureResult
import com.dramevik.smartsdk.capture.PreviewStatusListener
import com.dramevik.smartsdk.capture.msc.data.finger.Hand
import com.dramevik.smartsdk.sample.usermanagement.store.AndroidInternalFileStore
import com.dramevik.smartsdk.sample.usermanagement.store.UserImageStore
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBiometricInfo
import com.jalravik.mph_bio_sdk.android.sdk.msc.FingerCaptureHandler
import com.jalravik.mph_bio_sdk.android.sdk.msc.IFingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BioCaptureMode
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Camera
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.CaptureError
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.FingerCaptureOptions
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Overlay
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.Torch
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.liveness.FingerLiveness
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.IImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.msc.error.exceptions.MSCException
import com.jalravik.mph_bio_sdk.android.sdk.msc.listeners.FingerCaptureResultListener
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDFingerPrintData
import com.elrilor.dramevik.ui.base.IDBaseActivity
import com.elrilor.dramevik.utils.gone
import com.elrilor.dramevik.views.IDAvenirHeavyTextView
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_finger_capture.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import morpho.urt.msc.mscengine.MorphoSurfaceView
import timber.log.Timber

/**
 * The class is a CoroutineScope through MainScope, but startCapture launches into its own
 * CoroutineScope(Dispatchers.Main), so that coroutine is stopped only through job.
 */
class FingerCaptureActivity : IDBaseActivity(), CoroutineScope by MainScope() {

    /**
     * Set to null in both result callbacks after destroy, so every later call through ?. here, in
     * stopCapture and in onDestroy does nothing.
     */
    var fingerCaptureHandler: FingerCaptureHandler? = null
    var timer: CountDownTimer? = null
    /**
     * Selects the hand and also prefixes the stored image names.
     */
    private var imageKey: String? = null
    // Wait between starting the preview and starting the countdown
    private val DELAY_START_CAPTURE = TimeUnit.SECONDS.toMillis(1)
    private var job: Job? = null
    override fun getLayoutId(): Int = R.layout.activity_finger_capture

    override fun initViews() {

        // Counts down 5000 ms in 1000 ms ticks; onTick shows whole seconds by integer division, so
        // 4300 ms remaining displays 4.
        timer =
            object : CountDownTimer(5000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    progressBar.progress = millisUntilFinished.div(1000).toFloat()
                    progressText.text = millisUntilFinished.div(1000).toString()
                }

                // Only hides the progress views and hint; it does not stop or end the capture.
                override fun onFinish() {
                    progressBar.gone()
                    progressText.gone()
                    tvHoldHand.gone()
                }
            }

        // Must be read before makeOptionsForFingerCapture runs, because that method picks the hand
        // from it.
        imageKey = intent?.getStringExtra("FINGER_PRINT_TYPE")

        fingerCaptureHandler =
            BioSdk.createFingerCaptureHandler(
                activityContext,
                makeOptionsForFingerCapture()
            ) as FingerCaptureHandler
        attachListeners()


    }

    private fun makeOptionsForFingerCapture(): IFingerCaptureOptions {
        return FingerCaptureOptions(
            BioCaptureMode.FINGERS,
            if (imageKey == "FINGER_RIGHT_IMAGE") Hand.RIGHT else Hand.LEFT
        ).apply {
            setBioCaptureMode(BioCaptureMode.FINGERS)
            liveness = FingerLiveness.VERY_LOW
            camera = Camera.REAR
            maxNumberOfCaptures = 1
            setCaptureTimeout(5L)
            overlay = Overlay.ON
            torch = Torch.ON
        }
    }

    private fun attachListeners() {
        fingerCaptureHandler?.setFingerCaptureResultListener(object :
            FingerCaptureResultListener {
            // Releases the surface and handler before finishing, and passes the error's enum name
            // back in the "error" extra.
            override fun onCaptureFailure(
                captureError: CaptureError,
                biometricInfo: IBiometricInfo,
                extraInfo: Bundle
            ) {
                Timber.e("captureError")
                this@FingerCaptureActivity.morphoSurfaceView.onDestroy()
                fingerCaptureHandler?.destroy()
                fingerCaptureHandler = null
                val intent = Intent()
                intent.putExtra("error", captureError.name)
                setResult(RESULT_CANCELED, intent)
                finish()
            }

            override fun onCaptureSuccess(
                images: List<MorphoImage>,
                captureResult: FingerCaptureResult
            ) {
                morphoSurfaceView.onDestroy()
                fingerCaptureHandler?.destroy()
                fingerCaptureHandler = null

                val data = ArrayList<IDFingerPrintData>()
                val intent = Intent()


                // The index is appended to imageKey, so the first image for "FINGER_RIGHT_IMAGE"
                // is stored as "FINGER_RIGHT_IMAGE0". The JPEG and the WSQ copy share that name.
                for ((index, image) in images.withIndex()) {
                    val tempData = IDFingerPrintData()
                    tempData.name = image.biometricLocation.name
                    tempData.quality = image.imageQuality
                    // Adding at index keeps data in the same order as images, so result entry n
                    // matches stored name n.
                    data.add(index, tempData)

                    UserImageStore(AndroidInternalFileStore(this@FingerCaptureActivity)).saveImage(
                        imageKey + index, image.toJPEG()
                    )

                    UserImageStore(AndroidInternalFileStore(this@FingerCaptureActivity)).saveWSQImage(
                        imageKey + index, ImageUtils.toWSQ(
                            image as IImage,
                            13.0f,
                            0,
                            0xff.toByte()
                        ).buffer
                    )

                }

                // The caller receives the per-finger name and quality list here; the images
                // themselves are read back from the store by key.
                intent.putExtra("images", data)
                setResult(RESULT_OK, intent)
                finish()
            }
        })
    }

    fun startCapture() {
        fingerCaptureHandler?.let {
            // The capture itself starts only from onStarted, once the preview reports it is
            // running.
            job = CoroutineScope(Dispatchers.Main).launch {
                fingerCaptureHandler?.startPreview(object : PreviewStatusListener {
                    override fun onStarted() {
                        fingerCaptureHandler?.startCapture()
                    }

                    // A preview error ends the activity with RESULT_CANCELED.
                    override fun onError(exception: MSCException) {
                        Timber.e("previewError")
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                })
                // The countdown starts one second after startPreview returns, not after onStarted
                // fires, so the display and the capture are not strictly aligned.
                delay(DELAY_START_CAPTURE)
                timer?.start()
            }

        }
    }

    /**
     * Exceptions from stopping are printed and swallowed, so onPause always completes even if the
     * handler is in a bad state.
     */
    private fun stopCapture() {
        fingerCaptureHandler?.let {
            try {
                it.stopCapture()
                it.stopPreview()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        stopCapture()
    }

    /**
     * Each return to the foreground restarts the preview and the countdown. This only has an
     * effect while the handler has not yet been destroyed by a result.
     */
    override fun onResume() {
        super.onResume()
        startCapture()
    }

    /**
     * Cancelling the job and timer first keeps a pending tick or the delayed timer start from
     * touching views after the surface and handler are released.
     */
    override fun onDestroy() {
        job?.cancel()
        timer?.cancel()
        morphoSurfaceView.onDestroy()
        fingerCaptureHandler?.destroy()
        super.onDestroy()
    }
}
