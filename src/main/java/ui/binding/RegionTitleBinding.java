/*
 * Binds the region title row. bind finds the SFTextView with R.id.region_title under the given
 * view, then casts that view to LinearLayout and wraps both. Unlike the other bindings here, the
 * root is kept in a private field and reached only through getRoot.
 */
package ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the region title row.
 */
public final class RegionTitleBinding implements ViewBinding {
    /**
     * The constructor does not check this value, so a null root passed directly would only show up
     * once getRoot's result is used.
     */
    @NonNull
    private final LinearLayout rootView;

    public final SFTextView title;

    public RegionTitleBinding(@NonNull LinearLayout rootView, SFTextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RegionTitleBinding bind(@NonNull View rootView) {
        int id;

        // The title lookup comes before the root cast, so a missing title is reported first.
        id = R.id.region_title;
        SFTextView title = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missingId(rootView, id);

        // The root must be a LinearLayout.
        LinearLayout root = (LinearLayout) rootView;
        return new RegionTitleBinding(root, title);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
