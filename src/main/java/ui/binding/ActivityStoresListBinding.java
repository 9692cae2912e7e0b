/*
 * Wraps the activity_stores_list layout, whose only bound view is its FrameLayout root. inflate
 * builds the layout without attaching it and adds it to the parent when asked. bind only casts the
 * root, so no child ids are checked.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.norralix.android.R;

/**
 * View Binding for the old store list screen ({@code activity_stores_list.xml}); StoresListActivity
 * reads only its root.
 */
public final class ActivityStoresListBinding implements ViewBinding {
    public final FrameLayout root;

    public ActivityStoresListBinding(FrameLayout root) {
        this.root = root;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityStoresListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityStoresListBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // A non-null parent is needed when attachToParent is true, since addView is then called on
        // it.
        View root = inflater.inflate(R.layout.activity_stores_list, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static ActivityStoresListBinding bind(@NonNull View rootView) {
        // Throws ClassCastException when the given view is not a FrameLayout.
        return new ActivityStoresListBinding((FrameLayout) rootView);
    }
}
