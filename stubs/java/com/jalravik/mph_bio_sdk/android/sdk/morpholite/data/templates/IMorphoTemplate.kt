// Stand-in for a type of the biometric capture SDK, which cannot be had here.
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates

import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.io.Serializable
import java.util.UUID

/**
 * A biometric template produced by a capture; uuidUser links it to its user in the store.
 */
interface IMorphoTemplate : Serializable {
    var uuid: UUID
    var uuidUser: UUID?
    val biometricModality: BiometricModality
    val biometricLocation: BiometricLocation
}
