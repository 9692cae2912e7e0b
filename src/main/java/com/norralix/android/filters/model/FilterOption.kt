package com.norralix.android.filters.model

import framework.utils.ViewUtils
import android.text.TextUtils
import java.util.regex.Pattern
import settings.NNSettings

data class FilterOption(val key: String, val optionName: String) : Comparable<FilterOption> {
    var selected = false

    /**
     * Checks whether the string is a whole number, allowing a leading minus sign.
     */
    private fun isInteger(s: String): Boolean {
        var radix = 10
        if (s.isEmpty()) return false

        for (i in s.indices) {
            if (i == 0 && s[i] == '-') {
                // A lone minus sign is not an integer.
                if (s.length == 1) return false
                else continue
            }
            if (Character.digit(s[i], radix) < 0) return false
        }
        return true
    }

    var optionCount: Int = -1

    init {
        optionCount = 1
    }

    override fun compareTo(other: FilterOption): Int {
        val optionNameIsInteger = isInteger(this.optionName)
        val otherIsInteger = isInteger(other.optionName)

        // The pattern comes from settings. The default takes the leading digits as group 1 and the
        // rest as group 2.
        val numberPattern = Pattern.compile(NNSettings.NNSettingsString("FilterOptionSortRegex", "^([\\d]+)(.*)"))
        val optionNumberMatcher = numberPattern.matcher(this.optionName)
        val otherNumberMatcher = numberPattern.matcher(other.optionName)

        if (optionNumberMatcher.find() && otherNumberMatcher.find()) {
            try {
                // if both start with numbers, compare those first
                val optionNumber = Integer.parseInt(optionNumberMatcher.group(1))
                // A digit run too long for Int makes parseInt throw, and the catch falls through
                // to the integer and plain-text rules below.
                val otherNumber = Integer.parseInt(otherNumberMatcher.group(1))
                // Numeric prefixes compare by value, so "9 ml" sorts before "10 ml", where a plain
                // string compare would put "10 ml" first.
                if (optionNumber > otherNumber) return 1
                if (optionNumber < otherNumber) return -1

                // if they are the same start number, now compare the rest of the string
                val optionRest = if (!TextUtils.isEmpty(optionNumberMatcher.group(2))) optionNumberMatcher.group(2) else ""
                val otherRest = if (!TextUtils.isEmpty(otherNumberMatcher.group(2))) otherNumberMatcher.group(2) else ""
                return optionRest.compareTo(otherRest, ignoreCase = true)
            } catch (nfe: Exception) {
                // continue on and check rest of sorting rules
            }
        } else {
            // can consider any options starting with numbers to be lower than other words, so put those first
            if (optionNumberMatcher.matches() && !otherNumberMatcher.matches()) return -1
            else if (!optionNumberMatcher.matches() && otherNumberMatcher.matches()) return 1
        }

        // Whole numbers, including negative ones, sort before other names.
        if (optionNameIsInteger && !otherIsInteger) return -1
        if (!optionNameIsInteger && otherIsInteger) return 1

        // case insensitive "normal" sort
        return optionName.compareTo(other.optionName, ignoreCase = true)
    }
}
