// Stand-in for the LKMS licence client library's error type (vendor library, not served).
package com.jalravik.lkms.android.sdk.lkms_core.exceptions

class LkmsLicenseExpiredException(message: String? = null) : LkmsException(message)
