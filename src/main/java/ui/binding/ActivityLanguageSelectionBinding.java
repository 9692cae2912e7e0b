/*
 * Binds the views of activity_language_selection to typed fields: a LinearLayout root holding a
 * header include, the info text, the language RecyclerView and a button. inflate inflates the
 * layout and hands the root to bind. bind finds each child by id, throws a NullPointerException
 * naming the first missing id, and wraps the header include in a SelectionHeaderBinding.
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
import com.norralix.android.views.SFTextView;

/**
 * View Binding for activity_language_selection: the header, the info text, the language list and
 * the button of LanguageSelectionActivity.
 */
public final class ActivityLanguageSelectionBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, unlike the child views, which are public fields.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A nested binding for the included header layout, not a view.
     */
    public final SelectionHeaderBinding header;
    public final SFTextView headerInfoview;
    public final RecyclerView languageRecyclerview;
    public final Button button;

    public ActivityLanguageSelectionBinding(@NonNull LinearLayout rootView, SelectionHeaderBinding header,
                                            SFTextView headerInfoview, RecyclerView languageRecyclerview,
                                            Button button) {
        this.rootView = rootView;
        this.header = header;
        this.headerInfoview = headerInfoview;
        this.languageRecyclerview = languageRecyclerview;
        this.button = button;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageSelectionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflated without attaching and added afterwards, so the returned root is the layout's
        // own view; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_language_selection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLanguageSelectionBinding bind(@NonNull View rootView) {
        int id;

        // Checks run in this order and stop at the first absent id, so later views are not looked
        // up.
        id = R.id.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) throw missingId(rootView, id);
        // The include is found as a plain View and handed to SelectionHeaderBinding.bind.
        SelectionHeaderBinding header = SelectionHeaderBinding.bind(headerView);

        id = R.id.header_infoview;
        SFTextView headerInfoview = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (headerInfoview == null) throw missingId(rootView, id);

        id = R.id.language_recyclerview;
        RecyclerView languageRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (languageRecyclerview == null) throw missingId(rootView, id);

        id = R.id.button;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) throw missingId(rootView, id);

        // The root is cast to LinearLayout only after all four children are found; a root of any
        // other type fails at this cast.
        return new ActivityLanguageSelectionBinding((LinearLayout) rootView, header, headerInfoview,
                languageRecyclerview, button);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // The resolved resource name of the missing id goes into the exception message, so the
        // failure names the view rather than a bare number.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
