/*
 * Binds a single-label row from picker_textview_item: a LinearLayout root with one SFTextView
 * found by R.id.label. inflate creates the row and passes it to bind, which fails with a
 * NullPointerException naming the id if the label is missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the {@code picker_textview_item.xml} layout — a small
 * text-only row.
 */
public final class PickerTextItemBinding implements ViewBinding {
    /** Root LinearLayout. */
    public final LinearLayout root;
    public final SFTextView label;

    public PickerTextItemBinding(LinearLayout root, SFTextView label) {
        this.root = root;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * There is no single-argument inflate, so callers always pass parent and attachToParent. When
     * attachToParent is true, parent must be non-null, since addView is called on it after
     * inflating with attachToRoot false.
     */
    @NonNull
    public static PickerTextItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.picker_textview_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static PickerTextItemBinding bind(@NonNull View rootView) {
        // id is held in a variable so missingId can resolve its name. The root is cast only after
        // the lookup succeeds.
        int id = R.id.label;
        SFTextView label = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) throw missingId(rootView, id);
        return new PickerTextItemBinding((LinearLayout) rootView, label);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
