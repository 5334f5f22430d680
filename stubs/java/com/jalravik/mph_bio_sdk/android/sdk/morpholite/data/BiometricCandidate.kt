// Stand-in for a type of the biometric capture SDK, which cannot be had here (a device SDK with
// native engines).
package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import com.jalravik.mph_bio_sdk.android.sdk.msc.data.BiometricModality
import java.util.UUID

/**
 * Templates of the person to authenticate.
 */
interface IBiometricCandidate {
    val biometricModality: BiometricModality
    val templates: List<IMorphoTemplate>
    fun addTemplates(templates: List<IMorphoTemplate>)
}

class BiometricCandidate(override val biometricModality: BiometricModality) : IBiometricCandidate {
    override val templates = mutableListOf<IMorphoTemplate>()

    override fun addTemplates(templates: List<IMorphoTemplate>) {
        this.templates.addAll(templates)
    }
}

/**
 * Enrolled templates of one user, to match a candidate against.
 */
interface IBiometricReference {
    val userUuid: UUID
    val biometricModality: BiometricModality
    val templates: List<IMorphoTemplate>
    fun addTemplates(templates: List<IMorphoTemplate>)
}

class BiometricReference(
    override val userUuid: UUID,
    override val biometricModality: BiometricModality
) : IBiometricReference {
    override val templates = mutableListOf<IMorphoTemplate>()

    override fun addTemplates(templates: List<IMorphoTemplate>) {
        this.templates.addAll(templates)
    }
}
