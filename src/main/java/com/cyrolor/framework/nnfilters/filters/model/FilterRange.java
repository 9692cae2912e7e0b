/*
 * Models one numeric filter range that Jackson fills from the "Min" and "Max" string properties,
 * ignoring any other property. calculateRangeName turns a range plus its criterion into display
 * text by choosing one of three templates and filling in prefix, bounds and suffix. getMin and
 * getMax give float bounds with defaults for a missing side, while count and enabled are plain
 * mutable state kept beside the range.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Collections;

import settings.NNSettings;

/**
 * Handle ranges for Filters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterRange implements Serializable {
    /**
     * Templates are read from settings once, when the class loads, so later settings changes do
     * not affect them.
     */
    private static final String RANGE_FORMAT = NNSettings.NNSettingsString("FilterRangeFormat", "{PREFIX}{MINVAL}{SUFFIX} - {PREFIX}{MAXVAL}{SUFFIX}", Collections.emptyMap());
    private static final String RANGE_NO_MIN_FORMAT = NNSettings.NNSettingsString("FilterRangeNoMinFormat", "Up to {PREFIX}{MAXVAL}{SUFFIX}", Collections.emptyMap());
    private static final String RANGE_NO_MAX_FORMAT = NNSettings.NNSettingsString("FilterRangeNoMaxFormat", "Over {PREFIX}{MINVAL}{SUFFIX}", Collections.emptyMap());
    @JsonProperty("Max")
    private String mMax;
    @JsonProperty("Min")
    private String mMin;

    private String mLabel;
    private int count;
    private boolean enabled;

    public static String calculateRangeName(FilterRange fr, FilterCriterion fc) {
        String result;
        // Example: Min null, Max "50", prefix "$" gives "Up to $50". When both bounds are null,
        // the full template is used and yields "$ - $".
        if (fr.getMinAsString() == null && fr.getMaxAsString() != null) {
            result = RANGE_NO_MIN_FORMAT;
        } else if (fr.getMaxAsString() == null && fr.getMinAsString() != null) {
            result = RANGE_NO_MAX_FORMAT;
        } else {
            result = RANGE_FORMAT;
        }

        // Null or empty values become "", so no placeholder text is left in the result.
        return result.replace("{PREFIX}", !TextUtils.isEmpty(fc.getPrefix()) ? fc.getPrefix() : "")
                .replace("{MINVAL}", !TextUtils.isEmpty(fr.getMinAsString()) ? fr.getMinAsString() : "")
                .replace("{MAXVAL}", !TextUtils.isEmpty(fr.getMaxAsString()) ? fr.getMaxAsString() : "")
                .replace("{SUFFIX}", !TextUtils.isEmpty(fc.getSuffix()) ? fc.getSuffix() : "");
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        // Stores "" in place of null, so later calls also never return null.
        if (mLabel == null)
            mLabel = "";
        return mLabel;
    }

    public float getMax() {
        if (mMax == null) {
            // An absent max counts as 999999999. A non-numeric string makes Float.valueOf throw
            // NumberFormatException.
            return Float.valueOf("999999999"); //largest
        } else {
            return Float.valueOf(mMax);
        }
    }

    public String getMaxAsString() {
        return mMax;
    }

    public float getMin() {
        if (mMin == null) {
            // An absent min counts as 0.
            return Float.valueOf("0");
        } else {
            return Float.valueOf(mMin);
        }
    }

    public String getMinAsString() {
        return mMin;
    }

    public void incrementCount() {
        this.count++;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }
}
