/*
 * Binds the activity_store_map layout to its MapView and close view. inflate builds the view tree
 * without attaching it, adds it to the parent when asked, then bind looks up both children by id.
 * A missing child stops binding with a NullPointerException naming the id, so a binding made by
 * bind holds both views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import com.norralix.android.R;

/**
 * View Binding for the store map screen ({@code activity_store_map.xml}): the map and the close
 * button.
 */
public final class ActivityStoreMapBinding implements ViewBinding {
    public final FrameLayout root;
    /** The map view. */
    public final MapView storeMap;
    /** The close button. */
    public final View storeMapClose;

    public ActivityStoreMapBinding(FrameLayout root, MapView storeMap, View storeMapClose) {
        this.root = root;
        this.storeMap = storeMap;
        this.storeMapClose = storeMapClose;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityStoreMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root is neither attached nor given parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoreMapBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Inflated unattached so the root is added exactly once, below, when attachToParent is
        // set. That case needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_store_map, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityStoreMapBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.store_map;
        MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
        if (map == null) {
            throw missingId(rootView, id);
        }

        id = R.id.store_map_close;
        // The close control is kept as a plain View, so any view type with this id binds.
        View close = ViewBindings.findChildViewById(rootView, id);
        if (close == null) {
            throw missingId(rootView, id);
        }

        // rootView must be a FrameLayout for this cast to succeed.
        return new ActivityStoreMapBinding((FrameLayout) rootView, map, close);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
