/*
 * Wraps the toolbar_ballot view tree in typed references. inflate creates the tree, optionally
 * attaches it and hands it to bind. bind finds the arrow, brand and name under the root, and the
 * first one that is missing ends binding with a NullPointerException naming its id. The root is
 * not looked up by id; it fills both the root and container fields.
 */
package databinding;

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
 * View Binding for the header row of a ballot draw ({@code toolbar_ballot.xml}) of
 * ToolbarBallotView: brand, name and the arrow; the root is the clickable container.
 */
public final class ToolbarBallotBinding implements ViewBinding {
    /** Root view; {@code ballotToBuyHeaderContainer} is the same view. */
    public final LinearLayout root;
    public final LinearLayout ballotToBuyHeaderContainer;
    public final ImageView ballotToBuyHeaderArrow;
    public final SFTextView ballotToBuyHeaderBrand;
    public final SFTextView ballotToBuyHeaderName;

    public ToolbarBallotBinding(LinearLayout root,
                                LinearLayout ballotToBuyHeaderContainer,
                                ImageView ballotToBuyHeaderArrow,
                                SFTextView ballotToBuyHeaderBrand,
                                SFTextView ballotToBuyHeaderName) {
        this.root = root;
        this.ballotToBuyHeaderContainer = ballotToBuyHeaderContainer;
        this.ballotToBuyHeaderArrow = ballotToBuyHeaderArrow;
        this.ballotToBuyHeaderBrand = ballotToBuyHeaderBrand;
        this.ballotToBuyHeaderName = ballotToBuyHeaderName;
    }

    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBallotBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards makes inflate return
        // the layout's own root rather than parent, so bind receives the LinearLayout; parent
        // still supplies the layout params.
        View root = inflater.inflate(R.layout.toolbar_ballot, parent, false);
        if (attachToParent) {
            // parent is @Nullable, but with attachToParent true a null parent throws
            // NullPointerException here, so callers that attach must pass a parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBallotBinding bind(@NonNull View rootView) {
        int id;

        // The cast happens before any child lookup, so a root of another type throws
        // ClassCastException even if every child exists.
        LinearLayout container = (LinearLayout) rootView;

        id = R.id.ballot_to_buy_header_arrow;
        ImageView arrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (arrow == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_header_brand;
        SFTextView brand = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (brand == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_header_name;
        SFTextView name = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (name == null) throw missingId(rootView, id);

        // The same view is passed twice, so root and ballotToBuyHeaderContainer always refer to
        // one object.
        return new ToolbarBallotBinding(container, container, arrow, brand, name);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // getResourceName gives the "package:type/entry" form of the id, which is what the
        // exception message shows.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
