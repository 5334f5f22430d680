/*
 * Tracks network availability through a ConnectivityManager callback that sets isNetworkConnected
 * to true in onAvailable and false in onLost. The flag starts false and changes only between start
 * and stop. stop unregisters the same callback object, so it should follow a matching start.
 */
package com.dramevik.mscprovider

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Build
import com.dramevik.capture.document.wrapper.utils.AndroidLogger
import kotlin.properties.Delegates

internal class NetworkMonitor(private val context: Context) : Monitor, ConnectionState {
    private val tag: String = "NetworkMonitor"

    /**
     * The observer logs on every assignment, including a repeated true when several networks
     * become available.
     */
    override var isNetworkConnected: Boolean by Delegates.observable(false) { property, oldValue, newValue ->
        AndroidLogger.i(tag, newValue.toString())
    }

    private val networkCallback: ConnectivityManager.NetworkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            isNetworkConnected = true
        }

        override fun onLost(network: Network) {
            isNetworkConnected = false
        }
    }

    override fun start() {
        AndroidLogger.i(tag, "Network callback register")
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkRequestBuilder = NetworkRequest.Builder()
        // From API 24 the default-network callback is used. Older versions fall back to a request
        // built from the builder's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        } else {
            connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback)
        }
    }

    override fun stop() {
        AndroidLogger.i(tag, "Network callback unregister")
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
