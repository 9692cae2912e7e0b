package com.amazonaws.waf.mobilesdk.publicmodel;

/** Stand-in for the AWS WAF mobile SDK (test support): a WAF token as its text value. */
public class WAFToken {
    private final String value;

    public WAFToken(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isTokenNullOrEmpty() {
        return value == null || value.isEmpty();
    }

    @Override
    public String toString() {
        return "WAFToken(" + value + ")";
    }
}
