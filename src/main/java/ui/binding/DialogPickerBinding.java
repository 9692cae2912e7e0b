/*
 * Binds the picker include: a FrameLayout root holding a WheelView found by R.id.dialog_picker. It
 * has no inflate method, so it only binds a view built elsewhere; DialogBaseBinding.bind passes it
 * the include view. A missing wheel throws a NullPointerException that names the resource.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.WheelView;

/**
 * View Binding for the dialog picker include — a {@link WheelView} inside a
 * FrameLayout.
 */
public final class DialogPickerBinding implements ViewBinding {
    /** Root FrameLayout. */
    public final FrameLayout root;
    public final WheelView picker;

    public DialogPickerBinding(FrameLayout root, WheelView picker) {
        this.root = root;
        this.picker = picker;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPickerBinding bind(@NonNull View rootView) {
        int id;

        // Single lookup, followed by the root cast, so a missing wheel is reported before a wrong
        // root type.
        id = R.id.dialog_picker;
        WheelView picker = (WheelView) ViewBindings.findChildViewById(rootView, id);
        if (picker == null) throw missingId(rootView, id);

        return new DialogPickerBinding((FrameLayout) rootView, picker);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
