/*
 * Gson type token for reading a JSON array as VehicleModel list.
 */
package com.elrilor.dramevik.ui.application

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.application.VehicleModel

class VehicleModelListToken : TypeToken<List<VehicleModel>>()
