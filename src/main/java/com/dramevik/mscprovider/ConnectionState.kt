package com.dramevik.mscprovider

/**
 * Tells whether the device currently has a network connection.
 */
internal interface ConnectionState {
    val isNetworkConnected: Boolean
}
