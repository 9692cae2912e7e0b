/*
 * Binds one row of the app language list: a RelativeLayout root with a checkbox image and language
 * text. bind checks the two child ids and casts the root once, storing that same object as both
 * root and container. inflate creates the row from app_language_row and passes it to bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for a row of the app language list
 * ({@code app_language_row.xml}).
 */
public final class LanguageRowBinding implements ViewBinding {
    /** Root view; {@code container} is the same view. */
    public final RelativeLayout root;
    public final ImageView checkbox;
    public final RelativeLayout container;
    public final SFTextView languageText;

    /**
     * root and container are separate parameters. bind passes the same view to both, but a direct
     * caller of the constructor may pass different views.
     */
    public LanguageRowBinding(RelativeLayout root,
                             ImageView checkbox,
                             RelativeLayout container,
                             SFTextView languageText) {
        this.root = root;
        this.checkbox = checkbox;
        this.container = container;
        this.languageText = languageText;
    }

    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflating with attachToRoot false returns the row instead of parent, and attaching is then
     * done by hand. parent must be non-null whenever attachToParent is true.
     */
    @NonNull
    public static LanguageRowBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(R.layout.app_language_row, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static LanguageRowBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.language_checkbox;
        ImageView checkbox = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (checkbox == null) throw missingId(rootView, id);

        // The root cast sits between the two lookups. A wrong root type therefore throws
        // ClassCastException only after the checkbox is found, and before the text is looked up.
        RelativeLayout container = (RelativeLayout) rootView;

        id = R.id.language_text;
        SFTextView language = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (language == null) throw missingId(rootView, id);

        // container is passed twice, filling both the root and the container field.
        return new LanguageRowBinding(container, checkbox, container, language);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
