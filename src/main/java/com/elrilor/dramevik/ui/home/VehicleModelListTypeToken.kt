/*
 * Gson type token for deserializing a list of vehicle models.
 */
package com.elrilor.dramevik.ui.home

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.application.VehicleModel

class VehicleModelListTypeToken : TypeToken<List<VehicleModel>>()
