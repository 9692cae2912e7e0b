package com.amazonaws.waf.mobilesdk.token;

import com.amazonaws.waf.mobilesdk.publicmodel.SDKError;
import com.amazonaws.waf.mobilesdk.publicmodel.WAFToken;

/** Stand-in for the AWS WAF mobile SDK (test support): told once a token is ready or failed. */
public interface WAFTokenResultCallback {
    /** Exactly one of token and error is non-null. */
    void onTokenReady(WAFToken token, SDKError error);
}
