/*
 * Binds a region row: a ConstraintLayout root with a checked-state image, a flag image, name text
 * and currency text. It has no inflate method, so callers build the row elsewhere and pass its
 * root to bind. bind casts the root first, then checks the four child ids in turn and throws a
 * NullPointerException naming the first one missing. The root is stored twice, as root and as
 * container.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for a region row — a ConstraintLayout with flag, name,
 * currency and selected-state check.
 */
public final class RegionItemBinding implements ViewBinding {
    /** Root view; {@code container} is the same view. */
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final ImageView checked;
    public final SFTextView currency;
    public final ImageView flag;
    public final SFTextView name;

    /**
     * container comes before the child views in the parameter list; bind passes the root view for
     * both root and container.
     */
    public RegionItemBinding(ConstraintLayout root,
                            ConstraintLayout container,
                            ImageView checked,
                            SFTextView currency,
                            ImageView flag,
                            SFTextView name) {
        this.root = root;
        this.container = container;
        this.checked = checked;
        this.currency = currency;
        this.flag = flag;
        this.name = name;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RegionItemBinding bind(@NonNull View rootView) {
        int id;

        // The cast happens before any lookup, so a root of the wrong type throws
        // ClassCastException before any missing id can be reported.
        ConstraintLayout container = (ConstraintLayout) rootView;

        // Lookups run checked, currency, flag, then name, and the first null stops bind through
        // missingId.
        id = R.id.region_item_checked;
        ImageView checked = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (checked == null) throw missingId(rootView, id);

        id = R.id.region_item_currency;
        SFTextView currency = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (currency == null) throw missingId(rootView, id);

        id = R.id.region_item_flag;
        ImageView flag = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (flag == null) throw missingId(rootView, id);

        id = R.id.region_item_name;
        SFTextView nameView = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (nameView == null) throw missingId(rootView, id);

        return new RegionItemBinding(container, container, checked, currency,
                flag, nameView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
