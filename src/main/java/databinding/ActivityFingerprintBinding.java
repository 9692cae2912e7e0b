/*
 * Gives typed access to the views of the activity_fingerprint layout. inflate builds the view tree
 * and passes it to bind, which finds the fragment container and the two buttons by id and wraps
 * them with the root. Construction only succeeds once all three views are found, so no field is
 * ever null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;

/**
 * View Binding for activity_fingerprint: FingerprintActivity's fragment container and its enable and
 * do-not-enable buttons.
 */
public final class ActivityFingerprintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Assigned once in the constructor; bind never passes null here, so callers can use the field
     * without checks.
     */
    public final FrameLayout fingerprintContainer;
    public final Button enableFingerprint;
    public final Button doNotEnable;

    public ActivityFingerprintBinding(@NonNull LinearLayout rootView, FrameLayout fingerprintContainer,
                                      Button enableFingerprint, Button doNotEnable) {
        this.rootView = rootView;
        this.fingerprintContainer = fingerprintContainer;
        this.enableFingerprint = enableFingerprint;
        this.doNotEnable = doNotEnable;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The view is inflated with attach set to false so the parent can still supply layout
        // params, then added by hand below. A true flag with a null parent therefore fails at
        // addView.
        View root = inflater.inflate(R.layout.activity_fingerprint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFingerprintBinding bind(@NonNull View rootView) {
        int id;

        // Lookups run in this fixed order, so if several ids are absent the exception names the
        // first one, the fragment container.
        id = R.id.fingerprint_container;
        FrameLayout fingerprintContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (fingerprintContainer == null) throw missingId(rootView, id);

        id = R.id.enable_fingerprint;
        Button enableFingerprint = (Button) ViewBindings.findChildViewById(rootView, id);
        if (enableFingerprint == null) throw missingId(rootView, id);

        id = R.id.do_not_enable;
        Button doNotEnable = (Button) ViewBindings.findChildViewById(rootView, id);
        if (doNotEnable == null) throw missingId(rootView, id);

        // The root is cast without a check, so a layout whose root is not a LinearLayout throws
        // ClassCastException here.
        return new ActivityFingerprintBinding((LinearLayout) rootView, fingerprintContainer, enableFingerprint, doNotEnable);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // Converts the numeric id into its package-qualified resource name so the error message
        // says which view is missing.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
