/*
 * Categories for why a flow ended without success.
 */
package com.dramevik.smartsdk.sample.result.model

enum class FailureType {
    UNKNOWN, TIMEOUT, LIVENESS_CHECK, MATCHING, NAVIGATION
}
