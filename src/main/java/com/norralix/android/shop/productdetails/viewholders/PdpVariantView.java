/*
 * Renders a product page's variant picker: a horizontal row of colour swatches, a horizontal row
 * of size chips, the selected value text, a stock message and a size-guide button. setCallbacks
 * must run before bind, since it creates the two adapters that bind fills and sets the OosListener
 * that receives the out-of-stock colours and sizes. bind sorts colours into inStockColours and
 * oosColours, and the selected colour's variants into oosSizes, then hands these lists to the
 * adapters. Taps never call back into this view directly; a tapped Colour or Variant, or a
 * SizeGuideClickedEvent, is posted on the default EventBus.
 */
package com.norralix.android.shop.productdetails.viewholders;

import app.main.core.AppConstants;
import app.main.core.common.util.ViewUtils;
import app.main.core.databinding.PdpVariantBinding;
import app.framework.core.data.settings.LocalisedStrings;
import app.framework.core.views.SpacingItemDecoration;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norralix.android.R;
import com.norralix.android.shop.productdetails.model.Colour;
import com.norralix.android.shop.productdetails.model.ColourStringList;
import com.norralix.android.shop.productdetails.model.ProductDetails;
import com.norralix.android.shop.productdetails.model.Variant;
import com.norralix.android.views.SFTextView;

import java.util.ArrayList;
import java.util.List;

import androidx.core.content.ContextCompat;
import v.u.p;

public class PdpVariantView extends LinearLayout {
    public PdpVariantBinding binding;

    /**
     * Colours with at least one variant in stock, or one that is btb-active in ballot mode. Filled
     * in bind but not handed to any adapter.
     */
    public List<Colour> inStockColours = new ArrayList<>();
    /**
     * Colours whose variants are not all in stock. The same list instance is given to
     * colourAdapter and the listener, so later additions in bind show there too.
     */
    public List<Colour> oosColours = new ArrayList<>();
    /**
     * The same list instance is passed to sizeAdapter.updateSizes.
     */
    public List<Variant> oosSizes = new ArrayList<>();

    /**
     * Both adapters stay null until setCallbacks runs.
     */
    public ColourAdapter colourAdapter;
    public SizeAdapter sizeAdapter;

    public PdpVariantView(Context context) {
        super(context);
        initView(context);
    }

    public PdpVariantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PdpVariantView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PdpVariantView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Only layout managers and spacing are set here; setCallbacks attaches the adapters.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = PdpVariantBinding.inflate(inflater, this, true);

