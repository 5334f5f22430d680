/*
 * Defines the intents for the application flow: each subclass names one operation and, except
 * GetCurrentDate, carries the request or data object it needs. Because the class is sealed and
 * implements MviIntent, a when expression over an intent can cover every subclass exhaustively,
 * and the data classes compare by their payloads.
 */
package com.elrilor.dramevik.ui.application.mvi

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDCheckApplicantExistsRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDGetLandborderRequest
import com.elrilor.dramevik.network.request.IDTravelDocRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDApplicationIntent : MviIntent {

    /**
     * This intent and GetAirports take the general IDBaseRequest rather than a dedicated request
     * type.
     */
    data class GetViewableScanType(
        val request: IDBaseRequest
    ) : IDApplicationIntent()

    data class GetAirports(
        val airportRequest: IDBaseRequest
    ) : IDApplicationIntent()

    data class GetCountries(
        val countryRequest: IDGetCountryRequest
    ) : IDApplicationIntent()

    data class GetLandBorder(
        val landborderRequest: IDGetLandborderRequest
    ): IDApplicationIntent()

    data class CheckApplicantExists(
        val checkApplicantExistsRequest: IDCheckApplicantExistsRequest
    ) : IDApplicationIntent()

    data class CheckTravelDoc(
        val travelDocRequest: IDTravelDocRequest
    ) : IDApplicationIntent()

    /**
     * As an object with no payload, every GetCurrentDate intent is the same single instance.
     */
    object GetCurrentDate : IDApplicationIntent()

    data class GetAllVehicles(
        val vehicleRequest: IDVehicleRequest
    ) : IDApplicationIntent()

    /**
     * AddVehicle and GetAllVehicles carry the same IDVehicleRequest type, so only the subclass
     * tells the two operations apart.
     */
    data class AddVehicle(
        val vehicleRequest: IDVehicleRequest
    ) : IDApplicationIntent()

    data class AddApplication(
        val homeApplicationData: IDHomeApplicationData
    ) : IDApplicationIntent()
}
