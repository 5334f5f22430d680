/*
 * Models each outcome an application screen can be in as one value of a single sealed hierarchy
 * implementing MviViewState: a payload-free loading marker, an error carrying optional details,
 * and ten result cases that each hold exactly one non-null response object.
 */
package com.elrilor.dramevik.ui.application.mvi

import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.response.application.IDAddApplicationResponse
import com.elrilor.dramevik.network.response.application.IDAirportResponse
import com.elrilor.dramevik.network.response.application.IDCheckApplicantExistsResponse
import com.elrilor.dramevik.network.response.application.IDCurrentDateResponse
import com.elrilor.dramevik.network.response.application.IDLandborderResponse
import com.elrilor.dramevik.network.response.application.IDTravelDocResponse
import com.elrilor.dramevik.network.response.application.IDViewableTypeResponse
import com.elrilor.dramevik.network.response.home.IDAddVehicleResponse
import com.elrilor.dramevik.network.response.home.IDGetAllVehicleResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.ui.base.mvi.MviViewState

/**
 * Because the class is sealed, a `when` over these states can be exhaustive without an else
 * branch, so adding a case forces every such `when` to handle it.
 */
sealed class IDApplicationState : MviViewState {
    /**
     * A singleton object, so every Loading is the same instance.
     */
    object Loading : IDApplicationState()
    /**
     * errorData is nullable, so rendering code must cope with an error that has no details.
     */
    data class Error(val errorData: IDErrorData?): IDApplicationState()
    /**
     * As data classes, two states holding equal responses compare equal.
     */
    data class AddApplication(val addApplicationResponse: IDAddApplicationResponse) : IDApplicationState()
    data class GetViewableScanType(val viewableScanTypeResponse: IDViewableTypeResponse) : IDApplicationState()
    data class GetCurrentDate(val dateResponse: IDCurrentDateResponse) : IDApplicationState()
    data class GetLandBorder(val landborderResponse: IDLandborderResponse) : IDApplicationState()
    data class CheckTravelDoc(val travelDocResponse: IDTravelDocResponse) : IDApplicationState()
    data class GetAllVehicles(val allVehicleResponse: IDGetAllVehicleResponse) : IDApplicationState()
    data class AddVehicle(val addVehicleResponse: IDAddVehicleResponse) : IDApplicationState()
    data class GetAirport(val airportResponse: IDAirportResponse) : IDApplicationState()
    data class GetCountries(val countryResponse: IDCountryListResponse) : IDApplicationState()
    data class CheckApplicantExists(val checkApplicantExistsResponse: IDCheckApplicantExistsResponse) : IDApplicationState()
}