        binding.colourList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.colourList.addItemDecoration(new SpacingItemDecoration(6, 0, 0, 0));
        binding.sizeList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        binding.sizeList.addItemDecoration(new SpacingItemDecoration(6, 0, 0, 0));
    }

    /**
     * Requires setCallbacks first. selectedColour must be non-null when the product has colours,
     * since its label is read. With no variant or value, the value text is empty.
     */
    public void bind(ProductDetails productDetails, Colour selectedColour, Variant selectedVariant, boolean isBallotMode) {
        String selectedValue = "";
        if (selectedVariant != null && selectedVariant.getValue() != null) {
            selectedValue = selectedVariant.getValue();
        }

        binding.valueText.setText(selectedValue);
        if (productDetails.hasColours()) {
            // The first branch sorts the colours and fills the adapter. The else branch only moves
            // the selection highlight.
            if (p.isEmpty(colourAdapter.colours)) {
                for (Colour colour : productDetails.getColours()) {
                    // A colour can land in both lists. For example, if one of three variants is
                    // sold out and the others are in stock, it is in oosColours and
                    // inStockColours.
                    if (!colour.isAllVariantsInStock()) {
                        oosColours.add(colour);
                    }
                    boolean hasInStockVariant = false;
                    // A colour's variant list is scanned up to the first available variant.
                    // Without a list, its single getVariant() is checked under the same rule.
                    if (!p.isEmpty(colour.getVariants())) {
                        for (Variant variant : colour.getVariants()) {
                            if (variant.isInStock() || (isBallotMode && variant.isBtbActive())) {
                                hasInStockVariant = true;
                                break;
                            }
                        }
                    } else if (colour.getVariant() != null && (colour.getVariant().isInStock() || (isBallotMode && colour.getVariant().isBtbActive()))) {
                        hasInStockVariant = true;
                    }

                    if (hasInStockVariant) {
                        inStockColours.add(colour);
                    }
                }

                colourAdapter.colours = productDetails.getColours();
                colourAdapter.selectedColour = selectedColour;
                colourAdapter.ballotMode = isBallotMode;
                colourAdapter.oosColours = oosColours;
                colourAdapter.notifyDataSetChanged();
                // The listener is told after the adapter has been refreshed.
                colourAdapter.callbacks.setOOSColours(oosColours);
            } else {
                // Colours are matched by identity (==), so the selected colour must be the same
                // instance as one in the adapter's list to be redrawn.
                Colour previousColour = colourAdapter.selectedColour;
                colourAdapter.selectedColour = selectedColour;

                // only the previously and the newly selected swatches are redrawn
                for (int index = 0; index < colourAdapter.colours.size(); index++) {
                    if (previousColour == colourAdapter.colours.get(index)) {
                        colourAdapter.notifyItemChanged(index);
                    }
                    if (colourAdapter.selectedColour == colourAdapter.colours.get(index)) {
                        colourAdapter.notifyItemChanged(index);
                    }
                }
            }

            binding.colourTitle.setText(selectedColour.getLabel());
            binding.colourContainer.setVisibility(VISIBLE);
            binding.colourList.setVisibility(VISIBLE);
        }

        if (productDetails.hasSizes()) {
            sizeAdapter.setChanel(productDetails.isChanel());
            if (selectedColour != null) {
                // Rebuilt for the selected colour. Any sold-out variant also adds that colour to
                // oosColours, and the contains check keeps it from being added twice.
                oosSizes.clear();
                for (Variant variant : selectedColour.getVariants()) {
                    if (!variant.isInStock()) {
                        oosSizes.add(variant);
                        if (!oosColours.contains(selectedColour)) {
                            oosColours.add(selectedColour);
                        }
                    }
                }

                // A colour with no in-stock variant hides the size row unless the product is
                // LantaTec or btb. The empty list then makes the check below skip the titles.
                if (!selectedColour.hasInStockInVariantArray() && !productDetails.isLantaTecProduct() && !productDetails.isBtb()) {
                    binding.sizeList.setVisibility(GONE);
                    binding.sizeTitle.setVisibility(GONE);
                    binding.stockMessage.setVisibility(GONE);
                    sizeAdapter.sizes = new ArrayList<>();
                } else {
                    sizeAdapter.updateSizes(selectedColour.getVariants(), selectedVariant, oosSizes);
                }
            } else {
                // With no colour, sizes come from the product info's variants. oosSizes is not
                // cleared on this path, and the contains check prevents duplicates.
                for (Variant variant : productDetails.getProductInfo().getVariants()) {
                    if (!variant.isInStock() && !oosSizes.contains(variant)) {
                        oosSizes.add(variant);
                    }
                }
                sizeAdapter.updateSizes(productDetails.getProductInfo().getVariants(), selectedVariant, oosSizes);
            }

            // In ballot mode the stock message is left as it was.
            if (!sizeAdapter.sizes.isEmpty()) {
                binding.sizeTitle.setVisibility(VISIBLE);
                binding.sizeList.setVisibility(VISIBLE);
                binding.valueText.setText(selectedValue);

                if (!isBallotMode) {
                    setStockMessage(selectedVariant);
                }
            }

        }

        // The button appears only when a size guide exists. The click re-checks the guide before
        // posting the payload-free event.
        if (!TextUtils.isEmpty(productDetails.getSizeGuide())) {
            binding.sizeGuideButton.setVisibility(VISIBLE);
            binding.sizeGuideButton.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(productDetails.getSizeGuide())) {
                    EventBus.getDefault().post(new SizeGuideClickedEvent());
                }
            });
        }
    }

    /**
     * Calling this again replaces both adapters, dropping their selection and label-length state.
     */
    public void setCallbacks(OosListener callbacks) {
        sizeAdapter = new SizeAdapter(callbacks);
        colourAdapter = new ColourAdapter(callbacks);

        binding.sizeList.setAdapter(sizeAdapter);
        binding.colourList.setAdapter(colourAdapter);
    }

    /**
     * Same thresholds as the quantity view's stock message, plus one case: a low-stock variant
     * with a count of 0 that is not in stock shows the PDPOOSVariantMessage text. Example: a count
     * of 0 without the low-stock flag hides the message.
     */
    public void setStockMessage(Variant selectedVariant) {
        if (selectedVariant == null) {
            binding.stockMessage.setVisibility(GONE);
        } else {
            if (selectedVariant.isLowStock() && selectedVariant.getStockCount() > 0) {
                if (selectedVariant.getStockCount() <= LocalisedStrings.integer("ProductDetailsStockCountMessageLevel")) {
                    String s = LocalisedStrings.string("ProductDetailsStockCountMessage").replace("{STOCK}", String.valueOf(selectedVariant.getStockCount()));
                    binding.stockMessage.setText(s);
                    binding.stockMessage.setVisibility(VISIBLE);
                } else if (selectedVariant.getStockCount() < LocalisedStrings.integer("ProductDetailsStockLowMessageLevel")){
                    binding.stockMessage.setText(LocalisedStrings.string("ProductDetailsStockLowMessage"));
                    binding.stockMessage.setVisibility(VISIBLE);
                } else {
                    binding.stockMessage.setVisibility(GONE);
                }
            } else if (selectedVariant.isLowStock() && selectedVariant.getStockCount() == 0 && !selectedVariant.isInStock()) {
                binding.stockMessage.setText(LocalisedStrings.string("PDPOOSVariantMessage"));
                binding.stockMessage.setVisibility(VISIBLE);
            } else {
                binding.stockMessage.setVisibility(GONE);
            }
        }
    }

    /**
     * Implemented by the host; it receives the list instances this view keeps adding to.
     */
    public interface OosListener {
        void setOOSColours(List<Colour> oosColours);
        void setOOSSizes(List<Variant> oosSizes);
    }

    public static class SizeViewHolder extends RecyclerView.ViewHolder {
        public SFTextView sizeLabel;
        public ImageView sizeOutline;

        public SizeViewHolder(View itemView, int viewType) {
            super(itemView);
            sizeLabel = itemView.findViewById(R.id.pdp_size_label);
            sizeOutline = itemView.findViewById(R.id.pdp_size_outline);
        }

        /**
         * Layouts without an outline view are left unchanged. The selected state uses the filled
         * backgrounds and white text, or the negative colour if out of stock. An out-of-stock size
         * always gets the oos background and negative text colour.
         */
        public void updateState(boolean isSelected, boolean isOOS) {
            if (sizeOutline == null) return;
            
            if (isSelected) {
                sizeOutline.setBackground(ContextCompat.getDrawable(ViewUtils.AppContext(), isOOS ? R.drawable.icn_square_selected_oos_background : R.drawable.icn_square_selected_background));
                sizeLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), isOOS ? R.color.button_text_negative : R.color.button_text_white));
                sizeLabel.setFontStyle(isOOS ? 0 : 3);
            } else {
                sizeOutline.setBackground(ContextCompat.getDrawable(ViewUtils.AppContext(), isOOS ? R.drawable.icn_square_size_oos_background : R.drawable.icn_square_size_unselected_background));
                sizeLabel.setTextColor(ContextCompat.getColor(itemView.getContext(), isOOS ? R.color.button_text_negative : R.color.button_text_black));
                sizeLabel.setFontStyle(0);
            }
        }
    }

    public static class SizeAdapter extends RecyclerView.Adapter {
        /**
         * Longest size label seen across updateSizes calls. Each call takes the max with the
         * previous value, so it never shrinks.
         */
        public int maxLabelLength = 0;
        public List<Variant> sizes = new ArrayList<>();
        public OosListener callbacks;
        public Variant selectedVariant;
        public List<Variant> oosSizes = new ArrayList<>();

        public SizeAdapter(OosListener callbacks) {
            this.callbacks = callbacks;
        }

        // long size labels switch every item to the wide layout
        @Override
        public int getItemViewType(int position) {
            return (maxLabelLength < AppConstants.SIZE_LABEL_LENGTH_LIMIT) ? 0 : 1;
        }

        @Override
        public int getItemCount() {
           return sizes == null ? 0 : sizes.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Type 0 inflates the standard size chip; type 1 inflates the long-label chip.
            int resource = (viewType == 0) ? R.layout.pdp_item_size : R.layout.pdp_item_long_size;
            View view = inflater.inflate(resource, parent, false);
            return new SizeViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SizeViewHolder sizeHolder = (SizeViewHolder) holder;
            Variant variant = sizes.get(position);
            sizeHolder.sizeLabel.setText(variant.getValue());
            // Selection is matched by value string rather than instance.
            sizeHolder.updateState(this.selectedVariant != null && TextUtils.equals(this.selectedVariant.getValue(), variant.getValue()), oosSizes.contains(variant));

            // a single size is selected automatically
            if (sizes.size() == 1 && this.selectedVariant != variant) {
                // Posting the variant here tells the host about the selection without a tap. The
                // instance check stops repeat posts when the same variant is rebound.
                this.selectedVariant = variant;
                EventBus.getDefault().post(this.selectedVariant);
                sizeHolder.updateState(this.selectedVariant != null && TextUtils.equals(this.selectedVariant.getValue(), variant.getValue()), oosSizes.contains(variant));
            } else {
                sizeHolder.itemView.setOnClickListener(v -> {
                    this.selectedVariant = variant;
                    EventBus.getDefault().post(this.selectedVariant);
                });

                // A tap stores and posts the variant, then redraws every item so the old highlight
                // clears.
                sizeHolder.itemView.setOnClickListener(v -> {
                    this.selectedVariant = variant;
                    EventBus.getDefault().post(this.selectedVariant);
                    notifyDataSetChanged();
                });
            }
        }

        /**
         * The lists are held by reference. A null size value counts as length 0 toward
         * maxLabelLength.
         */
        public void updateSizes(List<Variant> sizes, Variant selectedVariant, List<Variant> oosSizes) {
            this.sizes = sizes;
            this.selectedVariant = selectedVariant;

            this.oosSizes = oosSizes;
            for (Variant variant : sizes) {
                maxLabelLength = Math.max(maxLabelLength, variant.getValue() != null ? variant.getValue().length() : 0);
            }
            notifyDataSetChanged();
            callbacks.setOOSSizes(oosSizes);
        }

        public void setChanel(boolean chanel) {

        }
    }

    public static class ColourViewHolder extends RecyclerView.ViewHolder {
        public ImageView colourImage, colourOutline;

        public ColourViewHolder(View itemView) {
            super(itemView);
            colourImage = itemView.findViewById(R.id.color_image);
            colourOutline = itemView.findViewById(R.id.color_outline);
        }

        /**
         * The swatch URL comes from a localised template with {IMAGEID} replaced; the id stays
         * empty when there is no swatch code. The selection check uses identity. A colour whose
         * label is in LightColourHexList gets the light outline; a missing list falls back to the
         * default outline.
         */
        public void bind(Colour colour, Colour selectedColour, Boolean isBallotMode) {
            String productImageId = "";
            if (colour.getImage() != null && !TextUtils.isEmpty(colour.getImage().getSwatchCode())) {
                productImageId = colour.getImage().getSwatchCode();
            }

            String imageUrl = LocalisedStrings.url(isBallotMode ? "BallotProductSwatchURL" : "ProductDetailsSwatchURL").replace("{IMAGEID}", productImageId);

            Picasso.with(itemView.getContext()).load(imageUrl).into(colourImage, null);

            if (colour == selectedColour) {
                ColourStringList strings = LocalisedStrings.object1("LightColourHexList", ColourStringList.class);

                if (strings == null || strings.getColourList() == null || !strings.getColourList().contains(colour.getLabel())) {
                    colourOutline.setImageDrawable(ContextCompat.getDrawable(ViewUtils.AppContext(), R.drawable.icn_pdp_selected_colour));
                } else {
                    colourOutline.setImageDrawable(ContextCompat.getDrawable(ViewUtils.AppContext(), R.drawable.icn_pdp_selected_colour_light));
                }
                colourOutline.setVisibility(View.VISIBLE);
            } else {
                colourOutline.setVisibility(View.INVISIBLE);
            }

            // A tap posts the Colour object itself; the host decides what to select.
            itemView.setOnClickListener(v -> EventBus.getDefault().post(colour));
        }
    }

    /**
     * PdpVariantView.bind sets these fields directly before notifying.
     */
    public static class ColourAdapter extends RecyclerView.Adapter {
        public List<Colour> colours = new ArrayList<>();
        public List<Colour> oosColours = new ArrayList<>();
        public Colour selectedColour = null;
        public OosListener callbacks;
        public Boolean ballotMode = false;

        public ColourAdapter(OosListener callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public int getItemCount() {
            return colours == null ? 0 : colours.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.pdp_color_layout, parent, false);
            return new ColourViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ColourViewHolder colourHolder = (ColourViewHolder) holder;
            Colour colour = colours.get(position);

            boolean isOOS = oosColours.contains(colour);
            colourHolder.bind(colour, selectedColour, ballotMode);
        }
    }

    /**
     * Marker event with no fields.
     */
    public static class SizeGuideClickedEvent {}
}
