/*
 * Gson type token for reading a JSON array as VehicleColor list.
 */
package com.elrilor.dramevik.ui.application

import com.google.gson.reflect.TypeToken
import com.elrilor.dramevik.network.response.application.VehicleColor

class VehicleColorListToken : TypeToken<List<VehicleColor>>()
