/*
 * Holds the journey-tracking entries that Gson writes under the key "events", in a synchronized
 * list so threads can add entries safely. The copy constructor snapshots another Entries object
 * entry by entry.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Entries {

    @SerializedName("events")
    private List<Entry> journeyTrackingEntries;

    public Entries() {
        journeyTrackingEntries = Collections.synchronizedList(new ArrayList<Entry>());
    }

    public List<Entry> getJourneyTrackingEntries() {
        return journeyTrackingEntries;
    }

    /**
     * Stores the list as given, so one set here is synchronized only if the caller passed a
     * synchronized list.
     */
    public void setJourneyTrackingEntries(List<Entry> journeyTrackingEntries) {
        this.journeyTrackingEntries = journeyTrackingEntries;
    }

    public Entries(final Entries oldEntries) {

        List<Entry> entries = new ArrayList<>();

        final List<Entry> source = oldEntries.journeyTrackingEntries;
        // Iterating a synchronized list needs a manual lock on it, or a concurrent add could throw
        // ConcurrentModificationException during the copy.
        synchronized (source) {
            for (Entry entry : source) {
                // Each Entry is copied, but its data map is shared with the original (see Entry's
                // copy constructor).
                entries.add(new Entry(entry));
            }
        }

        this.journeyTrackingEntries = Collections.synchronizedList(entries);
    }
}
