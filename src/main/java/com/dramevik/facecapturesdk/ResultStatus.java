/*
 * Success or failure status, written and read by Gson under those upper-case names.
 */
package com.dramevik.facecapturesdk;

import com.google.gson.annotations.SerializedName;

public enum ResultStatus {
    @SerializedName("SUCCESS")
    SUCCESS,
    @SerializedName("FAILURE")
    FAILURE
}
