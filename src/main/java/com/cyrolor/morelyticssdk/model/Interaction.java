package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.SerializedName;
import com.toolkit.analytics.SessionUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A class for capturing interactions at the feature level.
 */

public class Interaction {
    /**
     * These empty defaults last only until the constructor runs, which overwrites four of them
     * with its arguments. A null argument is stored as null.
     */
    public String sessionId = "";
    public String view = "";
    public String interaction = "";
    public String feature = "";
    public String data = "";
    /**
     * Gson writes this field under the key "timestamp" instead of the Java name timeStamp.
     */
    @SerializedName("timestamp") public String timeStamp = "";

    /**
     * Constructor
     *
     * @param view - The current view
     * @param interaction - The interaction to record
     * @param feature - The feature that is being interacted with
     * @param data - Any extra information to record
     */
    public Interaction(final String view, final String interaction, final String feature, final String data){
        // The session id is read once, when the object is built. A later session change does not
        // update this interaction.
        sessionId = SessionUtils.getSessionId();
        this.view = view;
        this.interaction = interaction;
        this.feature = feature;
        this.data = data;

        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // gives local time to the millisecond with a numeric zone offset such as +0100.
        // Locale.ROOT keeps the digits ASCII whatever the device locale.
        this.timeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT).format(new Date());
    }

    /**
     * Get the session id of this interaction.
     *
     * @return - The session id
     */
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Get the view of this interaction.
     *
     * @return - The view
     */
    public String getView() {
        return view;
    }

    /**
     * Get the interaction.
     *
     * @return - The interaction
     */
    public String getInteraction() {
        return interaction;
    }

    /**
     * Get the feature.
     *
     * @return - The feature
     */
    public String getFeature() {
        return feature;
    }

    /**
     * The data to store with this interaction.
     *
     * @return - The data
     */
    public String getData() {
        return data;
    }

    /**
     * Get the timestamp of this interaction when it was created.
     *
     * @return - The timestamp
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setSessionId(final String sessionId) {
        this.sessionId = sessionId;
    }

    public void setView(final String view) {
        this.view = view;
    }

    public void setInteraction(final String interaction) {
        this.interaction = interaction;
    }

    public void setFeature(final String feature) {
        this.feature = feature;
    }

    public void setData(final String data) {
        this.data = data;
    }

    public void setTimeStamp(final String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
