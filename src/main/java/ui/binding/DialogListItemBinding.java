/*
 * Gives typed access to one row of the dialog list: a label text view and a selection image under
 * a LinearLayout root. inflate creates the row from dialog_list_item and passes it to bind. bind
 * looks up the two children and throws a NullPointerException naming whichever id is missing
 * first.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the {@code dialog_list_item.xml} layout — a row of the
 * dialog list.
 */
public final class DialogListItemBinding implements ViewBinding {
    /** Root LinearLayout. */
    public final LinearLayout root;
    public final SFTextView dialogListItemLabel;
    public final ImageView dialogListItemSelected;

    /**
     * Takes the views without checks; use bind or inflate to get references that have been
     * verified as present.
     */
    public DialogListItemBinding(LinearLayout root,
                                  SFTextView dialogListItemLabel,
                                  ImageView dialogListItemSelected) {
        this.root = root;
        this.dialogListItemLabel = dialogListItemLabel;
        this.dialogListItemSelected = dialogListItemSelected;
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Only the three-argument form exists here. Inflating with attachToRoot false keeps the row as
     * the returned view. When attachToParent is true, parent must be non-null, since addView is
     * then called on it.
     */
    @NonNull
    public static DialogListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_list_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static DialogListItemBinding bind(@NonNull View rootView) {
        // The label is checked before the selection image, and id always holds the current lookup
        // for missingId.
        int id;

        id = R.id.dialog_list_item_label;
        SFTextView label = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) throw missingId(rootView, id);

        id = R.id.dialog_list_item_selected;
        ImageView selected = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (selected == null) throw missingId(rootView, id);

        // The root cast runs last, after both children are found, so a missing child is reported
        // before a wrong root type.
        return new DialogListItemBinding((LinearLayout) rootView, label, selected);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
