/*
 * Renders one item of a product collection: image, brand and name, a wishlist button, colour and
 * size pickers, prices, and a bundle checkbox or out-of-stock label. bind first settles the item's
 * selected colour and size from what is in stock. It then takes the variant to display from that
 * selection and derives prices and stock state from it, so the selection steps must run before the
 * price block. Pickers and buttons write back into the CollectionItem itself, which is the state
 * the handlers share.
 */
package com.norralix.android.shop.productdetails.viewholders;

import app.core.shared.data.utils.ViewUtils;
import app.core.shared.databinding.ViewPdpCollectionBinding;
import app.core.shared.settings.CountryManager;
import app.core.shared.shop.product.details.ProductDetailsUtils;
import app.core.shared.tracking.InteractionTracker;
import app.core.shared.ui.dialogs.AlertDialogBuilder;
import app.core.shared.wishlist.WishlistManager;
import app.util2.DisplayUtils;
import app.nn.framework.core.utils.LocalisedStrings;
import a.m.a.y_2;

import a0.b.a.c;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyrolor.framework.nnviews.imaging.NNImageView;
import com.norralix.android.R;
import com.norralix.android.shop.productdetails.model.CollectionItem;
import com.norralix.android.shop.productdetails.model.Colour;
import com.norralix.android.shop.productdetails.model.PDPEvents;
import com.norralix.android.shop.productdetails.model.Variant;
import com.norralix.android.views.PriceView;

import java.util.ArrayList;
import java.util.List;

import v.g.f.a_2;
import v.u.p;

public class PdpCollectionView extends RelativeLayout {

    public static final String TAG = PdpCollectionView.class.getSimpleName();

    public ViewPdpCollectionBinding binding;

    /**
     * Stock state of the displayed variant, set near the end of each bind; true until the first
     * bind.
     */
    public boolean inStock = true;

