package com.dramevik.facecapturesdk

/**
 *  Thrown in the case when there is no connection to the server.
 */
internal class CannotConnectToServerException(
        message: String
) : CaptureFailure2(message, FaceSdkErrorCode.CANNOT_CONNECT_TO_THE_SERVER.value)
