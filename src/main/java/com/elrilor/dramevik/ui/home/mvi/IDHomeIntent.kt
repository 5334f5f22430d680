/*
 * Defines the closed set of home actions as a sealed hierarchy implementing MviIntent, where each
 * case is a data class holding only the payload that action needs: a request object, an identifier
 * or a flag. Because the class is sealed, a when over it can cover every case without an else
 * branch.
 */
package com.elrilor.dramevik.ui.home.mvi

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.ui.base.mvi.MviIntent

sealed class IDHomeIntent : MviIntent {

    data class ListApplication(val transactionId: String) : IDHomeIntent()

    data class CountryList(val request: IDGetCountryRequest) : IDHomeIntent()
    data class ListTransaction(val userId: String) : IDHomeIntent()
    

    // Vehicles
    data class GetAllVehicles(val vehicleRequest: IDVehicleRequest, val isExpired: Boolean = false) :
        IDHomeIntent()

    data class AddVehicle(val vehicleRequest: IDVehicleRequest) : IDHomeIntent()
    data class UpdateVehicle(val vehicleRequest: IDVehicleRequest) : IDHomeIntent()
    /**
     * Vehicle cases identify a vehicle by a Long id, while ListApplication and ListTransaction
     * take String ids.
     */
    data class GetVehicleDetail(val vehicleId: Long) : IDHomeIntent()
    data class DeleteVehicle(val vehicleId: Long) : IDHomeIntent()
    /**
     * These lookup cases all carry a plain IDBaseRequest, so the case type alone tells them apart.
     */
    data class GetVehicleColors(val vehicleColorsRequest: IDBaseRequest) : IDHomeIntent()
    data class GetVehicleTypes(val vehicleTypesRequest: IDBaseRequest) : IDHomeIntent()
    data class GetVehicleModels(val vehicleModelsRequest: IDBaseRequest) : IDHomeIntent()

    //Event
    data class GetEvents(val eventsRequest: IDBaseRequest) : IDHomeIntent()

    //Shipments
    data class GetShipTypes(val shipTypesRequest: IDBaseRequest) : IDHomeIntent()

    // Faith
    data class GetReligions(val religionsRequest: IDBaseRequest) : IDHomeIntent()

    // Marital Status
    data class GetMaritalStatuses(val maritalStatusesRequest: IDBaseRequest) : IDHomeIntent()

    // Vaccines
    data class GetVaccineNames(val vaccineNamesRequest: IDBaseRequest) : IDHomeIntent()
}
