/*
 * Shows a follow or unfollow control for the product's brand. bindBrand reads the brand from the
 * product details, asks ViewUtils whether it is followed, and sets the label and icon to match.
 * bind does that once, then attaches a click handler that follows or unfollows through ViewUtils
 * and calls bindBrand again to redraw. Every constructor inflates the binding, so bind can run on
 * any constructed instance.
 */
package com.norralix.android.shop.productdetails.viewholders;

import app.core.shared.data.utils.ViewUtils;
import app.core.shared.databinding.ViewPdpAddToBrandsBinding;
import app.core.shared.tracking.InteractionTracker;
import app.nn.framework.core.utils.LocalisedStrings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.norralix.android.R;
import com.norralix.android.shop.productdetails.ProductDetailsActivity;
import com.norralix.android.shop.productdetails.model.BrandData;
import com.norralix.android.shop.productdetails.model.ProductDetails;

public class PdpAddToBrandsView extends RelativeLayout {

    public ViewPdpAddToBrandsBinding binding;
    public BrandData brandData;
    /**
     * Whether the brand is followed, as last read by bindBrand or flipped by the click handler.
     */
    public boolean following;

    public PdpAddToBrandsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateBinding(context);
    }

    public PdpAddToBrandsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateBinding(context);
    }

    public PdpAddToBrandsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inflateBinding(context);
    }

    public PdpAddToBrandsView(Context context) {
        super(context);
        inflateBinding(context);
    }

    /**
     * Inflates the layout and attaches it to this view, so binding is non-null from construction
     * on.
     */
    public final void inflateBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewPdpAddToBrandsBinding.inflate(inflater, this, true);
    }

    public void bind(ProductDetails productDetails) {
        bindBrand(productDetails);

        binding.followButton.setOnClickListener(view -> {
            if (following)
                ViewUtils.unFollowBrand(brandData,true);
            else  {
                // Only following is tracked as an interaction; the brand name in the tracking
                // string falls back to an empty string when the brand or its name is missing.
                ViewUtils.followBrand(ProductDetailsActivity.class.getSimpleName(),brandData,true);
                InteractionTracker.trackInteraction(ProductDetailsActivity.class.getSimpleName(), "INTERACTION_PDP_FOLLOWS", "INTERACTION_FEATURE_PDP",
                      LocalisedStrings.string("InteractionTrackingBrandsJSONString").replace("{BRANDS}",
                              brandData != null && brandData.getName() != null ? brandData.getName() :""));
            }
            // Flips the flag; bindBrand then reassigns it from ViewUtils.isFollowing and redraws
            // the label and icon.
            following = following ^ true;
            bindBrand(productDetails);
        });
    }

    public final void bindBrand(ProductDetails productDetails) {
        brandData = productDetails.getBrandData();
        // A missing brand or brand id is looked up as an empty string rather than null.
        following = ViewUtils.isFollowing(brandData != null && brandData.getId() != null ? brandData.getId() : "");

        String str = following ? LocalisedStrings.string("RemoveBrandFromFavourites") : LocalisedStrings.string("AddBrandToFavourites");
        // The {BRAND} placeholder is filled from the product's brand text, not from brandData.
        binding.followText.setText(str.replace("{BRAND}", productDetails.getBrand()));
        binding.followIcon.setImageResource(following ? R.drawable.icn_tick_on : R.drawable.icn_add);
    }

}
