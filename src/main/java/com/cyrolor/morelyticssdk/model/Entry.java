/*
 * One tracked journey event: a view shown, an action, a system event or data, stamped with a time
 * in seconds. Entries come from an Activity, Fragment or ViewTrackable for screen views, from
 * EntryBuilder for custom events, or from another Entry as a copy. Type strings come from the
 * Event constants, and System lists names for system events. Only @Expose fields are serialised.
 */
package com.cyrolor.morelyticssdk.model;

import android.app.Activity;
import android.app.Fragment;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import views.ViewTrackable;
@SuppressWarnings("WeakerAccess")
public class Entry implements Serializable {

    /**
     * Fixes the serialised form's version so instances stay readable when the class is recompiled.
     */
    private static final long serialVersionUID = 13234658931L;

    /**
     * Unix time in whole seconds, because the constructors convert currentTimeMillis with
     * TimeUnit, for example 1700000000123 ms becomes 1700000000.
     */
    @Expose
    private long timestamp;

    @Expose
    private String type;

    @Expose
    private String event;

    @Expose
    private Map<String, String> data;

    @Expose
    private String view;

    public Entry() {

    }

    public void addData(String key, String value) {
        getData().put(key, value);
    }

    /**
     * Created lazily, so addData works after the no-argument constructor or after setData(null).
     */
    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
        }
        return data;
    }

    public String getEvent() {
        return event;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getType() {
        return type;
    }

    public String getView() {
        return view;
    }


    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setView(String view) {
        this.view = view;
    }

    /**
     * Shallow copy: the data map is the same object, so putting into it on the copy also changes
     * the original.
     */
    public Entry(final Entry oldEntry) {
        this.timestamp = oldEntry.timestamp;
        this.view = oldEntry.view;
        this.type = oldEntry.type;
        this.event = oldEntry.event;
        this.data = oldEntry.data;
    }

    /**
     * The view name is the runtime class's simple name, so two classes with the same simple name
     * in different packages are recorded alike.
     */
    public Entry(final ViewTrackable fragment) {
        // java.lang.System is spelled out because the nested System interface below hides the
        // usual System within this class.
        this.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        this.setView(fragment.getClass().getSimpleName());
        this.setType(Event.TYPE_VIEW);
    }

    public Entry(final Activity activity) {
        this.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        this.setView(activity.getClass().getSimpleName());
        this.setType(Event.TYPE_VIEW);
    }

    public Entry(final Fragment fragment) {
        this.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));
        this.setView(fragment.getClass().getSimpleName());
        this.setType(Event.TYPE_VIEW);
    }

    /**
     * A null builder yields an entry with only the timestamp set and type, view and event left
     * null.
     */
    public Entry(final EntryBuilder entry) {
        this.setTimestamp(TimeUnit.MILLISECONDS.toSeconds(java.lang.System.currentTimeMillis()));

        if (entry != null) {
            this.setView(entry.view);
            this.setData(entry.data);
            this.setType(entry.type);
            this.setEvent(entry.event);
        }
    }

    /**
     * Values for the type field; EntryBuilder picks among them depending on which method was
     * called last.
     */
    public interface Event {

        String TYPE_VIEW = "view";
        String TYPE_ACTION = "action";
        String TYPE_SYSTEM = "system";
        String TYPE_DATA = "data";
    }

    /**
     * Each builder method overwrites type, so the last call wins: view("Home").addData("k","v")
     * gives "data", while addData("k","v").view("Home") gives "view".
     */
    public static class EntryBuilder {
        String view;
        /**
         * Starts empty, so entries built from a builder always carry a non-null map.
         */
        Map<String, String> data = new HashMap<>();
        String event;
        String type;

        public EntryBuilder() {
        }

        public EntryBuilder view(final String view) {
            this.view = view;
            this.type = Event.TYPE_VIEW;
            return this;
        }

        public EntryBuilder addData(final String key, final String value) {
            data.put(key, value);
            this.type = Event.TYPE_DATA;
            return this;
        }

        public EntryBuilder event(final String event, final String type) {
            this.event = event;
            this.type = type;
            return this;
        }

        /**
         * The built Entry shares this builder's data map, so adding data through the same builder
         * afterwards changes entries already built.
         */
        public Entry build() {
            return new Entry(this);
        }
    }

    /**
     * Event names used for app lifecycle, memory and orientation system events.
     */
    public interface System {

        String MEMORY_WARNING = "DidReceiveMemoryWarning";
        String ENTER_BACKGROUND = "DidEnterBackground";
        String ENTER_FOREGROUND = "WillEnterForeground";
        String ROTATED_PORTRAIT = "Rotated to Portrait";
        String ROTATED_LANDSCAPE = "Rotated to Landscape";
    }
}
