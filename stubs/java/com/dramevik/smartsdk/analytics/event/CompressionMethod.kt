// Stand-in for the SDK analytics library's compression method value (vendor library, not served).
package com.dramevik.smartsdk.analytics.event

enum class CompressionMethod {
    JPEG
}
