// Stand-in for the LKMS licence client library's licence feature (vendor library, not served).
package com.jalravik.lkms.android.sdk.lkms_core.license

import java.util.Date

/**
 * One licensed feature and the date it expires.
 */
interface ILkmsFeature {
    val name: String
    val expirationDate: Date
}
