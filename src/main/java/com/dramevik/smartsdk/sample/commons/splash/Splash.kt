package com.dramevik.smartsdk.sample.commons.splash

import com.dramevik.smartsdk.sample.commons.Dialog

/**
 * Contract which provide means of interaction with [Splash.View] and [Splash.Presenter].
 * */
interface Splash {

    interface View {
        /**
         * The presenter passes itself here, so the dialog's button clicks come back to it.
         */
        fun showDialog(dialogProperties: Dialog.Properties)
    }

    interface Presenter {
        fun onCreate()
        fun onStop()
        fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
