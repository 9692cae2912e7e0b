/*
 * Keeps the chosen environment's id and name in a private SharedPreferences file, and requests the
 * list of available environments from a remote settings endpoint.
 */
package app.env;

import android.content.Context;
import android.text.TextUtils;

import com.cyrolor.framework.nnsettings.qa.model.Environments;

import app.network3.ResponseCallback;
import requests.ScrapeRequestFactory;
import session.AppContextHolder;

public final class EnvironmentSettings {
    /**
     * Returns an empty string when no id has been stored yet.
     */
    public static String getEnvironmentId() {
        return AppContextHolder.getContext()
                .getSharedPreferences("environment_key", Context.MODE_PRIVATE)
                .getString("environment_id", "");
    }

    /**
     * Null or empty ids are ignored, so this method can never clear an id. apply writes to disk
     * asynchronously, but later reads see the new value at once.
     */
    public static void setEnvironmentId(String environmentID) {
        if (!TextUtils.isEmpty(environmentID)) {
            AppContextHolder.getContext()
                    .getSharedPreferences("environment_key", Context.MODE_PRIVATE)
                    .edit()
                    .putString("environment_id", environmentID)
                    .apply();
        }
    }

    public static String getEnvironmentName() {
        return AppContextHolder.getContext()
                .getSharedPreferences("environment_key", Context.MODE_PRIVATE)
                .getString("environment_name", "");
    }

    public static void setEnvironmentName(String environmentName) {
        if (!TextUtils.isEmpty(environmentName)) {
            AppContextHolder.getContext()
                    .getSharedPreferences("environment_key", Context.MODE_PRIVATE)
                    .edit()
                    .putString("environment_name", environmentName)
                    .apply();
        }
    }

    /**
     * The query names the app by its package name, and the parsed Environments object is delivered
     * to the listener.
     */
    public static void getEnvironments(ResponseCallback<Environments> listener) {
        String url = "https://config.vendor.example/settings/environments.php?app_id=" + AppContextHolder.getContext().getPackageName();
        ScrapeRequestFactory.init(Environments.class).url(url).listener(listener).go();
    }
}
