/*
 * Signals an HTTP request that did not succeed, carrying its status code and optionally the
 * response body, with the code in the message.
 */
package com.cyrolor.framework.nnnetwork.network.exceptions;

import com.fasterxml.jackson.core.JsonProcessingException;

public class UnsuccessfulRequestException extends Exception {

    public String responseBody;
    /**
     * Stays -1 when the no-argument constructor is used, meaning no code is known.
     */
    public int statusCode = -1;

    public UnsuccessfulRequestException() {
        super();
    }

    public int getStatusCode() {
        return statusCode;
    }

    public UnsuccessfulRequestException(int statusCode) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
    }

    public UnsuccessfulRequestException(int statusCode, String responseBody) {
        super("Response code: " + statusCode);
        this.statusCode = statusCode;
        this.responseBody = responseBody;
    }

    public String getResponseBody() {
        return responseBody;
    }

    // Clear the location of a JsonProcessingException cause.
    @Override
    public synchronized Throwable initCause(Throwable cause) {
        // The location is cleared before super.initCause, which still throws if a cause was
        // already set.
        if (cause instanceof JsonProcessingException) {
            ((JsonProcessingException) cause).clearLocation();
        }
        return super.initCause(cause);
    }
}
