/*
 * Turns each application-screen intent into a stream of IDApplicationState values by calling one
 * Retrofit endpoint per intent. execute wraps the intent and lets flatMap route it by type to a
 * private method. That method builds a client from the Application, sends the request and maps the
 * response to the matching state subtype. Each pipeline emits Loading first, then the mapped
 * response or an Error state, so a failed network call reaches subscribers as a normal emission
 * rather than as onError. The request subscribes on the io scheduler, and results are observed on
 * the main thread.
 */
package com.elrilor.dramevik.ui.application.mvi

import android.app.Application

import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDCheckApplicantExistsRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDGetLandborderRequest
import com.elrilor.dramevik.network.request.IDTravelDocRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.response.application.IDAddApplicationResponse
import com.elrilor.dramevik.network.response.application.IDAirportResponse
import com.elrilor.dramevik.network.response.application.IDCheckApplicantExistsResponse
import com.elrilor.dramevik.network.response.application.IDCurrentDateResponse
import com.elrilor.dramevik.network.response.application.IDLandborderResponse
import com.elrilor.dramevik.network.response.application.IDTravelDocResponse
import com.elrilor.dramevik.network.response.application.IDViewableTypeResponse
import com.elrilor.dramevik.network.response.home.IDAddVehicleResponse
import com.elrilor.dramevik.network.response.home.IDGetAllVehicleResponse
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Declares no fields of its own; every private method builds its client and pipeline anew from the
 * Application handed to execute.
 */
class IDApplicationController : MviBaseController<IDApplicationState>() {

    /**
     * Wraps the intent in Observable.just so the type dispatch runs inside flatMap; the returned
     * stream carries whatever the chosen method emits, beginning with Loading.
     */
    override fun execute(intent: MviIntent, application: Application): Observable<IDApplicationState> {

        // Observable.just emits the one intent and completes, and flatMap waits for the inner
        // stream, so execute's stream completes only after the chosen method's stream has.
        return Observable.just(intent)
            .flatMap {
                // Dispatch is by intent subtype, and each branch passes on the request object its
                // intent carries; GetCurrentDate is the only branch that reads nothing from the
                // intent. Any other intent falls to the else branch, which yields null; RxJava 2's
                // flatMap does not accept a null source and signals an error downstream instead of
                // emitting a state.
                when (it) {
                    is IDApplicationIntent.GetCountries -> {
                        getNationality(application, it.countryRequest)
                    }
                    is IDApplicationIntent.GetAirports -> {
                        getAirports(application, it.airportRequest)
                    }
                    is IDApplicationIntent.GetAllVehicles -> {
                        getAllVehicles(application, it.vehicleRequest)
                    }

                    is IDApplicationIntent.AddVehicle -> {
                        addVehicle(application, it.vehicleRequest)
                    }

                    is IDApplicationIntent.CheckTravelDoc -> {
                        checkTravelDocNo(application, it.travelDocRequest)
                    }
                    is IDApplicationIntent.GetLandBorder -> {
                        getLandBoarder(application, it.landborderRequest)
                    }
                    is IDApplicationIntent.GetCurrentDate -> {
                        getCurrentDate(application)
                    }
                    is IDApplicationIntent.GetViewableScanType -> {
                        getViewableType(application, it.request)
                    }
                    is IDApplicationIntent.AddApplication -> {
                        addApplication(application, it.homeApplicationData)
                    }
                    is IDApplicationIntent.CheckApplicantExists -> {
                        checkApplicantExists(application, it.checkApplicantExistsRequest)
                    }
                    else -> null
                }
            }
    }

