/*
 * Holds a web service reply as a status plus an untyped body, read from the JSON fields "status"
 * and "body" by Gson, and reports whether the status code is in the 2xx range.
 */
package com.brabevel.core.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.brabevel.ResponseStatus;

import java.io.Serializable;
import java.net.HttpURLConnection;

/**
 * Web service response.
 */
@Keep
public class APIResponse implements Serializable {
    @Expose
    @SerializedName("status")
    public ResponseStatus status = new ResponseStatus();
    @Expose
    @SerializedName("body")
    public Object body;

    public Object getBody() {
        return body;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    /**
     * A null code counts as failure; otherwise the code must be from 200 up to but not including
     * HTTP_MULT_CHOICE (300), so 204 passes and 300 fails.
     */
    public boolean isSuccessful() {
        return (getStatus().getCode() != null && (getStatus().getCode() >= HttpURLConnection.HTTP_OK && getStatus().getCode() < HttpURLConnection.HTTP_MULT_CHOICE));
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
