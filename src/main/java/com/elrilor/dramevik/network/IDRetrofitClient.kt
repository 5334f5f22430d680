/*
 * Builds the Retrofit service interface on OkHttp, with Moshi for JSON and RxJava2 call adapters,
 * and caches it. create returns the cached instance while the resolved base URL stays the same,
 * and rebuilds it when the property names another one. @Synchronized keeps two callers from
 * building it at the same time.
 */
package com.elrilor.dramevik.network

import android.app.Application
import com.elrilor.dramevik.BuildConfig
import com.elrilor.dramevik.utils.IDUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The one HTTP client of the app. The base URL is BuildConfig.API_URL unless the system property
 * "dramevik.api.url" names another backend. Without a connection every call fails with
 * NoConnectivityException before anything is sent.
 */
object IDRetrofitClient {

    class NoConnectivityException : IOException("No internet connection")

    /**
     * This pair is the cache: services is reused only when servicesUrl equals the URL resolved on
     * the current call.
     */
    private var services: IDAPIServices? = null
    private var servicesUrl: String? = null

    @Synchronized
    fun create(application: Application): IDAPIServices {
        val baseUrl = System.getProperty("dramevik.api.url", BuildConfig.API_URL)
        // If the property changes, e.g. to a test backend, the next create builds a new client and
        // the old instance is no longer returned.
        services?.takeIf { servicesUrl == baseUrl }?.let { return it }
        val client = OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .addInterceptor { chain ->
                if (!IDUtils.isInternetOn(application)) throw NoConnectivityException()
                // The interceptor runs on every call. Throwing an IOException subclass makes the
                // call fail as a network error, before the request goes out.
                chain.proceed(chain.request())
            }
            .build()
        // KotlinJsonAdapterFactory lets Moshi read Kotlin request and response classes by
        // reflection.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(IDAPIServices::class.java)
            .also { services = it; servicesUrl = baseUrl }
    }
}