    public PdpCollectionView(Context context) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewPdpCollectionBinding.inflate(inflater,this,true);
    }

    /**
     * Inflates a fresh, unattached price view on each call; callers add it to priceContainer.
     */
    private PriceView getPriceView() {
        return (PriceView) LayoutInflater.from(getContext()).inflate(R.layout.view_main_details_price_text,binding.priceContainer,false);
    }

    /**
     * Items with neither a colour nor a variant selected get their variants initialised before
     * anything is read from them.
     */
    public void bind(final CollectionItem item) {
        if (item.getSelectedColor() == null && item.getSelectedVariant() == null)
            item.updateVariants();

        binding.itemContainer.setOnClickListener(v -> c.getDefault().post(item));

        if (!TextUtils.isEmpty(item.getImageID())) {
            // Fills the placeholders of the base image URL template; width and height are 114 and
            // 126 dp converted to pixels.
            String url = LocalisedStrings.url("BaseImageUrl").replace("{IMAGEIDALT}", item.getAltImage())
                    .replace("{IMAGEID}", item.getImageID())
                    .replace("{WIDTH}",String.valueOf(DisplayUtils.convertDpToPixel(114)))
                    .replace("{HEIGHT}",String.valueOf(DisplayUtils.convertDpToPixel(126)));

            binding.imageProgress.setVisibility(VISIBLE);

            // The placeholder drawable name ends with the current language code. getIdentifier
            // returns 0 when no drawable has that name, so an error image is set only for a
            // resource that was found.
            String imageName = "img_pdp_placeholder_".concat(CountryManager.getInstance().getLanguageCode());
            NNImageView.ImageLoader load = NNImageView.init(binding.productImage);
            load.load(url);
            Integer placeholderId = getContext().getResources().getIdentifier(imageName,"drawable",getContext().getPackageName());
            if (placeholderId instanceof Integer && placeholderId.intValue() != 0) {
                y_2 creator = load.request.creator;
                if (creator != null)
                    creator.error(placeholderId.intValue());
            } else if ((Object) placeholderId instanceof Drawable) {
                y_2 creator = load.request.creator;
                if (creator != null)
                    creator.error((Drawable) (Object) placeholderId);
            }
            // The progress indicator is hidden whether the download succeeds or fails.
            load.setCallback(new NNImageView.DownloadCallback() {
                @Override
                public void onImageDownloaded() {
                    binding.imageProgress.setVisibility(GONE);
                }
                @Override
                public void onImageDownloadFailed() {
                    binding.imageProgress.setVisibility(GONE);
                }
            });
            load.fetch();
        }

        binding.brandText.setText(item.getBrand());
        binding.nameText.setText(item.getName());

        //Wishlist
        boolean inWishList = WishlistManager.isMasterInWishList(item.getWcid());

        binding.wishlistButton.setImageResource(inWishList ? R.drawable.icn_wishlist_add_on : R.drawable.icn_wishlist_add_off);
        binding.wishlistButton.setOnClickListener(v -> {

            // A click on an item already in the wishlist does nothing; this button only adds.
            if (WishlistManager.isMasterInWishList(item.getWcid()))
                return;

            // A full wishlist shows an alert and returns before any icon or wishlist change.
            if (WishlistManager.reachedMaximumSize()) {
                String title = LocalisedStrings.string("BackToCollectionsFromWishlistTitle");
                WishlistManager.showWishlistMaxAlert(v.getContext(),title);
                return;
            }

            String wcid = item.getWcid(),
                    imageID = item.getImageID();

            Variant variant = ProductDetailsUtils.getVariantToDisplay(item, item.getSelectedColor(), item.getSelectedVariant());

            // The icon is switched on and the item is added and tracked only when both wcid and
            // image id are non-empty; otherwise the click has no visible effect.
            if (!TextUtils.isEmpty(wcid) && !TextUtils.isEmpty(imageID)) {

                binding.wishlistButton.setImageResource(R.drawable.icn_wishlist_add_on);
                ViewUtils.trackWishlistAddItem(LocalisedStrings.string("WishlistAddPDPElementIDFormat"), item.getProductId());
                WishlistManager.addPDPToWishlist(wcid, item.getImageID(), item, item.getSelectedColor(), variant, null);
                InteractionTracker.trackInteraction(TAG,"INTERACTION_PDP_BUNDLE_ITEM_ADDED_TO_WISHlIST", "INTERACTION_FEATURE_PDP",
                        LocalisedStrings.string("InteractionTrackingPDPJSONString").replace("{PRODUCTID}", item.getProductId()!=null ? item.getProductId() : "")
                                .replace("{COLOUR}", item.getSelectedColor() != null ? item.getSelectedColor().getLabel() : ""));
            }
        });

        // Keeps the current size, then clears it so the size block below picks again; the kept
        // size is restored only if it is still in stock.
        Variant chosenVariant = item.getSelectedVariant();
        item.setSelectedVariant(null);

        List<Colour> availableColours = new ArrayList<>();

        if (item.hasColours() && !p.isEmpty(item.getColours())) {

            // A colour counts as available when any variant in its list is in stock or, with no
            // list, when its single variant is. Example: variants out, in, out gives an available
            // colour.
            for (Colour s : item.getColours()) {
                boolean isAvailable = false;

                if (!p.isEmpty(s.getVariants())) {
                    for (Variant v : s.getVariants()) {
                        if (v.isInStock())
                            isAvailable = true;
                    }
                } else if (s.getVariant() != null)
                    isAvailable = s.getVariant().isInStock();

                if (isAvailable)
                    availableColours.add(s);
            }
        }

        if (!availableColours.isEmpty()) {

            // A selected colour that is not available is replaced by the first available one, so
            // getSelectedColor is non-null in the lines below.
            if (!availableColours.contains(item.getSelectedColor()))
                item.setSelectedColor(availableColours.get(0));

            if (item.getSelectedColor().getImage() != null) {
                String colorImage = LocalisedStrings.url("ProductDetailsSwatchURL").replace("{IMAGEID}", item.getSelectedColor().getImage().getSwatchCode() != null ?
                        item.getSelectedColor().getImage().getSwatchCode() : "");

                NNImageView.ImageLoader load = NNImageView.init(binding.colourSwatch);
                load.load(colorImage);
                load.fetch();
            }

            binding.colourText.setText(item.getSelectedColor().getLabel());
        } else
            binding.colourContainer.setVisibility(GONE); //only shows if colours available

        List<Variant> availableVariants = new ArrayList<>();

        // Sizes come from the selected colour, or from the product info when no colour is
        // selected. Items without sizes get an empty list, which hides the size text.
        List<Variant> sizes = item.hasSizes() ? item.getSelectedColor() != null ? item.getSelectedColor().getVariants() : item.getProductInfo().getVariants()
                : new ArrayList<>();

        for (Variant variant: sizes) {
            if (variant.isInStock()) {
                availableVariants.add(variant);
            }
        }

        if (!availableVariants.isEmpty()) {

            // Example: the kept size M is sold out and the in-stock sizes are S and L, so S is
            // selected.
            item.setSelectedVariant(availableVariants.contains(chosenVariant) ? chosenVariant : availableVariants.get(0));
            binding.sizeText.setText(item.getSelectedVariant().getLabel());
            // The size picker is attached when at least one in-stock size exists.
            binding.sizeText.setOnClickListener(v ->{
                AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                builder.title = LocalisedStrings.string("SizePickerTitle");
                builder.positiveButtonText = LocalisedStrings.string("PickerApply");
                builder.positiveButtonListener = null;
                // The picker listener only stores the chosen variant on the item.
                builder.setPicker(item, item.getSelectedVariant(), (selectedVariant, dialog) -> item.setSelectedVariant(selectedVariant));
                builder.show(AlertDialogBuilder.Style.DEFAULT);
            });
        } else                                      //sizes
            binding.sizeText.setVisibility(GONE);

        // The colour picker is attached whenever an available colour is shown, with or without
        // in-stock sizes.
        if (!availableColours.isEmpty())
            binding.colourText.setOnClickListener(V -> {
                AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                builder.title = LocalisedStrings.string("ColourPickerTitle");
                Colour selectedColour = item.getSelectedColor();
                AlertDialogBuilder.ColourPickerListener listener = (colour, dialog) -> item.setSelectedColor(colour);
                // The index is looked up in the full colour list, not in the available subset; it
                // is -1 when the colour is not in that list.
                builder.selectedIndex = item.getColours().indexOf(selectedColour);
                builder.setPicker(item, listener);
                builder.positiveButtonText = LocalisedStrings.string("PickerApply");
                builder.positiveButtonListener = null;
                builder.show(AlertDialogBuilder.Style.DEFAULT);
            });

        // Derived from the selection settled above; the prices and stock state below all depend on
        // this variant.
        Variant variant = ProductDetailsUtils.getVariantToDisplay(item, item.getSelectedColor(), item.getSelectedVariant());

        // Cleared first so repeated binds don't stack price views.
        binding.priceContainer.removeAllViews();

        inStock = variant.isInStock();

        // Price views are appended in the order was-was, was, current, and the first two are
        // struck through. Example: no was-was price, was "20", price "15" gives a struck "20"
        // followed by a red "15".
        if (!TextUtils.isEmpty(variant.getWasWasPrice())) {
            PriceView priceView = getPriceView();
            priceView.setText(variant.getWasWasPrice());
            priceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            binding.priceContainer.addView(priceView);
        }

        if (!TextUtils.isEmpty(variant.getWasPrice())) {
            PriceView priceView = getPriceView();
            priceView.setText(variant.getWasPrice());
            priceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            binding.priceContainer.addView(priceView);
        }

        if (!TextUtils.isEmpty(variant.getPrice())) {
            PriceView priceView = getPriceView();
            priceView.setText(variant.getPrice());
            // The current price turns red only when a was-price is present.
            if (!TextUtils.isEmpty(variant.getWasPrice()))
                priceView.setTextColor(a_2.getColor(getContext(), R.color.out_of_stock_text_red));
            binding.priceContainer.addView(priceView);
        }

        // The checkbox listener is attached only when in stock; otherwise the checkbox is hidden
        // and the out-of-stock label shown.
        if (inStock) {
            binding.outOfStockText.setVisibility(INVISIBLE);

            binding.bundleCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Each change swaps the label and posts a CollectionEventItem carrying the item
                // and its new checked state.
                binding.bundleCheckBox.setText(LocalisedStrings.string(isChecked ? "PDPBundleCheckBoxSelectedText" : "PDPBundleCheckBoxUnselectedText"));
                c.getDefault().post(new PDPEvents.CollectionEventItem(item, isChecked));
            });

        } else {
            binding.bundleCheckBox.setVisibility(GONE);
            binding.outOfStockText.setVisibility(VISIBLE);
        }
    }

}
