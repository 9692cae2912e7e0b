/*
 * A Throwable that carries a message plus a WARNING or CRITICAL severity, which getType and the
 * public type field both expose.
 */
package com.brabevel.core.dataaccess.datamanager.models;

public class ErrorLog extends Throwable {

    public enum Type {
        WARNING,
        CRITICAL
    }

    public Type type;

    public ErrorLog(String message, Type type) {
        super(message);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
