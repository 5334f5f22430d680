package com.elrilor.dramevik.model;

import com.squareup.moshi.Json;

import java.io.Serializable;

/**
 * An error shown to the user: the server's error body ({"errorCode":..,"message":..}) or one the
 * app fills in itself. A plain bean, so Moshi reads it without the Kotlin adapter.
 */
public class IDErrorData implements Serializable {

    @Json(name = "errorCode")
    private int errorCode;

    @Json(name = "message")
    private String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
