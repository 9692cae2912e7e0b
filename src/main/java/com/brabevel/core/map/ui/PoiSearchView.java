/*
 * Wraps an autocomplete search bar whose suggestions come from PoiSuggestionsAdapter. Picking a
 * suggestion hides the soft keyboard, empties and unfocuses the bar, and hands the chosen group to
 * the map controller wrapped in a new PoiContainer. setController must be called before any
 * suggestion is picked, because the click listener uses the controller without a null check.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.brabevel.core.R;
import com.brabevel.core.map.adapter.PoiSuggestionsAdapter;
import com.brabevel.core.map.interfaces.Hideable;
import com.brabevel.core.map.interfaces.MapControllerEvents;
import com.brabevel.core.poi.models.PoiContainer;
import com.brabevel.core.poi.models.PoiGroup;

public class PoiSearchView extends FrameLayout implements Hideable {

    public AutoCompleteTextView textView;
    public PoiSuggestionsAdapter adapter;
    public MapControllerEvents controller;

    public PoiSearchView(Context context) {
        this(context, null);
    }

    public PoiSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoiSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_search, this);

        textView = (AutoCompleteTextView) findViewById(R.id.poi_search_bar);
        adapter = new PoiSuggestionsAdapter(context);
        textView.setAdapter(adapter);
        textView.setOnItemClickListener((adapterView, view, i, l) -> {
            hideKeyboard();

            // The group is read by the clicked position before the text is cleared, so it comes
            // from the suggestion list the user actually saw.
            PoiGroup poiGroup = adapter.getItem(i);
            textView.setText(null);
            textView.clearFocus();

            PoiContainer poiContainer = new PoiContainer(poiGroup);
            controller.setSelectedPoi(poiContainer);
        });
    }

    /**
     * Uses this view's window token, so the keyboard can only be hidden while the view is attached
     * to a window.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
    }

    public void setController(MapControllerEvents controller) {
        this.controller = controller;
    }

    @Override
    public void setVisibility(boolean show) {
        // Maps true to VISIBLE and false to GONE, so a hidden search bar also gives up its layout
        // space.
        setVisibility(show ? VISIBLE : GONE);
    }
}
