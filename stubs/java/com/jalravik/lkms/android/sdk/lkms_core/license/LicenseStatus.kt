// Stand-in for the LKMS licence client library's licence status (vendor library, not served).
package com.jalravik.lkms.android.sdk.lkms_core.license

enum class LicenseStatus {
    VALID,
    INVALID
}
