package com.cyrolor.framework.nnfilters.filters.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import settings.NNSettings;

/**
 * Holds data for a single Filter Option.
 */
public class FilterOption implements Serializable, Comparable<FilterOption> {

    private String key;
    private String optionName;
    private boolean selected;
    private int optionCount;

    /**
     * Basic constructor.
     *
     * @param key        The option key
     * @param optionName Option name
     * @param optionCount Option count
     */
    public FilterOption(String key, String optionName, int optionCount) {
        this.key = key;
        this.optionName = optionName;
        this.optionCount = optionCount;
    }

    /**
     * True only when every character is a decimal digit, so "", "-" and negative numbers such as
     * "-5" all return false.
     */
    private boolean isInteger(String spec) {
        if (spec.isEmpty() || spec.charAt(0) == '-' && spec.length() == 1) {
            return false;
        }
        for (int i = 0; i < spec.length(); i++) {
            if (Character.digit(spec.charAt(i), 10) < 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FilterOption)) {
            return false;
        }
        // Only the option name decides equality, ignoring case; key, count and selection are not
        // compared.
        return this.getOptionName().equalsIgnoreCase(((FilterOption) obj).getOptionName());
    }

    @Override
    public int hashCode() {
        if (optionName == null) {
            return 0;
        }
        int h = 0;
        for (int i = 0; i < optionName.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(optionName.charAt(i)));
        }
        return h;
    }

    public String getKey() {
        return key;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public String getOptionName() {
        return optionName;
    }

    public void incrementOptionCount() {
        optionCount++;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOptionCount(int optionCount) {
        this.optionCount = optionCount;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int compareTo(FilterOption another) {
        boolean me = isInteger(this.optionName);
        boolean him = isInteger(another.optionName);

        // The pattern is read from settings on every comparison. Group 1 must capture the leading
        // number and group 2 the rest, e.g. "10cm" gives "10" and "cm".
        String regex = NNSettings.NNSettingsString("FilterOptionSortRegex", "^([\\d]+)(.*)", Collections.emptyMap());
        Pattern p = Pattern.compile(regex);
        Matcher myMatcher = p.matcher(this.optionName);
        Matcher hisMatcher = p.matcher(another.optionName);

        //This is the case that both strings match our regex (by default, start with a number)
        if (myMatcher.find() && hisMatcher.find()) {
            //have regex matches for both sides, parse them then sort
            try {
                // Compares numerically, so "2 Pack" sorts before "10 Pack" even though "1" < "2"
                // as text. If parsing fails, such as for a number too big for an int, the plain
                // comparison below decides.
                int myNumber = Integer.parseInt(myMatcher.group(1));
                int hisNumber = Integer.parseInt(hisMatcher.group(1));

                if (myNumber > hisNumber) {
                    return 1;
                } else if (myNumber < hisNumber) {
                    return -1;
                } else {
                    //we have the same integer values in the string, so compare what remains
                    String whatRemains = (!TextUtils.isEmpty(myMatcher.group(2))) ? myMatcher.group(2) : "";
                    String hisRemains = (!TextUtils.isEmpty(hisMatcher.group(2))) ? hisMatcher.group(2) : "";

                    return whatRemains.compareToIgnoreCase(hisRemains);
                }
            } catch (Exception e) {
                //fall through to the simpler comparison below
            }
        } else if (myMatcher.matches() && !hisMatcher.matches()) {
            // Reached when at least one find failed; a name the pattern matches in full sorts
            // before one it does not.
            return -1;
        } else if (!myMatcher.matches() && hisMatcher.matches()) {
            return 1;
        }

        //if it's not a regex match, we need to do the following, in order:
        //Integers vs Non-Integers: Integers come first, full stop.
        //Otherwise: run compareToIgnoreCase
        if (me && !him) {
            // I am numeric, he is not
            return -1;
        } else if (!me && him) {
            // He is numeric, I am not
            return 1;
        }

        //null checks before comparing the names
        if (this.optionName != null && another.optionName != null) {
            // Names with no numeric ordering are sorted alphabetically, ignoring case, so "apple"
            // comes before "Banana".
            return this.optionName.compareToIgnoreCase(another.optionName);
        } else {
            return 0;
        }
    }
}
