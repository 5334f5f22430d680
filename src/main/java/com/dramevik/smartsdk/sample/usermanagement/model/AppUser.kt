/*
 * Holds a user's fixed UUID plus a mutable name and template list, both empty by default.
 */
package com.dramevik.smartsdk.sample.usermanagement.model

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.templates.IMorphoTemplate
import java.util.UUID

data class AppUser(val id: UUID, var name: String = "", var templates: List<IMorphoTemplate> = listOf())
