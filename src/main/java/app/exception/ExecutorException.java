/*
 * Checked exception, with an optional message, for executor failures.
 */
package app.exception;

public final class ExecutorException extends Exception {
    public ExecutorException() {}
    public ExecutorException(String message) { super(message); }
}
