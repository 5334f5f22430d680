/*
 * Concrete SdkError carrying a message and a numeric code, with no extra behavior.
 */
package com.dramevik.facecapturesdk

class SdkErrorException2(message: String, code: Int) : SdkError(message, code)
