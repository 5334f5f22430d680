// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper

import java.util.UUID

/**
 * A user of the biometric store; templates refer to it by uuid.
 */
interface IUser {
    var uuid: UUID
    var name: String
}

class User : IUser {
    override var uuid: UUID = UUID.randomUUID()
    override var name: String = ""
}
