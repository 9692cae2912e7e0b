/*
 * Wraps the toolbar_ballot_details view tree. inflate builds it and optionally attaches it to a
 * parent. bind then resolves eleven rows, labels and values under the root, plus the
 * product_details include, which it hands to LayoutBallotProductDetailsBinding.bind so the
 * include's four views are checked as well. A missing id ends binding with a NullPointerException
 * naming that id; a failure inside the include names the id of the nested view. The holder keeps
 * the nested binding as productDetails instead of copying its views into its own fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the details row of a ballot draw ({@code toolbar_ballot_details.xml}) of
 * ToolbarBallotDetailsView: the product part ({@link LayoutBallotProductDetailsBinding}) and the
 * colour, size, date and status rows of the draw.
 */
public final class ToolbarBallotDetailsBinding implements ViewBinding {
    /**
     * This is the bound view itself cast to LinearLayout, not a child found by id.
     */
    public final LinearLayout root;
    /**
     * This is built from the view with id product_details; its getRoot() returns that included
     * LinearLayout, not this binding's root.
     */
    public final LayoutBallotProductDetailsBinding productDetails;
    public final LinearLayout ballotToBuyActiveHeader;
    public final LinearLayout ballotToBuyActiveColourGroup;
    public final SFTextView ballotToBuyActiveColourLabel;
    public final SFTextView ballotToBuyActiveColour;
    public final LinearLayout ballotToBuyActiveSizeGroup;
    public final SFTextView ballotToBuyActiveSizeLabel;
    public final SFTextView ballotToBuyActiveSize;
    public final SFTextView ballotToBuyActiveDateLabel;
    public final SFTextView ballotToBuyActiveDate;
    public final SFTextView ballotToBuyActiveStatusLabel;
    public final SFTextView ballotToBuyActiveStatus;

    /**
     * The parameter order differs from the lookup order in bind: header first, then colour
     * group/label/value, size group/label/value, date label/value and status label/value. Swapping
     * two SFTextView arguments still compiles, so bind's constructor call must be kept in step
     * with this list.
     */
    public ToolbarBallotDetailsBinding(LinearLayout root,
                                       LayoutBallotProductDetailsBinding productDetails,
                                       LinearLayout ballotToBuyActiveHeader,
                                       LinearLayout ballotToBuyActiveColourGroup,
                                       SFTextView ballotToBuyActiveColourLabel,
                                       SFTextView ballotToBuyActiveColour,
                                       LinearLayout ballotToBuyActiveSizeGroup,
                                       SFTextView ballotToBuyActiveSizeLabel,
                                       SFTextView ballotToBuyActiveSize,
                                       SFTextView ballotToBuyActiveDateLabel,
                                       SFTextView ballotToBuyActiveDate,
                                       SFTextView ballotToBuyActiveStatusLabel,
                                       SFTextView ballotToBuyActiveStatus) {
        this.root = root;
        this.productDetails = productDetails;
        this.ballotToBuyActiveHeader = ballotToBuyActiveHeader;
        this.ballotToBuyActiveColourGroup = ballotToBuyActiveColourGroup;
        this.ballotToBuyActiveColourLabel = ballotToBuyActiveColourLabel;
        this.ballotToBuyActiveColour = ballotToBuyActiveColour;
        this.ballotToBuyActiveSizeGroup = ballotToBuyActiveSizeGroup;
        this.ballotToBuyActiveSizeLabel = ballotToBuyActiveSizeLabel;
        this.ballotToBuyActiveSize = ballotToBuyActiveSize;
        this.ballotToBuyActiveDateLabel = ballotToBuyActiveDateLabel;
        this.ballotToBuyActiveDate = ballotToBuyActiveDate;
        this.ballotToBuyActiveStatusLabel = ballotToBuyActiveStatusLabel;
        this.ballotToBuyActiveStatus = ballotToBuyActiveStatus;
    }

    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolbarBallotDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // Passing false and adding the view afterwards makes inflate return the layout root
        // itself, so bind gets the LinearLayout while parent still supplies the layout params.
        View root = inflater.inflate(R.layout.toolbar_ballot_details, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent throws NullPointerException here even though
            // the parameter is @Nullable.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBallotDetailsBinding bind(@NonNull View rootView) {
        int id;

        // The lookups run in alphabetical order of id names rather than layout order. When several
        // views are missing, the message names the first in this sequence: with both date and
        // header missing, it reports ballot_to_buy_active_date.
        id = R.id.ballot_to_buy_active_colour;
        SFTextView colour = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (colour == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_colour_group;
        LinearLayout colourGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (colourGroup == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_colour_label;
        SFTextView colourLabel = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (colourLabel == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_date;
        SFTextView date = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (date == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_date_label;
        SFTextView dateLabel = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (dateLabel == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_header;
        LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (header == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_size;
        SFTextView size = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (size == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_size_group;
        LinearLayout sizeGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (sizeGroup == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_size_label;
        SFTextView sizeLabel = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (sizeLabel == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_status;
        SFTextView status = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (status == null) throw missingId(rootView, id);

        id = R.id.ballot_to_buy_active_status_label;
        SFTextView statusLabel = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (statusLabel == null) throw missingId(rootView, id);

        id = R.id.product_details;
        // The include is fetched as a plain View; its root type is checked by the cast inside the
        // nested bind.
        View productDetailsView = ViewBindings.findChildViewById(rootView, id);
        // A missing include throws here, naming product_details. If the include is present but
        // lacks one of its own views, the nested bind throws instead, naming
        // fragment_product_brand first when that one is missing.
        if (productDetailsView == null) throw missingId(rootView, id);
        // The include is bound last, so every outer view has already been verified before any
        // nested view is checked.
        LayoutBallotProductDetailsBinding productDetails = LayoutBallotProductDetailsBinding.bind(productDetailsView);

        // The cast throws ClassCastException if rootView is not a LinearLayout, and this only
        // happens after all twelve lookups have succeeded.
        return new ToolbarBallotDetailsBinding((LinearLayout) rootView, productDetails, header,
                colourGroup, colourLabel, colour, sizeGroup, sizeLabel, size, dateLabel, date,
                statusLabel, status);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // This gives the "package:type/entry" name of the id, so a missing nested view is reported
        // by its own id, not by product_details.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
