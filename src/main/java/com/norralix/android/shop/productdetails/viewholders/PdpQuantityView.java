/*
 * Shows a quantity stepper with minus and plus buttons for one product variant, along with a
 * low-stock message. A variant arrives through bind or setSelectedVariant, and both call
 * applyVariant. applyVariant copies the variant's stock count into maxStock and its selected
 * quantity into quantity, then wires the buttons. Every quantity change goes through setQuantity,
 * which writes the value back to the variant, updates both labels, recolours the buttons and posts
 * a QuantityChangedEvent on the default EventBus. A button drawn in cell_background_grey has
 * reached its limit; textview_grey marks an active button.
 */
package com.norralix.android.shop.productdetails.viewholders;

import app.main.core.databinding.PdpQuantityBinding;
import app.framework.core.data.settings.LocalisedStrings;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.norralix.android.R;
import com.norralix.android.shop.productdetails.model.Variant;

import androidx.core.content.ContextCompat;

public class PdpQuantityView extends RelativeLayout {
    /**
     * Every constructor creates this through initView, so it is non-null once the view exists.
     */
    public PdpQuantityBinding binding;
    /**
     * Click handlers keep this between 1 and maxStock, but applyVariant takes whatever quantity
     * the variant already holds.
     */
    public int quantity;
    public Variant variant;
    /**
     * Stock count of the last in-stock variant applied; it caps the plus button.
     */
    public int maxStock;

    public PdpQuantityView(Context context) {
        super(context);
        initView(context);
    }

    public PdpQuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PdpQuantityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PdpQuantityView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflating with attachToParent true makes the layout's views children of this RelativeLayout.
     */
    public final void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = PdpQuantityBinding.inflate(inflater, this, true);
    }

    public void bind(Variant selectedVariant) {
        applyVariant(selectedVariant);
    }

    /**
     * A variant must already have been applied, because the value is written straight into it. The
     * value is not clamped here, so callers keep it in range. The posted event carries no data, so
     * listeners read the quantity from the variant.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        variant.setSelectedQuantity(quantity);
        binding.quantityText.setText(String.valueOf(quantity));
        binding.quantityCopy.setText(String.valueOf(quantity));
        updateQuantityColours();
        EventBus.getDefault().post(new QuantityChangedEvent());
    }

    public void setSelectedVariant(Variant selectedVariant) {
        applyVariant(selectedVariant);
    }

    public final void applyVariant(Variant selectedVariant) {
        // A missing or sold-out variant only hides the stepper and the stock message. The variant,
        // quantity and maxStock fields keep their earlier values.
        if (selectedVariant == null || selectedVariant.getStockCount() < 1) {
            binding.container.setVisibility(GONE);
            binding.stockMessage.setVisibility(GONE);
        } else {
            binding.container.setVisibility(VISIBLE);
            this.variant = selectedVariant;
            this.quantity = variant.getSelectedQuantity();
            maxStock = selectedVariant.getStockCount();
            // Passing the variant's own quantity refreshes the labels and colours and notifies
            // listeners, even when the value is unchanged.
            setQuantity(quantity);

            // These listeners are replaced on each apply and read the fields at click time.
            // Example: at quantity 1, previousQuantity is 0 and the click is ignored, so the count
            // never drops below 1.
            binding.minusButton.setOnClickListener(v -> {
                int previousQuantity = (quantity - 1);
                if (previousQuantity == 0) {
                    return;
                }
                // setQuantity then recolours both buttons through updateQuantityColours, so the
                // final colours come from there.
                if (previousQuantity == 1) {
                    binding.minusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cell_background_grey));
                }
                if (previousQuantity < maxStock) {
                    binding.plusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textview_grey));
                }
                setQuantity(previousQuantity);
            });
            binding.plusButton.setOnClickListener(v -> {
                // Example: with maxStock 3 and quantity 3, newQuantity 4 fails the check and
                // nothing changes.
                int newQuantity = (quantity + 1);
                if (newQuantity <= maxStock) {
                    if (newQuantity == maxStock) {
                        binding.plusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cell_background_grey));
                    }
                    binding.minusButton.setTextColor(ContextCompat.getColor(getContext(), R.color.textview_grey));
                    setQuantity(newQuantity);
                }
            });
            // Reads this.variant, which was set just above.
            updateStockMessage();
            updateQuantityColours();
        }
    }

    /**
     * Only a low-stock variant with stock above 0 gets a message. Example: with 2 left and a count
     * level of 3, the count message shows with {STOCK} replaced by 2. A count above that level but
     * below the low level shows the generic low-stock text, and anything else hides the message.
     */
    public final void updateStockMessage() {
        if (variant == null) {
            binding.stockMessage.setVisibility(GONE);
        } else {
            if (variant.isLowStock() && variant.getStockCount() > 0) {
                if (variant.getStockCount() <= LocalisedStrings.integer("ProductDetailsStockCountMessageLevel")) {
                    String s = LocalisedStrings.string("ProductDetailsStockCountMessage").replace("{STOCK}", String.valueOf(variant.getStockCount()));
                    binding.stockMessage.setText(s);
                    binding.stockMessage.setVisibility(VISIBLE);
                } else if (variant.getStockCount() < LocalisedStrings.integer("ProductDetailsStockLowMessageLevel")){
                    binding.stockMessage.setText(LocalisedStrings.string("ProductDetailsStockLowMessage"));
                    binding.stockMessage.setVisibility(VISIBLE);
                } else {
                    binding.stockMessage.setVisibility(GONE);
                }
            } else {
                binding.stockMessage.setVisibility(GONE);
            }
        }
    }

    /**
     * Minus is greyed at 1. Plus is greyed at maxStock or when the variant is not in stock.
     */
    public final void updateQuantityColours() {
        binding.minusButton.setTextColor(ContextCompat.getColor(getContext(), quantity == 1 ? R.color.cell_background_grey : R.color.textview_grey));
        binding.plusButton.setTextColor(ContextCompat.getColor(getContext(), quantity == maxStock || !variant.isInStock() ? R.color.cell_background_grey : R.color.textview_grey));
    }

    /**
     * Marker event with no fields.
     */
    public static class QuantityChangedEvent {}
}
