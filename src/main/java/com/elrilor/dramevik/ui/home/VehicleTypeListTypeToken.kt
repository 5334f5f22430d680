/*
 * Gson type token for deserializing a list of vehicle types.
 */
package com.elrilor.dramevik.ui.home

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.application.VehicleType

class VehicleTypeListTypeToken : TypeToken<List<VehicleType>>()
