package app.network2;

import java.util.Map;

/**
 * What a failed HTTP call carries: its status code, response headers and the raw response body
 * (null when there was none).
 */
public interface HttpErrorInfo {
    int getStatusCode();

    Map<String, String> getHeaders();

    String getResponseBody();
}
