/*
 * Wraps an unsuccessful HTTP response as a checked exception. The constructor stores the status,
 * headers and body unchanged, and the getters expose them through HttpErrorInfo.
 */
package app.network2;

import java.util.Map;

/** A response with an unsuccessful status code; the body is kept for error parsing. */
public class HttpErrorException extends NetworkException implements HttpErrorInfo {
    private final int statusCode;
    private final Map<String, String> headers;
    private final String responseBody;

    public HttpErrorException(int statusCode, Map<String, String> headers, String responseBody) {
        // The message holds only the code, for example "HTTP 404"; the headers and body stay out
        // of it.
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.headers = headers;
        this.responseBody = responseBody;
    }

    @Override public int getStatusCode() { return statusCode; }

    @Override public Map<String, String> getHeaders() { return headers; }

    @Override public String getResponseBody() { return responseBody; }
}
