/*
 * Builds a request string by joining a base URL and preset parameters with ampersands.
 */
package app.comm;

import java.util.List;

public final class QueryPayload {
    public String baseUrl;
    public final List<String> params;

    public QueryPayload(String baseUrl, List<String> params) {
        this.baseUrl = baseUrl;
        this.params = params;
    }

    public String generatePayload() {
        StringBuilder sb = new StringBuilder(this.baseUrl);
        // Every parameter gets a leading "&", so baseUrl "x?a=1" with ["b=2"] gives "x?a=1&b=2".
        // No encoding is applied, and an empty list returns baseUrl unchanged.
        for (String param : this.params) {
            sb.append("&");
            sb.append(param);
        }
        return sb.toString();
    }
}