    /**
     * Sets the pattern every method below follows: request, map to a state, widen the type,
     * recover from errors, schedule, then prefix Loading. Only this method and addApplication set
     * errorCode 700 when offline.
     */
    private fun checkApplicantExists(
        application: Application,
        checkApplicantExistsRequest: IDCheckApplicantExistsRequest
    ): Observable<IDApplicationState> {
        val responseObservable: Observable<IDCheckApplicantExistsResponse> =
            IDRetrofitClient.create(application).checkApplicantExists(checkApplicantExistsRequest)
        // map yields an Observable of the specific state subtype; the cast widens it to
        // IDApplicationState so that onErrorReturn can put the unrelated Error subtype into the
        // same stream.
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.CheckApplicantExists(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                // Built on every failure but used only when the device reports no connection; when
                // online the message comes from IDUtils.getErrorMessage and this object is
                // dropped.
                val idError = IDErrorData()
                // Connectivity is checked when the error arrives, not when the request was sent.
                // So message holds either getErrorMessage's result or the filled IDErrorData, and
                // Error receives whichever branch ran.
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    // 700 marks a missing internet connection
                    idError.errorCode = 700
                    idError
                }
                // onErrorReturn emits this Error and then completes the stream.
                // subscribeOn(Schedulers.io()) moves the request off the caller's thread, and
                // observeOn delivers the response or Error state on the main thread. startWith
                // comes last, so Loading is emitted first, on the subscribing thread, without
                // passing through observeOn.
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Sends the IDHomeApplicationData itself as the request, with no separate request wrapper, and
     * emits AddApplication on success.
     */
    private fun addApplication(
        application: Application,
        homeApplicationData: IDHomeApplicationData
    ): Observable<IDApplicationState> {
        val responseObservable: Observable<IDAddApplicationResponse> =
            IDRetrofitClient.create(application).addApplication(homeApplicationData)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.AddApplication(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                // For example, if this call fails while offline, subscribers see Loading and then
                // Error holding an IDErrorData with the check_internet_connection string and
                // errorCode 700. The same failure in addVehicle gives the same message, but
                // errorCode stays at IDErrorData's default.
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    // 700 marks a missing internet connection
                    idError.errorCode = 700
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Same pipeline, but the endpoint path is passed with each call. Offline failures set only
     * the message and leave errorCode at IDErrorData's default. Callers therefore cannot spot
     * offline errors from this call by code 700.
     */
    private fun getViewableType(
        application: Application,
        request: IDBaseRequest
    ): Observable<IDApplicationState> {
        val responseObservable: Observable<IDViewableTypeResponse> =
            IDRetrofitClient.create(application)
                .getViewableScanType(IDAPIConstants.GET_VIEWABLE_SCANTYPE, request)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.GetViewableScanType(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                // Only the message is filled here, so the online and offline branches differ in
                // what Error carries, not in how it is emitted.
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Sends no request object, only the path. Offline failures leave errorCode at its default, as
     * in getViewableType.
     */
    private fun getCurrentDate(application: Application): Observable<IDApplicationState> {
        // Both the client call and the emitted GetCurrentDate state depend on nothing but the path
        // constant, so repeated intents send identical requests.
        val responseObservable: Observable<IDCurrentDateResponse> = IDRetrofitClient.create(application)
            .getCurrentDate(IDAPIConstants.GET_CURRENT_DATE)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.GetCurrentDate(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Same pipeline as checkApplicantExists, with IDGetLandborderRequest as the request and
     * GetLandBorder as the success state. When offline, errorCode is left at its default.
     */
    private fun getLandBoarder(
        application: Application,
        landborderRequest: IDGetLandborderRequest
    ): Observable<IDApplicationState> {
        val responseObservable: Observable<IDLandborderResponse> =
            IDRetrofitClient.create(application).getLandborders(landborderRequest)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.GetLandBorder(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Sends the IDTravelDocRequest through checkTravelDocNo and emits CheckTravelDoc. Offline
     * failures carry only the message, as in getLandBoarder.
     */
    private fun checkTravelDocNo(
        application: Application,
        travelDocRequest: IDTravelDocRequest
    ): Observable<IDApplicationState> {
        val responseObservable: Observable<IDTravelDocResponse> =
            IDRetrofitClient.create(application).checkTravelDocNo(travelDocRequest)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.CheckTravelDoc(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Shares the IDVehicleRequest type with getAllVehicles; the two differ only in the client call
     * and the state emitted, AddVehicle here.
     */
    private fun addVehicle(application: Application, request: IDVehicleRequest): Observable<IDApplicationState> {
        val responseObservable: Observable<IDAddVehicleResponse> =
            IDRetrofitClient.create(application).addVehicle(request)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.AddVehicle(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Emits GetAllVehicles with the whole response; any filtering or empty-list handling is left
     * to whoever consumes the state.
     */
    private fun getAllVehicles(application: Application, request: IDVehicleRequest): Observable<IDApplicationState> {
        val responseObservable: Observable<IDGetAllVehicleResponse> =
            IDRetrofitClient.create(application).getAllVehicles(request)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.GetAllVehicles(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Takes a plain IDBaseRequest, the same type getViewableType uses, and emits GetAirport.
     * Unlike getViewableType, it passes no endpoint path to the client.
     */
    private fun getAirports(application: Application, airportRequest: IDBaseRequest): Observable<IDApplicationState> {
        val responseObservable: Observable<IDAirportResponse> =
            IDRetrofitClient.create(application).getAirports(airportRequest)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.GetAirport(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }

    /**
     * Serves the GetCountries intent and emits GetCountries, even though the method and client
     * call are named for nationality. The endpoint path is passed with each call, and offline
     * failures set only the message.
     */
    private fun getNationality(
        application: Application,
        request: IDGetCountryRequest
    ): Observable<IDApplicationState> {
        // The path constant comes first and the request object second, the same order
        // getViewableType uses for its client call.
        val responseObservable: Observable<IDCountryListResponse> =
            IDRetrofitClient.create(application).getNationality(IDAPIConstants.NATIONALITY_LIST, request)
        return responseObservable
            .doOnError {
            }
            .map { response -> IDApplicationState.GetCountries(response) }
            .cast(IDApplicationState::class.java)
            .onErrorReturn {
                val idError = IDErrorData()
                // As in the other methods, being online selects IDUtils.getErrorMessage, and
                // otherwise the local IDErrorData is passed on with only its message set.
                val message = if (IDUtils.isInternetOn(application)) {
                    IDUtils.getErrorMessage(application, it)
                } else {
                    idError.message = application.resources.getString(R.string.check_internet_connection)
                    idError
                }
                IDApplicationState.Error(message)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDApplicationState.Loading)
    }
}
