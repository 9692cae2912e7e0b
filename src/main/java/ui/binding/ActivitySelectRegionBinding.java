/*
 * Turns the activity_select_region layout into typed references to its RecyclerView and Button.
 * Both inflate overloads inflate the layout without attaching it, add it to the parent when asked,
 * and hand the root to bind. bind looks up each required child by id and throws as soon as one is
 * missing. The binding only holds the views and keeps no other state.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for activity_select_region: the country list and the apply button of
 * SelectRegionActivity.
 */
public final class ActivitySelectRegionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final RecyclerView countryRecyclerview;
    public final Button applyButton;

    public ActivitySelectRegionBinding(@NonNull LinearLayout rootView, RecyclerView countryRecyclerview,
                                       Button applyButton) {
        this.rootView = rootView;
        this.countryRecyclerview = countryRecyclerview;
        this.applyButton = applyButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectRegionBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent is passed only so LayoutInflater can build matching layout params for the
        // root. Attaching is done by hand below, so attachToParent true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.activity_select_region, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectRegionBinding bind(@NonNull View rootView) {
        int id;

        // id is reused for each lookup so missingId names whichever view was not found.
        // findChildViewById looks only among the root's children and their descendants.
        id = R.id.country_recyclerview;
        RecyclerView countryRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (countryRecyclerview == null) throw missingId(rootView, id);

        id = R.id.apply_button;
        Button applyButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (applyButton == null) throw missingId(rootView, id);

        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ActivitySelectRegionBinding((LinearLayout) rootView, countryRecyclerview, applyButton);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // getResourceName gives the full package:type/entry name, so the message points at the
        // exact layout id. The exception is returned rather than thrown so each caller can write
        // throw.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
