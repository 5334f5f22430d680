/*
 * Success or failure status whose Gson serialized names match the constant names.
 */
package com.dramevik.fingercapturesdk;

import com.google.gson.annotations.SerializedName;

public enum ResultStatus {
    @SerializedName("SUCCESS")
    SUCCESS,
    @SerializedName("FAILURE")
    FAILURE
}
