/*
 * Captures the WebView default user agent once in initialize, which must run before getUserAgent,
 * and returns it with a queue SDK marker appended.
 */
package app.useragent;

import android.content.Context;
import android.webkit.WebView;

import unnamed.ViewAndParseHelpers;

public final class UserAgentProvider {
    public static String userAgent;

    public static void initialize(Context context) {
        userAgent = new WebView(context).getSettings().getUserAgentString();
    }

    public static String getUserAgent() {
        StringBuilder before = new StringBuilder();
        String after = " (sdk: com.queue_it.androidsdk@2.1.8)";
        return ViewAndParseHelpers.appendTwoStrings(before, userAgent, after);
    }
}
