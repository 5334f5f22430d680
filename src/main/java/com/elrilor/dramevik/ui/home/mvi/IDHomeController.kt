/*
 * Turns home-screen intents into streams of IDHomeState for an MVI view. execute matches the
 * intent's type and hands it to one private helper. Each helper calls one endpoint on the client
 * returned by IDRetrofitClient.create and wraps the reply in a matching state. Every helper uses
 * the same chain: it emits Loading first, runs the call on the io scheduler, delivers results on
 * the Android main thread, and turns any failure into an Error state rather than an error signal.
 * The controller keeps no state between intents.
 */
package com.elrilor.dramevik.ui.home.mvi

import android.app.Application

import com.elrilor.dramevik.R
import com.elrilor.dramevik.model.IDErrorData
import com.elrilor.dramevik.network.IDAPIConstants
import com.elrilor.dramevik.network.IDRetrofitClient
import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.ui.base.mvi.MviBaseController
import com.elrilor.dramevik.ui.base.mvi.MviIntent
import com.elrilor.dramevik.utils.IDUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Has no fields, so one instance can serve any number of intents. All results reach the caller
 * only through the Observable that execute returns.
 */
class IDHomeController : MviBaseController<IDHomeState>() {

    /**
     * Called through MviBaseController. For a matched intent, the returned stream emits Loading,
     * then one success or Error state, then completes.
     */
    override fun execute(
        intent: MviIntent,
        application: Application
    ): Observable<IDHomeState> {
        // Wrapping the intent in Observable.just puts the type dispatch inside flatMap, so a
        // helper's network stream starts only when the caller subscribes. For example, a
        // GetReligions intent yields Loading, then GetReligions or Error.
        return Observable.just(intent)
            .flatMap { incomingIntent ->
                when (incomingIntent) {
                    is IDHomeIntent.ListApplication -> listApplication(application, incomingIntent.transactionId)
                    is IDHomeIntent.CountryList -> getNationality(application, incomingIntent.request)
                    is IDHomeIntent.ListTransaction -> getTransactionList(application, incomingIntent.userId)
                    is IDHomeIntent.AddVehicle -> addVehicle(application, incomingIntent.vehicleRequest)
                    is IDHomeIntent.UpdateVehicle -> updateVehicle(application, incomingIntent.vehicleRequest)
                    is IDHomeIntent.DeleteVehicle -> deleteVehicle(application, incomingIntent.vehicleId)
                    is IDHomeIntent.GetAllVehicles -> getAllVehicles(
                        application,
                        incomingIntent.vehicleRequest,
                        incomingIntent.isExpired
                    )
                    is IDHomeIntent.GetVehicleColors -> getVehicleColors(application, incomingIntent.vehicleColorsRequest)
                    is IDHomeIntent.GetVehicleTypes -> getVehicleTypes(application, incomingIntent.vehicleTypesRequest)
                    is IDHomeIntent.GetEvents -> getEvents(application, incomingIntent.eventsRequest)
                    is IDHomeIntent.GetShipTypes -> getShipTypes(application, incomingIntent.shipTypesRequest)
                    is IDHomeIntent.GetReligions -> getReligions(application, incomingIntent.religionsRequest)
                    is IDHomeIntent.GetMaritalStatuses -> getMaritalStatuses(application, incomingIntent.maritalStatusesRequest)
                    is IDHomeIntent.GetVehicleModels -> getVehicleModels(application)
                    is IDHomeIntent.GetVaccineNames -> getVaccineNames(application, incomingIntent.vaccineNamesRequest)
                    is IDHomeIntent.GetVehicleDetail -> getVehicleDetail(application, incomingIntent.vehicleId)
                    else -> null
                }
            }
    }

