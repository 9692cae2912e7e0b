/*
 * Binds a list include whose root view is the ListView itself. bind casts the given view and
 * stores that one object as both root and dialogList, with no child lookup.
 */
package ui.binding;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/**
 * View Binding for the dialog list include — a single {@link ListView}.
 */
public final class DialogListBinding implements ViewBinding {
    /** The root ListView. */
    public final ListView root;
    public final ListView dialogList;

    public DialogListBinding(ListView root, ListView dialogList) {
        this.root = root;
        this.dialogList = dialogList;
    }

    public ListView getRoot() {
        return root;
    }

    @NonNull
    public static DialogListBinding bind(@NonNull View rootView) {
        // This runtime guard is needed because @NonNull is only an annotation. A view of another
        // type fails at the cast below with ClassCastException.
        if (rootView == null) throw new NullPointerException("rootView");
        ListView listView = (ListView) rootView;
        return new DialogListBinding(listView, listView);
    }
}
