/*
 * Wraps a body include whose root view is itself the SFTextView, so bind does no child lookup and
 * only casts the view it is given, storing it twice.
 */
package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

import com.norralix.android.views.SFTextView;

/**
 * View Binding for the dialog body include — a single {@link SFTextView}.
 */
public final class DialogBodyBinding implements ViewBinding {
    public final SFTextView root;
    public final SFTextView dialogTextView;

    public DialogBodyBinding(SFTextView root, SFTextView dialogTextView) {
        this.root = root;
        this.dialogTextView = dialogTextView;
    }

    public SFTextView getRoot() {
        return root;
    }

    @NonNull
    public static DialogBodyBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime, so a null argument is stopped here with the message
        // rootView, before the cast.
        if (rootView == null) throw new NullPointerException("rootView");
        SFTextView textView = (SFTextView) rootView;
        return new DialogBodyBinding(textView, textView);
    }
}
