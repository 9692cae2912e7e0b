/*
 * Lets a user pick a backend environment from a drop-down, store its id and name in
 * EnvironmentSettings, and then wipe the app's local data so the app can be relaunched against it.
 * onCreate loads the environment list, puts a placeholder at index 0 and attaches the adapter.
 * Choosing any other row opens a confirmation dialog; confirming calls resetAppData and passes a
 * callback that shows a toast and kills the app. While the screen is started it is also registered
 * on the default EventBus, so a SettingsDownloadedEvent kills the app as well.
 */
package com.cyrolor.framework.nnsettings.qa;

import com.norralix.android.R;
import org.greenrobot.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;

import app.bridge.ActionProcessor;
import app.env.EnvironmentSettings;
import app.env.WebViewCallback;
import app.mapping.SettingsDownloadedEvent;
import app.network3.HttpClientHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrolor.framework.nnsettings.qa.model.Environments;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import session.AppContextHolder;

public class EnvironmentsActivity extends Activity {

    /**
     * The spinner listener and the cancel button both depend on the placeholder sitting at this
     * index in both the list and the adapter.
     */
    public static final int PLACEHOLDER_POSITION = 0;
    /**
     * Stays null until the getEnvironments callback in onCreate runs, and holds the same list the
     * spinner adapter shows, placeholder included.
     */
    public Environments environments;

    public TextView titleView;
    public Spinner environmentSpinner;
    public FrameLayout containerLayout;

