/*
 * A callback that receives a match result, or null with an error message.
 */
package com.elrilor.dramevik.utils

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult

interface BioAuthenticateInterface {
    fun  onCompleteAuthenticateBiometric(authenticationResult: IAuthenticationResult?, message : String?)
}
