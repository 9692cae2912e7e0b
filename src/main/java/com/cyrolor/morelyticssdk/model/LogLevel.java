package com.cyrolor.morelyticssdk.model;

/**
 * How much the SDK logs. ApiClient logs request bodies only at ALL.
 */
public enum LogLevel {
    ALL,
    NONE
}
