// Stand-in for the LKMS licence client library, which cannot be had here. Its licence server
// always refuses: no licence is ever stored, created or activated.
package com.jalravik.lkms.android.sdk.lkms_core.network

interface INetworkSettings {
    var timeoutInSeconds: Long
}

class NetworkSettings : INetworkSettings {
    override var timeoutInSeconds: Long = 30
}
