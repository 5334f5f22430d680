// Stand-in for the LKMS licence client library, which cannot be had here. Its licence server
// always refuses: no licence is ever stored, created or activated.
package com.jalravik.lkms.android.sdk.lkms_core.license

interface ILkmsLicense {
    val id: String
    val profileId: String
    val data: ByteArray

    /**
     * The licensed features; none unless the licence says otherwise.
     */
    val features: List<ILkmsFeature>
        get() = emptyList()

    val status: LicenseStatus
        get() = LicenseStatus.INVALID
}
