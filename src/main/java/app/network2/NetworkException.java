package app.network2;

/** The base of the errors that a request raises for its response (HTTP status, parsing). */
public class NetworkException extends Exception {
    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
