/*
 * Tells whether a successful flow enrolled or authenticated the user.
 */
package com.dramevik.smartsdk.sample.result.model

enum class SuccessType {
    ENROLLMENT, AUTHENTICATION
}
