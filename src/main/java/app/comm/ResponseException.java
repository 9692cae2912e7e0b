/*
 * A checked exception that carries the Response2 related to a failed exchange, so callers can
 * inspect its status and body.
 */
package app.comm;

public final class ResponseException extends Exception {
    public final Response2 response;

    public ResponseException(String message, Response2 response) {
        super(message);
        this.response = response;
    }

    public ResponseException(String message, Throwable cause, Response2 response) {
        super(message, cause);
        this.response = response;
    }

    public Response2 getResponse() {
        return this.response;
    }
}
