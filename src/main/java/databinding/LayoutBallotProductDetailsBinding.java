/*
 * Binds an already inflated layout with a LinearLayout root to typed fields for an image, its
 * progress bar and two text views. There is no inflate method, so a parent binding finds the
 * included view and passes it to bind. bind looks up each child by id and throws at the first one
 * that is absent. Only when all four are found does it build the holder, whose fields are final.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norralix.android.R;
import com.norralix.android.views.SFTextView;

/**
 * View Binding for the product part of a ballot ({@code layout_ballot_product_details.xml}),
 * included as {@code product_details} by toolbar_ballot_details: the image, its spinner, brand and
 * name.
 */
public final class LayoutBallotProductDetailsBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView fragmentProductImage;
    public final ProgressBar fragmentProductImageProgress;
    public final SFTextView fragmentProductBrand;
    public final SFTextView fragmentProductName;

    /**
     * Assigns the fields as given, with no null checks; going through bind is what ensures every
     * field refers to a view that was actually found.
     */
    public LayoutBallotProductDetailsBinding(LinearLayout root,
                                             ImageView fragmentProductImage,
                                             ProgressBar fragmentProductImageProgress,
                                             SFTextView fragmentProductBrand,
                                             SFTextView fragmentProductName) {
        this.root = root;
        this.fragmentProductImage = fragmentProductImage;
        this.fragmentProductImageProgress = fragmentProductImageProgress;
        this.fragmentProductBrand = fragmentProductBrand;
        this.fragmentProductName = fragmentProductName;
    }

    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutBallotProductDetailsBinding bind(@NonNull View rootView) {
        // One id variable is reused for every lookup, so the id handed to missingId is always the
        // one that just failed.
        int id;

        id = R.id.fragment_product_brand;
        SFTextView brand = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (brand == null) {
            throw missingId(rootView, id);
        }

        id = R.id.fragment_product_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw missingId(rootView, id);
        }

        id = R.id.fragment_product_image_progress;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (progress == null) {
            throw missingId(rootView, id);
        }

        id = R.id.fragment_product_name;
        SFTextView name = (SFTextView) ViewBindings.findChildViewById(rootView, id);
        if (name == null) {
            throw missingId(rootView, id);
        }

        // The cast throws ClassCastException when the bound view is not a LinearLayout; none of
        // the child lookups above check the root's own type.
        return new LayoutBallotProductDetailsBinding((LinearLayout) rootView, image, progress, brand, name);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View rootView, int id) {
        // getResourceName turns the numeric id into its "package:type/entry" name, so the message
        // names the view to look for in the layout.
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
