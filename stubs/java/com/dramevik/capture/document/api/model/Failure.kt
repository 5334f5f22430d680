// Stand-in for the document capture SDK's public model type (not in this source tree).
package com.dramevik.capture.document.api.model

/**
 * The capture flow failed: kind of failure, numeric code and a readable message.
 */
class Failure(
    val type: FailureType,
    val code: Int,
    val message: String
) : Result()
