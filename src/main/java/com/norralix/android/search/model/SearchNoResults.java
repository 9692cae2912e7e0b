/*
 * List row model that carries the search term which produced no results; its view type is always
 * 0.
 */
package com.norralix.android.search.model;

import android.annotation.SuppressLint;

import com.norralix.android.utils.ViewType;

@SuppressLint("JsonIgnore")
public class SearchNoResults implements ViewType {
    private String term;

    public SearchNoResults(String term) {
        this.term = term;
    }

    public String getTerm() {
        return term;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
