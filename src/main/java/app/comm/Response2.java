/*
 * An immutable result of a request, holding the status code, body, content type and headers. It
 * reports success for 2xx codes and compares by value without headers.
 */
package app.comm;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Response2 {
    public final String body;
    public final String contentType;
    public final Map<String, List<String>> headers;
    public final int statusCode;

    public Response2(int statusCode, String body, String contentType, Map<String, List<String>> headers) {
        this.statusCode = statusCode;
        this.body = body;
        this.contentType = contentType;
        this.headers = headers;
    }

    public boolean isSuccessful() {
        // The range is inclusive, so 200 and 299 count as successful, while 199 and 300 do not.
        return 200 <= this.statusCode && this.statusCode <= 299;
    }

    // headers are not part of equality
    @Override // java.lang.Object
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The check requires the exact class rather than instanceof, so only Response2 instances
        // can be equal.
        if (object == null || Response2.class != object.getClass()) {
            return false;
        }
        Response2 other = (Response2) object;
        if (this.statusCode != other.statusCode) {
            return false;
        }
        if (this.body != null ? !this.body.equals(other.body) : other.body != null) {
            return false;
        }
        if (this.contentType != null) {
            return this.contentType.equals(other.contentType);
        }
        return other.contentType == null;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The hash uses the same three fields as equals, so two responses that differ only in
        // headers still produce the same hash.
        return Objects.hash(this.statusCode, this.body, this.contentType);
    }
}
