/*
 * Enrols face images into a biometric store and matches the stored faces. addUser converts a
 * bitmap to a Y800 MorphoImage and detects face templates in it, then saves a new user together
 * with the first template. authenticate loads every stored user: the one named PASSPORT_PORTRAIT
 * supplies the candidate templates, and another user supplies the reference. Both methods return
 * before the SDK work finishes, and their outcome arrives only through the callback passed in.
 */
package com.elrilor.dramevik.utils

import android.content.Context
import android.graphics.Bitmap
import com.dramevik.smartsdk.sample.usermanagement.wrapper.BioStoreDBWrapper
import com.dramevik.smartsdk.sample.usermanagement.wrapper.MorphoBioStoreDBWrapper
import com.jalravik.mph_bio_sdk.android.sdk.BioSdk
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.IUser
import com.jalravik.mph_bio_sdk.android.sdk.content_provider.helper.User
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.BioMatcherSettings
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.async.BioMatcherAsyncCallbacks
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.AuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricCandidate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.BiometricReference
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.DetectBiometricsOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.IBioMatcherHandler
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricLocation
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.results.MorphoImage
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.ImageUtils
import com.jalravik.mph_bio_sdk.android.sdk.utils.image.async.ImageUtilsAsyncCallbacks
import java.util.UUID

class BioUtils {

    fun  addUser(context: Context,imageBitMap : Bitmap,userName : String, callback: UserAddResultInterface)  {
        var morphoBioStoreDB : BioStoreDBWrapper = MorphoBioStoreDBWrapper(context)
        ImageUtils.bitmapToMorphoImageY800(context, imageBitMap,object : ImageUtilsAsyncCallbacks<MorphoImage> {
            override fun onPreExecute() {
            }
            override fun onSuccess(morphoImage: MorphoImage) {
                val image: MorphoImage = morphoImage
                // The image is tagged as a frontal face, which matches the options given to
                // detectBiometric below.
                image.biometricModality = BiometricModality.FACE
                image.biometricLocation = BiometricLocation.FACE_FRONTAL

                val detectBiometricsOptions =  DetectBiometricsOptions().apply {
                    biometricLocation = BiometricLocation.FACE_FRONTAL
                    biometricModality = BiometricModality.FACE
                }

                val bioMatcherHandler: IBioMatcherHandler = BioSdk.createBioMatcherHandler(context, BioMatcherSettings())
                bioMatcherHandler.detectBiometric(detectBiometricsOptions, image, object : BioMatcherAsyncCallbacks<List<IMorphoTemplate>> {
                    override fun onPreExecute() {
                    }
                    override fun onSuccess(result: List<IMorphoTemplate>?) {
                        // The user is added before its template, and the template's uuidUser is
                        // then read from iUser.
                        val iUser: IUser = User()
                        iUser.name = userName
                        morphoBioStoreDB.addUser(iUser)

                        // Only the first detected template is kept. If the result is null or
                        // empty, template is null, both uuid assignments are skipped, and
                        // addTemplate receives null after the user has already been stored.
                        val template: IMorphoTemplate? = result?.firstOrNull()
                        template?.uuid = UUID.randomUUID()
                        template?.uuidUser = iUser.uuid
                        morphoBioStoreDB.addTemplate(template)
                        // 1 signals success. Both error paths report 0 with the exception's
                        // localized message.
                        callback.onUserAdd(1,"SUCCESS")
                    }
                    override fun onError(exception: Exception?) {
                        callback.onUserAdd(0,exception?.localizedMessage)
                    }
                })
            }

            override fun onError(exception: Exception) {
                callback.onUserAdd(0,exception.localizedMessage)
            }

        })
    }

    @Throws(Exception::class)
    fun  authenticate(context: Context, callback: BioAuthenticateInterface)  {
        val bioStoreDBWrapper: BioStoreDBWrapper = MorphoBioStoreDBWrapper(context)
        val authenticationOptions: IAuthenticationOptions = AuthenticationOptions().apply {
            threshold = 3000L
        }
        val candidate = BiometricCandidate(BiometricModality.FACE)
        // This placeholder has a random UUID and no templates. It stays the reference when no
        // stored user other than the portrait exists.
        var biometricReference: BiometricReference = BiometricReference(UUID.randomUUID(), BiometricModality.FACE)
        val users = bioStoreDBWrapper.listUsers()
        // If listUsers returns null, the candidate and the reference both stay empty.
        users?.let {
            for (user in users) {
                val userUuid = user.uuid
                val templates = bioStoreDBWrapper.listTemplates(userUuid, BiometricModality.FACE)
                // The passport portrait is the candidate; other users form the reference
                if(user.name.equals("PASSPORT_PORTRAIT")){
                    // Templates from every user named PASSPORT_PORTRAIT accumulate on the single
                    // candidate.
                    candidate.addTemplates(templates)
                }else{
                    // Each non-portrait user replaces the previous reference. Only the last such
                    // user in listUsers order is therefore matched: with users A, B and the
                    // portrait, the reference ends up holding only B's templates.
                    biometricReference = BiometricReference(user.uuid, BiometricModality.FACE)
                    biometricReference.addTemplates(templates)
                }
            }
        }


        val bioMatcherHandler: IBioMatcherHandler = BioSdk.createBioMatcherHandler(context, BioMatcherSettings())
        bioMatcherHandler.authenticate(authenticationOptions, candidate, biometricReference, object : BioMatcherAsyncCallbacks<IAuthenticationResult> {
            override fun onPreExecute() {

            }

            override fun onSuccess(result: IAuthenticationResult?) {
                // Success always reports the message "OK", and the result itself may be null.
                callback.onCompleteAuthenticateBiometric(result,"OK")
            }

            override fun onError(exception: Exception) {
                callback.onCompleteAuthenticateBiometric(null,exception.localizedMessage)
            }

        })
    }


}
