/*
 * Binds the layout_selection_header layout to its back ImageView and its two SFTextView titles.
 * The single inflate overload inflates the layout unattached, attaches it on request and calls
 * bind. bind can also wrap a header view that is already part of a layout. Each child is looked up
 * by id in turn, and the first missing one aborts binding with a NullPointerException that names
 * it.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for layout_selection_header: the back button, title and secondary title at the top
 * of a selection screen (included by activity_language_selection).
 */
public final class SelectionHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    public final ImageView back;
    public final SFTextView header;
    public final SFTextView secondaryHeader;

    public SelectionHeaderBinding(@NonNull LinearLayout rootView, ImageView back, SFTextView header,
                                  SFTextView secondaryHeader) {
        this.rootView = rootView;
        this.back = back;
        this.header = header;
        this.secondaryHeader = secondaryHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SelectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // The parent is used only for layout params. With attachToParent true it must be non-null,
        // because addView is called on it.
        View root = inflater.inflate(R.layout.layout_selection_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectionHeaderBinding bind(@NonNull View rootView) {
        int id;

        // The same id variable is reassigned for each lookup, so missingId reports the view that
        // was actually absent.
        id = R.id.back;
        ImageView back = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (back == null) throw missingId(rootView, id);

        id = R.id.header;
        // Cast to SFTextView, so a plain TextView with this id would throw ClassCastException
        // here.
        SFTextView header = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (header == null) throw missingId(rootView, id);

        id = R.id.secondary_header;
        SFTextView secondaryHeader = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryHeader == null) throw missingId(rootView, id);

        // Throws ClassCastException unless the root is a LinearLayout.
        return new SelectionHeaderBinding((LinearLayout) rootView, back, header, secondaryHeader);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
