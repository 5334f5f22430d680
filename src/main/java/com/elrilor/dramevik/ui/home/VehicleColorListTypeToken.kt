/*
 * Gson type token for deserializing a list of vehicle colors.
 */
package com.elrilor.dramevik.ui.home

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.application.VehicleColor

class VehicleColorListTypeToken : TypeToken<List<VehicleColor>>(){
}
