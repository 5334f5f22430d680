/*
 * Gson type token for deserializing a list of nationality data.
 */
package com.elrilor.dramevik.ui.home

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.nationality.IDNationalitiesData

class NationalitiesListTypeToken : TypeToken<List<IDNationalitiesData>>()
