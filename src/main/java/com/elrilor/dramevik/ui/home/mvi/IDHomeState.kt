/*
 * Declares every view state that the MVI layer in this package can emit. Each state either wraps
 * one network response type or signals loading or failure. Because the class is sealed and all
 * variants are declared here, a Kotlin `when` over it can be exhaustive. Adding a variant then
 * forces every such `when` to handle the new case.
 */
package com.elrilor.dramevik.ui.home.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.application.IDEventsResponse
import com.elrilor.dramevik.network.response.application.IDMaritalStatusesResponse
import com.elrilor.dramevik.network.response.application.IDReligionsResponse
import com.elrilor.dramevik.network.response.application.IDShipTypesResponse
import com.elrilor.dramevik.network.response.application.IDVaccineNamesResponse
import com.elrilor.dramevik.network.response.application.IDVehicleColorsResponse
import com.elrilor.dramevik.network.response.application.IDVehicleModelsResponse
import com.elrilor.dramevik.network.response.application.IDVehicleTypesResponse
import com.elrilor.dramevik.network.response.home.IDAddVehicleResponse
import com.elrilor.dramevik.network.response.home.IDGetAllVehicleResponse
import com.elrilor.dramevik.network.response.home.IDListApplicationResponse
import com.elrilor.dramevik.network.response.home.IDTransactionListResponse
import com.elrilor.dramevik.network.response.home.IDVehicleDetailsResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

/**
 * Each data subclass holds exactly one response payload, except GetAllVehicles, which also carries
 * a Boolean flag.
 */
sealed class IDHomeState : MviViewState {
    /**
     * Loading is a singleton object with no payload, so any two Loading emissions are the same
     * instance and compare equal.
     */
    object Loading : IDHomeState()
    data class ListApplication(val listApplicationResponse: IDListApplicationResponse) : IDHomeState()
    data class ListTransaction(val listTransaction: IDTransactionListResponse) : IDHomeState()
    data class GetCountryList(val countryListResponse: IDCountryListResponse) : IDHomeState()
    /**
     * isExpired travels with the vehicle list, so the consumer receives both in a single state; it
     * is computed wherever this state is built.
     */
    data class GetAllVehicles(val allVehicleResponse: IDGetAllVehicleResponse, val isExpired: Boolean) : IDHomeState()
    data class AddVehicle(val addVehicleResponse: IDAddVehicleResponse) : IDHomeState()
    /**
     * UpdateVehicle and DeleteVehicle both wrap IDBaseResponse, so a consumer must tell them apart
     * by subclass, not by payload type.
     */
    data class UpdateVehicle(val updateVehicleResponse: IDBaseResponse) : IDHomeState()
    data class GetVehicleDetail(val vehicleDetailsResponse: IDVehicleDetailsResponse) : IDHomeState()
    data class DeleteVehicle(val deleteVehicleResponse: IDBaseResponse) : IDHomeState()
    data class GetVehicleColors(val vehicleColorsResponse: IDVehicleColorsResponse) : IDHomeState()
    data class GetVehicleTypes(val vehicleTypesResponse: IDVehicleTypesResponse) : IDHomeState()
    data class GetVehicleModels(val vehicleModelsResponse: IDVehicleModelsResponse) : IDHomeState()
    data class GetEvents(val eventsResponse: IDEventsResponse) : IDHomeState()
    data class GetShipTypes(val shipTypesResponse: IDShipTypesResponse) : IDHomeState()
    data class GetReligions(val religionsResponse: IDReligionsResponse) : IDHomeState()
    data class GetMaritalStatuses(val maritalStatusesResponse: IDMaritalStatusesResponse) : IDHomeState()
    data class GetVaccineNames(val vaccineNamesResponse: IDVaccineNamesResponse): IDHomeState()
    /**
     * errorData is nullable, so a handler must cope with an Error that carries no details.
     */
    data class Error(val errorData: IDErrorData?) : IDHomeState()
}