    public static void showSwitchDialog(EnvironmentsActivity environmentsActivity,
                                        final String selectedEnvId) {
        String message;

        // The id is compared ignoring case. When it equals the stored id, the dialog offers a
        // plain reset instead of a switch, but confirming runs the same store-and-wipe path either
        // way.
        if(selectedEnvId.equalsIgnoreCase(EnvironmentSettings.getEnvironmentId())) {
            message = "Are you sure you want to reset the current app? No environment change will take place, however, this will reset the app and lose any saved basket, wishlist etc. When complete the application will exit and need to be relaunched";
        } else {
            message = "Are you sure you want to switch to '"
                    + findEnvironmentName(environmentsActivity.environments, selectedEnvId)
                    + "'? This will reset the app and lose any saved basket, wishlist etc. When complete the application will exit and need to be relaunched for the new environment to take effect";
        }

        //Display Dialog to ask if the user really wants to change environment
        new AlertDialog.Builder(environmentsActivity)
                .setTitle("Switch Environments")
                .setMessage(message)
                .setPositiveButton(
                        environmentsActivity.getResources().getString(android.R.string.ok),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // Stores the chosen environment, then wipes the app's data; the app
                            // exits once the cookies are gone.
                            EnvironmentSettings.setEnvironmentId(selectedEnvId);
                            // The name is looked up again from the id just stored. An id with no
                            // matching entry stores an empty name.
                            EnvironmentSettings.setEnvironmentName(findEnvironmentName(environmentsActivity.environments, EnvironmentSettings.getEnvironmentId()));
                            // The callback is handed to resetAppData, which passes it to the
                            // cookie removal. The toast and killApp run only when that callback is
                            // completed, not when resetAppData returns.
                            environmentsActivity.resetAppData(() -> {
                                Toast.makeText(environmentsActivity, "Cache cleared successfully.", Toast.LENGTH_SHORT).show();
                                ActionProcessor.killApp();
                            });
                        })
                .setNegativeButton(
                        android.R.string.cancel,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // Index 0 is the placeholder, so cancelling resets the spinner.
                            environmentsActivity.environmentSpinner.setSelection(PLACEHOLDER_POSITION);
                        }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environments);
        titleView = (TextView) findViewById(R.id.environment_label_title);
        environmentSpinner = (Spinner) findViewById(R.id.environment_spinner);
        containerLayout = (FrameLayout) findViewById(R.id.environment_container);

        Button btnScreenLayout = (Button)findViewById(R.id.btnScreenLayout);

        // set on-change listener
        environmentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the adapter and resetting to the placeholder both report position 0, and
                // this guard stops either from opening the dialog.
                if (PLACEHOLDER_POSITION == position) {
                    return;
                }

                // The adapter position maps straight to the list index because the placeholder was
                // inserted into the same list the adapter wraps.
                Environments.Environment env = (Environments.Environment) environmentSpinner.getAdapter().getItem(position);
                showSwitchDialog(EnvironmentsActivity.this, env.getEnvironmentId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing
            }
        });

        // The list arrives through a callback, so environments and the adapter are set only once
        // it runs. The placeholder is added to that same list object.
        EnvironmentSettings.getEnvironments(environments -> {
            // Placeholder entry shown first in the drop-down
            Environments.Environment defaultEnvironment = new Environments.Environment();
            defaultEnvironment.setEnvironmentName("Select an Environment");
            environments.add(PLACEHOLDER_POSITION, defaultEnvironment);
            this.environments = environments;
            environmentSpinner.setAdapter(new EnvironmentAdapter(this, R.layout.environment_drop_down_layout, 0, environments));
            // Without a stored environment, fall back to the production one
            if (TextUtils.isEmpty(EnvironmentSettings.getEnvironmentId())) {
                // There is no break, so if several entries are marked production, the last one in
                // list order is the one stored.
                for (Environments.Environment environment : environments) {
                    if (environment.isProduction()) {
                        EnvironmentSettings.setEnvironmentId(environment.getEnvironmentId());
                        EnvironmentSettings.setEnvironmentName(environment.getEnvironmentName());
                    }
                }
            }
        });
    }

    /**
     * Only receives events between onStart and onStop, because registration happens only in that
     * window.
     */
    @Subscribe
    public void onSettingsDownloadedEvent(final SettingsDownloadedEvent event) {
        // New settings only take effect after the application is relaunched
        ActionProcessor.killApp();
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Deletes all files below the given one; directories themselves are kept
    public static void deleteRecursively(File file) throws IOException {
        // Children are deleted depth first. The first file that fails to delete throws and stops
        // the walk, so siblings after it are left in place.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                deleteRecursively(f);
            }
        } else if (!file.delete()) {
            // For example, a read-only file in a subdirectory aborts the whole call. resetAppData
            // catches this, prints it and goes on to the next directory.
            throw new FileNotFoundException("Failed to delete file: " + file);
        }
    }

    /**
     * Matches ids case-sensitively in list order and returns the first hit. The placeholder entry
     * is scanned too.
     */
    public static String findEnvironmentName(final Environments environments,
                                             final String envId) {
        for (final Environments.Environment environment : environments) {
            if (envId.equals(environment.getEnvironmentId())) {
                return environment.getEnvironmentName();
            }
        }

        // An empty string, not null, so the dialog message and the stored name still build when
        // the id is unknown.
        return "";
    }

    /**
     * commit() writes the cleared preferences synchronously, so they are on disk before the
     * completion callback kills the process.
     */
    @SuppressLint("ApplySharedPref")
    public final void resetAppData(CompletionCallback callback) {

        // Wipe Http cache
        try {
            HttpClientHolder apiClient = HttpClientHolder.INSTANCE;
            // cache() is null when the client was built without an HTTP cache, and then there is
            // nothing to evict.
            if (apiClient.getOkHttpClient().cache() != null) {
                apiClient.getOkHttpClient().cache().evictAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Directory: /data/data/<applicationid>/files
        File filesDirectory = AppContextHolder.Companion.getContext().getFilesDir();
        // The files and cache directories are each wiped on their own, so an IOException in one
        // still lets the other and the steps after it run.
        if(filesDirectory.exists() && filesDirectory.isDirectory()) {
            try {
                deleteRecursively(filesDirectory);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Directory /data/data/<applicationid>/cache
        File cacheDirectory = AppContextHolder.Companion.getContext().getCacheDir();
        if(cacheDirectory.exists() && cacheDirectory.isDirectory()) {
            try {
                deleteRecursively(cacheDirectory);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // REMOVE ALL DATABASES
        for(String dbName : this.databaseList()) {
            // DO NOT WIPE OUT SETTINGS DATABASE OR CHUCK DATABASE!
            if("Settings.db".equals(dbName) ||
                    "chuck.db".equals(dbName)) {
                continue;
            }
            // Every database except the two names skipped above is deleted.
            this.deleteDatabase(dbName);
        }

        // Wipe default shared preferences
        PreferenceManager.getDefaultSharedPreferences(AppContextHolder.Companion.getContext())
                .edit()
                .clear()
                .commit();

        // Wipe Morelytics
        this.getSharedPreferences("MORELYTICS", Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();

        // Wipe Cookies (asynchronous)
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie removal finishes asynchronously, so the lines after this can run before the
        // cookies are gone. The callback completes once they are flushed.
        cookieManager.removeAllCookies((ValueCallback) new WebViewCallback(callback, 0));

        // Clear remaining app data
        AppContextHolder.Companion.getInstance().clearAppData();
    }

    /**
     * Told when resetAppData has finished wiping the cookies.
     */
    public interface CompletionCallback {
        /**
         * Called through the WebViewCallback that resetAppData hands to
         * CookieManager.removeAllCookies.
         */
        void complete();
    }

    /**
     * Inner class, so it needs an activity instance. It shows each entry's environment name
     * instead of ArrayAdapter's default text for the item.
     */
    public final class EnvironmentAdapter extends ArrayAdapter<Environments.Environment> {

        public EnvironmentAdapter(Context context, int resid, int textViewResourceId, List<Environments.Environment> objects) {
            super(context, resid, textViewResourceId, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {

            // With a text view resource id of 0, ArrayAdapter treats the whole row layout as a
            // TextView. This cast therefore requires environment_drop_down_layout's root to be a
            // TextView, and the same holds in getView.
            TextView label        = (TextView) super.getDropDownView(position, convertView, parent);

            label.setText(this.getItem(position).getEnvironmentName());

            return label;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView label    = (TextView) super.getView(position, convertView, parent);

            label.setText(this.getItem(position).getEnvironmentName());

            return label;
        }
    }
}
