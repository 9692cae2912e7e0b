package com.amazonaws.waf.mobilesdk.publicmodel;

/** Stand-in for the AWS WAF mobile SDK (test support): why no token could be had. */
public class SDKError {
    private final String errorMessage;
    private final Throwable cause;

    public SDKError(String errorMessage, Throwable cause) {
        this.errorMessage = errorMessage;
        this.cause = cause;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Throwable getCause() {
        return cause;
    }

    @Override
    public String toString() {
        return "SDKError(" + errorMessage + ")";
    }
}
