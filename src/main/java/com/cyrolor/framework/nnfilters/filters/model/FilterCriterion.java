/*
 * Models one filter criterion read from JSON. Each definition field is bound through its
 * @JsonProperty name, unknown properties are skipped, and the two @JsonIgnore fields hold state
 * set at run time through setEnabled and setFilterOptions. JSON's ignore rule does not reach Java
 * serialization, so the run-time state travels with the object. A non-empty range or option list
 * therefore needs FilterRange or FilterOption to be Serializable too, or writing it throws
 * NotSerializableException.
 */
package com.cyrolor.framework.nnfilters.filters.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of a filter definition: what is filtered (key, type) and how its options are shown
 * and combined. Passed between the filter fragments as a Serializable argument.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FilterCriterion implements Serializable {

    @JsonProperty("Label")
    private String mLabel;
    @JsonProperty("Key")
    private String mKey;
    @JsonProperty("Type")
    private String mType;
    /**
     * The primitive fields (this flag, DecimalPlaces, MatchAllWords and CaseSensitive) read false
     * or 0 when the JSON omits them, while the String and list fields stay null.
     */
    @JsonProperty("AllowMultiSelect")
    private boolean mAllowedMultiSelect;
    @JsonProperty("MultiValueSeparator")
    private String mMultiSeparator;
    @JsonProperty("SecondaryMultiValueSeparator")
    private String mSecondaryMultiValueSeparator;
    @JsonProperty("NoSelectionText")
    private String mNoSelectionText;
    @JsonProperty("ShortKeyName")
    private String mShortKeyName;
    @JsonProperty("DecimalPlaces")
    private int mDecimalPlaces;
    @JsonProperty("Keys")
    private List<String> mKeys;
    @JsonProperty("Ranges")
    private ArrayList<FilterRange> mRanges;
    @JsonProperty("Prefix")
    private String mPrefix;
    @JsonProperty("Suffix")
    private String mSuffix;
    @JsonProperty("Placeholder")
    private String mPlaceholder;
    @JsonProperty("MatchAllWords")
    private boolean mMatchAllWords;
    @JsonProperty("CaseSensitive")
    private boolean mCaseSensitive;
    @JsonProperty("TrueValue")
    private String trueValue;

    // Runtime state, not part of the definition.
    @JsonIgnore
    private boolean enabled;
    /**
     * This list and the enabled flag are not transient, so Java serialization carries them even
     * though JSON reading ignores them.
     */
    @JsonIgnore
    private ArrayList<FilterOption> filterOptions;

    /**
     * Label, Key and Type have no setter here, so their values come from JSON reading.
     */
    public String getLabel() {
        return mLabel;
    }

    public String getKey() {
        return mKey;
    }

    public String getType() {
        return mType;
    }

    public boolean isAllowedMultiSelect() {
        return mAllowedMultiSelect;
    }

    /**
     * Setters keep the field's m prefix while most getters drop it. Under JavaBeans naming, this
     * pair therefore names two properties: allowedMultiSelect and mAllowedMultiSelect.
     */
    public void setmAllowedMultiSelect(boolean allowedMultiSelect) {
        this.mAllowedMultiSelect = allowedMultiSelect;
    }

    public String getMultiSeparator() {
        return mMultiSeparator;
    }

    public void setmMultiSeparator(String multiSeparator) {
        this.mMultiSeparator = multiSeparator;
    }

    /**
     * This is the one getter that keeps the m prefix, matching its setter.
     */
    public String getmSecondaryMultiValueSeparator() {
        return mSecondaryMultiValueSeparator;
    }

    public void setmSecondaryMultiValueSeparator(String secondaryMultiValueSeparator) {
        this.mSecondaryMultiValueSeparator = secondaryMultiValueSeparator;
    }

    public String getNoSelectionText() {
        return mNoSelectionText;
    }

    public void setmNoSelectionText(String noSelectionText) {
        this.mNoSelectionText = noSelectionText;
    }

    public String getShortKeyName() {
        return mShortKeyName;
    }

    public void setmShortKeyName(String shortKeyName) {
        this.mShortKeyName = shortKeyName;
    }

    public int getDecimalPlaces() {
        return mDecimalPlaces;
    }

    public void setmDecimalPlaces(int decimalPlaces) {
        this.mDecimalPlaces = decimalPlaces;
    }

    /**
     * This returns the stored list itself, not a copy, so a caller's changes to it change this
     * criterion; the same holds for getRanges and getFilterOptions.
     */
    public List<String> getKeys() {
        return mKeys;
    }

    public void setmKeys(List<String> keys) {
        this.mKeys = keys;
    }

    public ArrayList<FilterRange> getRanges() {
        return mRanges;
    }

    public void setmRanges(ArrayList<FilterRange> ranges) {
        this.mRanges = ranges;
    }

    public String getPrefix() {
        return mPrefix;
    }

    public void setmPrefix(String prefix) {
        this.mPrefix = prefix;
    }

    public String getSuffix() {
        return mSuffix;
    }

    public void setmSuffix(String suffix) {
        this.mSuffix = suffix;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public void setmPlaceholder(String placeholder) {
        this.mPlaceholder = placeholder;
    }

    /**
     * The method is named without get or is, so JavaBeans tools do not see it as a getter for the
     * MatchAllWords flag.
     */
    public boolean shouldMatchAllWords() {
        return mMatchAllWords;
    }

    public void setmMatchAllWords(boolean matchAllWords) {
        this.mMatchAllWords = matchAllWords;
    }

    public boolean isCaseSensitive() {
        return mCaseSensitive;
    }

    public void setmCaseSensitive(boolean caseSensitive) {
        this.mCaseSensitive = caseSensitive;
    }

    public String getTrueValue() {
        return trueValue;
    }

    /**
     * The field has no m prefix, so this setter and its getter follow the plain bean form.
     */
    public void setTrueValue(String trueValue) {
        this.trueValue = trueValue;
    }

    /**
     * This is false for every freshly read criterion, since JSON never sets it and a boolean
     * starts false.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * The list is null until setFilterOptions is called, because JSON reading leaves it unset.
     */
    public ArrayList<FilterOption> getFilterOptions() {
        return filterOptions;
    }

    public void setFilterOptions(ArrayList<FilterOption> filterOptions) {
        this.filterOptions = filterOptions;
    }
}
