// Stand-in for the LKMS licence client library, which cannot be had here. Its licence server
// always refuses: no licence is ever stored, created or activated.
package com.jalravik.lkms.android.sdk.lkms_core.license.manager.async

import com.jalravik.lkms.android.sdk.lkms_core.exceptions.LkmsException

interface BioSdkLicenceAsyncCallbacks<T> {
    fun onPreExecute()
    fun onSuccess(licence: T)
    fun onError(error: LkmsException)
}
