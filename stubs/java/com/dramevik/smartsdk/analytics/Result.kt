// Stand-in for the SDK analytics library's capture result value (vendor library, not served).
package com.dramevik.smartsdk.analytics

/**
 * How a reported capture ended.
 */
enum class Result {
    SUCCESS
}
