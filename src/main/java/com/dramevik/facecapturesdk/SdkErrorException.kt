/*
 * Passes its message and code straight to the SdkError constructor.
 */
package com.dramevik.facecapturesdk

class SdkErrorException(message: String, code: Int) : SdkError(message, code)
