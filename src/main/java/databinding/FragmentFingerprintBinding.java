/*
 * Gives typed access to the views of fragment_fingerprint. inflate creates the tree and bind
 * collects the animation view, title and description by id. bind throws if any of them is missing,
 * so a returned binding has all three set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norralix.android.R;

/**
 * View Binding for fragment_fingerprint: the animation, title and detail text of
 * FingerprintFragment.
 */
public final class FragmentFingerprintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The layout id is onboarding_gif, but the view is a LottieAnimationView and is cast to that
     * type in bind.
     */
    public final LottieAnimationView onboardingGif;
    public final TextView title;
    public final TextView description;

    public FragmentFingerprintBinding(@NonNull LinearLayout rootView, LottieAnimationView onboardingGif,
                                      TextView title, TextView description) {
        this.rootView = rootView;
        this.onboardingGif = onboardingGif;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFingerprintBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The parent is used only for layout params during inflation. The actual attach happens in
        // the next step, and that step needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_fingerprint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFingerprintBinding bind(@NonNull View rootView) {
        int id;

        // The checks stop at the first missing id, so the exception names only that one view even
        // if later ones are also absent.
        id = R.id.onboarding_gif;
        LottieAnimationView onboardingGif = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
        if (onboardingGif == null) throw missingId(rootView, id);

        id = R.id.title;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) throw missingId(rootView, id);

        id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (description == null) throw missingId(rootView, id);

        // The root is cast without a check; if the layout root is not a LinearLayout, this throws
        // ClassCastException instead of the missing-view error.
        return new FragmentFingerprintBinding((LinearLayout) rootView, onboardingGif, title, description);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // getResourceName gives the full package:type/entry name, which makes the failing view
        // easy to find in the layout.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