    /**
     * Fetches vaccine names. map builds a specific state subtype. cast then widens it to
     * IDHomeState, which lets onErrorReturn substitute an Error and lets startWith prepend
     * Loading; without the cast the element types would not match.
     */
    private fun getVaccineNames(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        // IDRetrofitClient.create is called on every invocation, so the controller never holds a
        // client itself.
        return IDRetrofitClient.create(application).getVaccineNames(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetVaccineNames(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                // Connectivity is checked when the error arrives, not when the request starts.
                // When online, IDUtils.getErrorMessage builds the error from the throwable, so the
                // details of server or parse failures are kept.
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    // When offline, the throwable is ignored and the fixed
                    // check_internet_connection string is shown. errorData is created in both
                    // branches but filled only in this one.
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Fetches marital statuses. Because onErrorReturn ends the stream with an Error state, the
     * caller never receives onError. A failed call emits Loading, then Error, then completes.
     */
    private fun getMaritalStatuses(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getMaritalStatuses(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetMaritalStatuses(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                // The same online/offline split as the other helpers, evaluated at failure time.
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Fetches religions. observeOn(mainThread) comes after onErrorReturn, so both the success
     * state and the Error state are delivered on the Android main thread.
     */
    private fun getReligions(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getReligions(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetReligions(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                // A throwable raised while offline never reaches getErrorMessage; only online
                // failures do.
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Fetches ship types. subscribeOn(io) moves the network subscription off the calling thread.
     * Placing it below observeOn does not change that, because subscribeOn acts on where the
     * upstream is subscribed.
     */
    private fun getShipTypes(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getShipTypes(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetShipTypes(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Fetches events. startWith comes last, so Loading is emitted synchronously on whichever
     * thread subscribes, before the io work begins. observeOn does not move it to the main thread.
     */
    private fun getEvents(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getEvents(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetEvents(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Fetches vehicle colours. The request is passed on unchanged, and the reply becomes
     * GetVehicleColors.
     */
    private fun getVehicleColors(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getVehicleColors(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetVehicleColors(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Fetches vehicle types with the same Loading, result or Error, complete sequence.
     */
    private fun getVehicleTypes(application: Application, request: IDBaseRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getVehicleTypes(request)
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetVehicleTypes(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Unlike the other lookups, this takes no request. getVehicleModels is called with no
     * arguments, so the intent's contents have no effect on the call.
     */
    private fun getVehicleModels(application: Application): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getVehicleModels()
            .doOnError { throwable ->
            }
            .map { IDHomeState.GetVehicleModels(it) }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Loads applications for one transactionId through listApplicationHome. The id string is
     * passed straight through unchecked, so an empty id still reaches the client.
     */
    private fun listApplication(application: Application, transactionId: String): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).listApplicationHome(transactionId)
            .doOnError {
            }
            .map {
                IDHomeState.ListApplication(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Country list. The request object, named createAccount here, is sent with
     * IDAPIConstants.NATIONALITY_LIST. That constant is fixed by this method and not chosen by the
     * intent.
     */
    private fun getNationality(application: Application, createAccount: IDGetCountryRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getNationality(IDAPIConstants.NATIONALITY_LIST,createAccount)
            .doOnError {
            }
            .map {
                IDHomeState.GetCountryList(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * isExpired is not sent to the server; only request is. The flag is copied into the
     * GetAllVehicles state next to the reply. For example, a call with isExpired true yields
     * GetAllVehicles(reply, true).
     */
    private fun getAllVehicles(application: Application, request: IDVehicleRequest, isExpired: Boolean): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getAllVehicles(request)
            .doOnError {
            }
            .map {
                // isExpired is captured from the method argument, so the state carries the value
                // given when the intent was made.
                IDHomeState.GetAllVehicles(it, isExpired)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Loads one vehicle by its Long id. A missing or invalid id shows up here only as whatever the
     * client returns or throws; a throw becomes an Error state.
     */
    private fun getVehicleDetail(application: Application, vehicleId: Long): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getVehicleDetail(vehicleId)
            .doOnError {
            }
            .map {
                IDHomeState.GetVehicleDetail(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Sends an edited vehicle, and the reply becomes UpdateVehicle. A failed update still produces
     * Loading, then Error, so only an UpdateVehicle state shows that the call returned a reply.
     */
    private fun updateVehicle(application: Application, request: IDVehicleRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).updateVehicle(request)
            .doOnError {
            }
            .map {
                IDHomeState.UpdateVehicle(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Adds a vehicle using the same IDVehicleRequest type as updateVehicle. Only the client
     * endpoint and the resulting state, AddVehicle, differ.
     */
    private fun addVehicle(application: Application, request: IDVehicleRequest): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).addVehicle(request)
            .doOnError {
            }
            .map {
                IDHomeState.AddVehicle(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                // Online failures of the add, such as a rejected request, use the message derived
                // from the throwable.
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Deletes by Long id. The reply from deleteVehicle is wrapped in DeleteVehicle, and the view
     * receives no other signal that the deletion finished.
     */
    private fun deleteVehicle(application: Application, vehicleId: Long): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).deleteVehicle(vehicleId)
            .doOnError {
            }
            .map {
                IDHomeState.DeleteVehicle(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

    /**
     * Loads the transaction list for userId. The id is forwarded unchanged, and the reply becomes
     * ListTransaction.
     */
    private fun getTransactionList(application: Application, userId: String): Observable<IDHomeState> {
        return IDRetrofitClient.create(application).getTransactionList(userId)
            .doOnError {
            }
            .map {
                IDHomeState.ListTransaction(it)
            }
            .cast(IDHomeState::class.java)
            .onErrorReturn { e ->
                val errorData = IDErrorData()
                // As in every helper, the internet check runs only after a failure, so a success
                // never consults connectivity.
                if (IDUtils.isInternetOn(application))
                    IDHomeState.Error(IDUtils.getErrorMessage(application, e))
                else {
                    errorData.message = application.resources.getString(R.string.check_internet_connection)
                    IDHomeState.Error(errorData)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .startWith(IDHomeState.Loading)
    }

}
