// Stand-in for the LKMS licence client library, which cannot be had here. Its licence server
// always refuses: no licence is ever stored, created or activated.
package com.jalravik.lkms.android.sdk.lkms_core.exceptions

open class LkmsException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

class LkmsNoLicenseAvailableException(message: String?) : LkmsException(message)

class LkmsInvalidLicenseException(message: String?) : LkmsException(message)

class LkmsUnsatisfiedLinkException(message: String?) : LkmsException(message)
