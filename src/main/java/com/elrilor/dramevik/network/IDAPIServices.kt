/*
 * Declares the backend's REST endpoints as a Retrofit interface. Each method maps to one HTTP
 * call: its path comes from IDAPIConstants, its JSON body or query parameters come from its
 * arguments, and its parsed reply arrives through an RxJava Observable. Retrofit generates the
 * implementation. The Retrofit instance that creates it supplies the base URL, the JSON converter
 * and an RxJava call adapter, without which these Observable return types cannot be built. Three
 * methods take their URL at call time through @Url instead of a fixed path.
 */
package com.elrilor.dramevik.network

import com.elrilor.dramevik.network.request.IDBaseRequest
import com.elrilor.dramevik.network.request.IDCheckApplicantExistsRequest
import com.elrilor.dramevik.network.request.IDGetCountryRequest
import com.elrilor.dramevik.network.request.IDGetLandborderRequest
import com.elrilor.dramevik.network.request.IDTravelDocRequest
import com.elrilor.dramevik.network.request.IDVehicleRequest
import com.elrilor.dramevik.network.request.login.IDLoginRequest
import com.elrilor.dramevik.network.request.otp.IDGenerateOtpRequest
import com.elrilor.dramevik.network.request.profile.IDChangePasswordRequest
import com.elrilor.dramevik.network.request.profile.IDUpdateEmailRequest
import com.elrilor.dramevik.network.request.register.IDRegisterRequest
import com.elrilor.dramevik.network.response.IDBaseResponse
import com.elrilor.dramevik.network.response.IDInitialConfigResponse
import com.elrilor.dramevik.network.response.application.IDAddApplicationResponse
import com.elrilor.dramevik.network.response.application.IDAirportResponse
import com.elrilor.dramevik.network.response.application.IDCheckApplicantExistsResponse
import com.elrilor.dramevik.network.response.application.IDCurrentDateResponse
import com.elrilor.dramevik.network.response.application.IDEventsResponse
import com.elrilor.dramevik.network.response.application.IDLandborderResponse
import com.elrilor.dramevik.network.response.application.IDMaritalStatusesResponse
import com.elrilor.dramevik.network.response.application.IDReligionsResponse
import com.elrilor.dramevik.network.response.application.IDShipTypesResponse
import com.elrilor.dramevik.network.response.application.IDTravelDocResponse
import com.elrilor.dramevik.network.response.application.IDVaccineNamesResponse
import com.elrilor.dramevik.network.response.application.IDVehicleColorsResponse
import com.elrilor.dramevik.network.response.application.IDVehicleModelsResponse
import com.elrilor.dramevik.network.response.application.IDVehicleTypesResponse
import com.elrilor.dramevik.network.response.application.IDViewableTypeResponse
import com.elrilor.dramevik.network.response.home.IDAddVehicleResponse
import com.elrilor.dramevik.network.response.home.IDGetAllVehicleResponse
import com.elrilor.dramevik.network.response.home.IDHomeApplicationData
import com.elrilor.dramevik.network.response.home.IDListApplicationResponse
import com.elrilor.dramevik.network.response.home.IDTransactionListResponse
import com.elrilor.dramevik.network.response.home.IDVehicleDetailsResponse
import com.elrilor.dramevik.network.response.nationality.IDCountryListResponse
import com.elrilor.dramevik.network.response.otp.IDGenerateOtpResponse
import com.elrilor.dramevik.network.response.user.IDRegisterResponse
import com.elrilor.dramevik.network.response.user.IDUserDataResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface IDAPIServices {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @GET(IDAPIConstants.GET_INITIAL_CONFIGURATION)
    fun getInitialConfiguration(): Observable<IDInitialConfigResponse>

    /**
     * Each returned Observable is cold: nothing is sent until it is subscribed, and every new
     * subscription sends the request again.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.REGISTER)
    fun register(@Body registerRequest: IDRegisterRequest): Observable<IDRegisterResponse>

    /**
     * The login reply is parsed as user data, unlike changePassword below, which returns only the
     * base response.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.LOGIN)
    fun login(@Body loginRequest: IDLoginRequest): Observable<IDUserDataResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.CHANGE_PASSWORD)
    fun changePassword(@Body changePasswordRequest: IDChangePasswordRequest): Observable<IDBaseResponse>

    /**
     * Airports, vehicle types and colours, religions, ship types, vaccines, marital statuses,
     * language updates and events all post the same IDBaseRequest body type.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_AIRPORTS)
    fun getAirports(@Body airportRequest: IDBaseRequest): Observable<IDAirportResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_LANDBORDER)
    fun getLandborders(@Body landborderRequest: IDGetLandborderRequest): Observable<IDLandborderResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    fun getNationality(@Url url: String, @Body request: IDGetCountryRequest): Observable<IDCountryListResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_VEHICLE_TYPES)
    fun getVehicleTypes(@Body vehicleTypesRequest: IDBaseRequest): Observable<IDVehicleTypesResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_VEHICLE_COLORS)
    fun getVehicleColors(@Body vehicleColorsRequest: IDBaseRequest): Observable<IDVehicleColorsResponse>

    /**
     * Annotation order does not matter to Retrofit. This GET has no parameters, so the URL is
     * exactly the base plus user/getVehicleModels?.
     */
    @GET(IDAPIConstants.GET_VEHICLE_MODELS)
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getVehicleModels(): Observable<IDVehicleModelsResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_RELIGIONS)
    fun getReligions(@Body occupationsRequest: IDBaseRequest): Observable<IDReligionsResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_SHIPTYPES)
    fun getShipTypes(@Body occupationsRequest: IDBaseRequest): Observable<IDShipTypesResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_VACCINE_NAME)
    fun getVaccineNames(@Body vaccineNamesRequest: IDBaseRequest): Observable<IDVaccineNamesResponse>

    /**
     * IDHomeApplicationData, a type from the response package, is serialized directly as the
     * request body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.ADD_APPLICATION)
    fun addApplication(@Body homeApplicationData: IDHomeApplicationData): Observable<IDAddApplicationResponse>

    /**
     * The query value is appended after the path's question mark, so transactionId 42 yields
     * application/get?transactionId=42. Retrofit URL-encodes the value.
     */
    @GET(IDAPIConstants.LIST_APPLICATION)
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun listApplicationHome(@Query("transactionId") transactionId: String): Observable<IDListApplicationResponse>

    @GET
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getCurrentDate(@Url url: String): Observable<IDCurrentDateResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.ADD_VEHICLE)
    fun addVehicle(@Body vehicle: IDVehicleRequest): Observable<IDAddVehicleResponse>

    /**
     * Listing vehicles is a POST with the same IDVehicleRequest body used to add and update a
     * vehicle.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_ALL_VEHICLE)
    fun getAllVehicles(@Body vehicle: IDVehicleRequest): Observable<IDGetAllVehicleResponse>

    /**
     * The Long id becomes its decimal string, so vehicleId 7 gives vehicle/get?vehicleId=7.
     */
    @GET(IDAPIConstants.GET_VEHICLE_DETAIL)
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getVehicleDetail(@Query("vehicleId") vehicleId: Long): Observable<IDVehicleDetailsResponse>

    /**
     * Uses HTTP DELETE with the id in the query string rather than a body. The reply is only the
     * base response.
     */
    @DELETE(IDAPIConstants.DELETE_VEHICLE)
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun deleteVehicle(@Query("vehicleId") vehicleId: Long): Observable<IDBaseResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.UPDATE_VEHICLE)
    fun updateVehicle(@Body vehicle: IDVehicleRequest): Observable<IDBaseResponse>

    /**
     * Profile updates reuse the registration request type as their body.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.UPDATE_PROFILE)
    fun updateProfile(@Body updateProfileRequest: IDRegisterRequest): Observable<IDBaseResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.UPDATE_LANGUAGE)
    fun updateLanguage(@Body baseRequest: IDBaseRequest): Observable<IDBaseResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.UPDATE_EMAIL)
    fun updateEmail(@Body updateEmailRequest: IDUpdateEmailRequest): Observable<IDBaseResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.CHECK_TRAVEL_DOC)
    fun checkTravelDocNo(@Body travelDocRequest: IDTravelDocRequest): Observable<IDTravelDocResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.CHECK_APPLICANT_EXISTS)
    fun checkApplicantExists(@Body checkApplicantExistsRequest: IDCheckApplicantExistsRequest): Observable<IDCheckApplicantExistsResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_MARITAL_STATUS)
    fun getMaritalStatuses(@Body maritalStatusesRequest: IDBaseRequest): Observable<IDMaritalStatusesResponse>

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GENERATE_OTP)
    fun generateOtp(@Body generateOtpRequest: IDGenerateOtpRequest): Observable<IDGenerateOtpResponse>

    /**
     * Like getNationality, the path is given per call, and the IDBaseRequest body is posted to
     * whatever URL is passed.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST
    fun getViewableScanType(@Url url: String, @Body request: IDBaseRequest): Observable<IDViewableTypeResponse>

    /**
     * Java callers get no default. Kotlin callers that omit userId send an empty value, and
     * because Retrofit skips only null query values, the URL still ends in userId=.
     */
    @GET(IDAPIConstants.GET_TRANSACTION)
    @Headers("Content-Type: application/json;charset=UTF-8")
    fun getTransactionList(@Query("userId") userId: String = ""): Observable<IDTransactionListResponse>

    /**
     * The reply is parsed by the configured converter. HTTP or parsing failures reach subscribers
     * through onError rather than as an emission.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST(IDAPIConstants.GET_EVENTS)
    fun getEvents(@Body eventsRequest: IDBaseRequest): Observable<IDEventsResponse>
}
