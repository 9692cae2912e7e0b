/*
 * Binds the spinner layout to its FrameLayout root, its spinner ImageView and its update TextView.
 * inflate inflates the layout unattached, attaches it on request and calls bind. bind looks up the
 * image and the text by id and throws a NullPointerException naming the first one missing. The
 * root is stored twice, as root and as spinnerLayout, so both fields point at the same view.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for the loading spinner include ({@code spinner.xml}).
 * <p>
 * Bound from an include (TelnoRa's base screen, the Waiting Room), so the root keeps the
 * include's id and is handed in directly as {@link #spinnerLayout}.
 */
public final class SpinnerBinding implements ViewBinding {
    public final FrameLayout root;
    public final FrameLayout spinnerLayout;
    public final ImageView spinnerImage;
    public final TextView spinnerUpdateText;

    public SpinnerBinding(FrameLayout root,
                          FrameLayout spinnerLayout,
                          ImageView spinnerImage,
                          TextView spinnerUpdateText) {
        this.root = root;
        this.spinnerLayout = spinnerLayout;
        this.spinnerImage = spinnerImage;
        this.spinnerUpdateText = spinnerUpdateText;
    }

    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpinnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the spinner root is neither attached nor given parent layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent,
                                         boolean attachToParent) {
        // Attaching is done by the addView below, not by the inflater, so the view is added once.
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.spinner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SpinnerBinding bind(@NonNull View rootView) {
        int id;

        // Only the two children are looked up by id. findChildViewById searches the root's
        // descendants, not the root itself.
        id = R.id.spinner_image;
        ImageView spinnerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (spinnerImage == null) {
            throw missingId(rootView, id);
        }

        id = R.id.spinner_update_text;
        TextView spinnerUpdateText = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (spinnerUpdateText == null) {
            throw missingId(rootView, id);
        }

        // The root is the spinner layout itself; an include may have replaced its id.
        FrameLayout spinnerLayout = (FrameLayout) rootView;
        // Passing the same FrameLayout twice keeps root and spinnerLayout identical, so a change
        // made through either field affects the one view.
        return new SpinnerBinding(spinnerLayout, spinnerLayout, spinnerImage, spinnerUpdateText);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Resolves the id to its full resource name for the message.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
