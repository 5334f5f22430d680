/*
 * Gson type token for reading a JSON array as VehicleType list.
 */
package com.elrilor.dramevik.ui.application

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.application.VehicleType

class VehicleTypeListToken : TypeToken<List<VehicleType>>()
