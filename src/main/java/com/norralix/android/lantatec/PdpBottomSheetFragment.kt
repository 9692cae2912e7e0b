/*
 * Shows a bottom sheet where the user picks out-of-stock colours and sizes of a product and signs
 * up for stock notifications on them. The colour and size lists each get an adapter that reads the
 * fragment's selection sets, and item clicks call back into the fragment, which updates those
 * sets, the value labels and the adapters. Every adapter setData call restyles the notify button,
 * so whichever adapter was fed last decides whether the button is active. The button's handler
 * builds one registration per selected size, or per selected colour when no size is picked, and
 * hands them to the stock notification manager.
 */
package com.norralix.android.lantaTec

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.core.SFConstants
import app.common.core.decoration.SpacingItemDecoration
import app.common.core.notifications.RegistrationManager
import app.common.core.ui.extensions.AppContext
import settings.NNSettingsString
import settings.NNSettingsUrl
import app.util2.color
import app.util2.drawable
import app.util2.gone
import app.util2.hide
import app.util2.show
import app.util2.then
import app.fragment.FragmentArgumentDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norralix.android.R
import com.norralix.android.base.TelnoRa
import com.norralix.android.shop.productdetails.model.Colour
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.Variant
import com.norralix.android.lantaTec.model.LantaTecRegister
import com.norralix.android.views.SFTextView
import com.squareup.picasso.Picasso

class PdpBottomSheetFragment : BottomSheetDialogFragment() {

    /**
     * Product passed to the registration manager when the notify button is tapped.
     */
    private var selectedProduct: ProductDetails by FragmentArgumentDelegate()
    /**
     * Null until built: the colour adapter exists only when colours is non-empty, and the variant
     * adapter is replaced on each showVariants call.
     */
    private var colourAdapter: PdpBottomSheetFragment.ColourAdapter? = null
    private var variantAdapter: PdpBottomSheetFragment.VariantAdapter? = null

    private var colours: List<Colour> by FragmentArgumentDelegate()
    /**
     * Starts as the list given to newInstance and is reassigned when a colour that has its own
     * variants is picked.
     */
    private var oosVariants: List<Variant> by FragmentArgumentDelegate()

    /**
     * Both sets are handed to the adapters by reference; toggles change them in place, while
     * picking a colour with variants swaps selectedColours for a new set.
     */
    private var selectedColours: MutableSet<Colour> = mutableSetOf()
    private var selectedVariants: MutableSet<Variant> = mutableSetOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_pdp_stock_notifications_picker, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet that the system recreates shows the picks saved in onSaveInstanceState.
        savedInstanceState?.getParcelableArrayList<Colour>("selectedColours")?.let { selectedColours = it.toMutableSet() }
        savedInstanceState?.getParcelableArrayList<Variant>("selectedVariants")?.let { selectedVariants = it.toMutableSet() }

        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_title).text = NNSettingsString("PDPOOSPickerTitleText")
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_subtitle).text = NNSettingsString("PDPOOSPickerSubtitleText")
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_label).text = NNSettingsString("PDPMultipleColour")
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_label).text = NNSettingsString("PDPSelectedSizeText")
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_notify_button).text = NNSettingsString("PDPOOSPickerButtonText")

        requireView().findViewById<ImageView>(R.id.pdp_stock_bottom_sheet_dismiss_button).setOnClickListener { dismiss() }

        requireView().findViewById<RecyclerView>(R.id.pdp_stock_bottom_sheet_colours_list).addItemDecoration(SpacingItemDecoration(6f, 0f, 0f, 0f))
        requireView().findViewById<RecyclerView>(R.id.pdp_stock_bottom_sheet_variants_list).addItemDecoration(SpacingItemDecoration(6f, 0f, 0f, 0f))

        // Three layouts: colours (with sizes if any are out of stock), sizes only, or neither, in
        // which case the lists, their labels and the subtitle are hidden.
        if (colours.isNotEmpty()) {
            // setData styles the button from the colours first; showVariants below runs later and
            // restyles it from the size selection, so when both lists show, the size pick decides.
            colourAdapter = ColourAdapter().apply { setData(colours, selectedColours) }
            requireView().findViewById<RecyclerView>(R.id.pdp_stock_bottom_sheet_colours_list).apply {
                adapter = colourAdapter
                show()
            }
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_label).show()
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_value).show()

            if (oosVariants.isNotEmpty()) {
                requireView().findViewById<View>(R.id.pdp_stock_bottom_sheet_divider).show()
                showVariants(oosVariants)
            }

            // Only the first selected colour is named here, even if several are restored.
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_value).text = selectedColours.firstOrNull()?.value ?: ""
        } else if (oosVariants.isNotEmpty()) showVariants(oosVariants)
        else {
            requireView().findViewById<RecyclerView>(R.id.pdp_stock_bottom_sheet_colours_list).gone()
            requireView().findViewById<RecyclerView>(R.id.pdp_stock_bottom_sheet_variants_list).gone()
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_label).gone()
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_label).gone()
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_subtitle).gone()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The sets are copied into ArrayLists for the Bundle; onViewCreated turns them back into
        // sets.
        outState.putParcelableArrayList("selectedColours", ArrayList(selectedColours))
        outState.putParcelableArrayList("selectedVariants", ArrayList(selectedVariants))
    }

    /**
     * Called from a colour item click; a colour that carries variants works as a single choice
     * that reloads the size list, any other colour is toggled.
     */
    fun onColourChangedEvent(selectedColour: Colour) {
        if (!selectedColour.variants.isNullOrEmpty()) {
            selectedColours = mutableSetOf(selectedColour)
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_value).text = selectedColour.value

            if (!selectedColour.variants.isNullOrEmpty()) {
                // Keeps only the out-of-stock sizes, e.g. variants S (in stock), M and L give M
                // and L.
                oosVariants = selectedColour.variants.filterNot { it.isInStock }
                // Earlier size picks are dropped because the size list now holds this colour's
                // variants.
                selectedVariants.clear()
                requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_value).text = ""
                showVariants(oosVariants)
            }
        } else {
            // A colour without variants is toggled, but the only colour can't be deselected
            if (!selectedColours.contains(selectedColour)) selectedColours.add(selectedColour)
            else if (colours.size == 1) {} else selectedColours.remove(selectedColour)

            // Lists every selected colour, e.g. "Red, Blue".
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_value).text = selectedColours.joinToString { it.value }
        }

        // Runs after showVariants, so in the variants branch its button styling is the one that
        // stays: active when every selected colour has a variant.
        colourAdapter?.setData(colours, selectedColours)
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_label).show()
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_colour_value).show()

        colourAdapter?.notifyDataSetChanged()
    }

    /**
     * A fresh adapter is built on each call, so its label length tracking starts again from zero;
     * the parameter shadows the field of the same name.
     */
    private fun showVariants(oosVariants: List<Variant>) {
        variantAdapter = VariantAdapter().apply { setData(oosVariants, selectedVariants) }

        requireView().findViewById<RecyclerView>(R.id.pdp_stock_bottom_sheet_variants_list).apply {
            adapter = variantAdapter
            show()
        }

        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_label).show()
        requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_value).show()

        // With no size picked the label keeps its text; onColourChangedEvent clears it before
        // calling here.
        if (selectedVariants.isNotEmpty()) requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_value).text = selectedVariants.joinToString { it.value }
    }

    /**
     * Called from both adapters' setData, so the last adapter updated sets the final state.
     */
    fun styleButton(styleActive: Boolean) {
        if (styleActive) {
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_notify_button).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.norralix_yellow))
                setTextColor(ContextCompat.getColor(context, R.color.textview_black))

                setOnClickListener {
                    // The sets are read when tapped, not when the listener was set; e.g. with no
                    // size and colours Red and Blue picked, two registrations use each colour's
                    // own variant sku, while with sizes M and L picked, two registrations all
                    // carry the first selected colour.
                    val registerLantaTec: List<LantaTecRegister> =
                        if (selectedVariants.isEmpty()) selectedColours.map { LantaTecRegister (it.variant?.sku ?: "", it.value ?: "") }
                        else selectedVariants.map { LantaTecRegister(it.sku ?: "", selectedColours.firstOrNull()?.value ?: "", it.value ?: "") }

                    // The host activity must be a TelnoRa, otherwise the cast throws; registration
                    // comes before the sheet is dismissed.
                    RegistrationManager.StockNotificationManager.registerProduct(selectedProduct, registerLantaTec)
                    (activity as TelnoRa).showSpinner()
                    dismiss()
                }
            }
        } else {
            requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_notify_button).apply {
                setBackgroundColor(ContextCompat.getColor(context, R.color.cell_light_background_grey))
                setTextColor(ContextCompat.getColor(context, R.color.button_text_disabled))
                // Removing the listener makes the greyed button do nothing when tapped.
                setOnClickListener(null)
            }
        }
    }

    /**
     * Holds a colour item's swatch image and its selection outline.
     */
    private class ColourViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val colourImage: ImageView = itemView.findViewById(R.id.color_image)
        val colourOutline: ImageView = itemView.findViewById(R.id.color_outline)
    }

    /**
     * Inner so that clicks can reach onColourChangedEvent and setData can reach styleButton.
     */
    private inner class ColourAdapter : RecyclerView.Adapter<ColourViewHolder>() {
        private var colours: List<Colour> = emptyList()
        /**
         * Set by setData to the fragment's own set, so changes the fragment makes in place show on
         * the next bind.
         */
        private var selectedColours: Set<Colour> = mutableSetOf()

        override fun onBindViewHolder(holder: ColourViewHolder, position: Int) {
            val colour: Colour = colours[position]
            val onColourSelected: (Colour) -> Unit = { onColourChangedEvent(it) }

            // The swatch URL comes from a settings template with the {IMAGEID} placeholder filled
            // by the colour's swatch code.
            val swatchUrl = NNSettingsUrl("ProductDetailsSwatchURL", mapOf("{IMAGEID}" to (colour.image.swatchCode ?: "")))
            Picasso.with(holder.itemView.context).load(swatchUrl).into(holder.colourImage, null)
            holder.itemView.setOnClickListener { onColourSelected(colour) }

            // Only selected colours get the selected outline drawable; others hide the outline.
            if (selectedColours.contains(colour)) {
                holder.colourOutline.setImageDrawable(AppContext().drawable(R.drawable.icn_pdp_selected_colour))
                holder.colourOutline.show()
            } else holder.colourOutline.hide()

        }

        override fun getItemCount(): Int = colours.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdpBottomSheetFragment.ColourViewHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.pdp_color_layout, parent, false).run(PdpBottomSheetFragment::ColourViewHolder)

        fun setData(colors: List<Colour>, selectedColours: Set<Colour>) {
            this.colours = colors
            this.selectedColours = selectedColours

            // all() is true for an empty set, hence the emptiness check; e.g. Red with a variant
            // plus Blue without one leaves the button inactive.
            styleButton(!selectedColours.isNullOrEmpty() && selectedColours.all { it.variant != null })
        }
    }

    private class SizeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sizeLabel: SFTextView = itemView.findViewById(R.id.pdp_size_label)
        val sizeOutline: ImageView = itemView.findViewById(R.id.pdp_size_outline)
    }

    /**
     * Inner so the click lambda can change the fragment's selection and call styleButton.
     */
    private inner class VariantAdapter : RecyclerView.Adapter<PdpBottomSheetFragment.SizeViewHolder>() {
        private val shortViewType = 0
        private val longViewType = 1
        /**
         * Only grows across setData calls, so once one label is long enough to need the wide
         * layout, this adapter keeps it.
         */
        private var maxLabelLength = 0
        private var variants: List<Variant>  = emptyList()
        private var selectedVariants: Set<Variant> = mutableSetOf()

        // Long variant labels switch every item to the wide size layout
        override fun getItemViewType(position: Int): Int = if (maxLabelLength < SFConstants.VARIANT_NAME_MAX_LENGTH) shortViewType else longViewType
        override fun getItemCount(): Int = variants.size

        /**
         * viewType comes from getItemViewType, so every item in a list uses the same layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SizeViewHolder =
            LayoutInflater.from(parent.context).inflate(if (viewType == shortViewType) R.layout.pdp_item_size else R.layout.pdp_item_long_size, parent, false).run(PdpBottomSheetFragment::SizeViewHolder)

        override fun onBindViewHolder(holder: PdpBottomSheetFragment.SizeViewHolder, position: Int) {
            val variant: Variant = variants[position]
            // With the fragment as receiver, selectedVariants and oosVariants here are the
            // fragment's mutable set and list, not the adapter's fields.
            val onVariantSelected: (Variant) -> Unit = { selectedVariant ->
                this@PdpBottomSheetFragment.run {
                    // The only variant can't be deselected
                    if (!selectedVariants.contains(selectedVariant)) selectedVariants.add(selectedVariant)
                    else if (oosVariants.size == 1) {} else selectedVariants.remove(selectedVariant)

                    variantAdapter?.apply {
                        // setData restyles the button and notifyDataSetChanged redraws every item
                        // so outlines and fonts follow the new selection.
                        setData(oosVariants, this@PdpBottomSheetFragment.selectedVariants)
                        notifyDataSetChanged()
                    }

                    // Shows the picked sizes, e.g. "M, L".
                    requireView().findViewById<SFTextView>(R.id.pdp_stock_bottom_sheet_size_value).text = selectedVariants.joinToString { it.value }
                }
            }

            holder.sizeLabel.text = variant.value
            holder.itemView.setOnClickListener { onVariantSelected(variant) }

            val isSelected = selectedVariants.contains(variant)
            // The selection state chooses between the selected and unselected background, and
            // below between text colours and bold or normal font.
            holder.sizeOutline.background = holder.itemView.context.drawable(isSelected.then(R.drawable.icn_square_selected_background) ?: R.drawable.icn_square_size_unselected_background)

            holder.sizeLabel.setTextColor(holder.itemView.context.color(isSelected.then(R.color.button_text_white) ?: R.color.textview_grey))
            holder.sizeLabel.setFontStyle(isSelected.then(Typeface.BOLD) ?: Typeface.NORMAL)
        }

        fun setData(oosVariants: List<Variant>, selectedVariants: Set<Variant>) {
            this.variants = oosVariants
            this.selectedVariants = selectedVariants
            // Measures label but the item shows value; e.g. labels "S" and "XXL" give 3, and an
            // empty list gives 0, keeping the earlier maximum.
            maxLabelLength = maxOf(maxLabelLength, oosVariants.maxBy { it.label.length }?.label?.length ?: 0)

            // Active only when at least one size is picked.
            styleButton(selectedVariants.isNotEmpty())
        }
    }

    companion object {
        /**
         * The given variants become the out-of-stock list shown, and a null list counts as empty.
         * The lists and the product are kept in the fragment's arguments, so a sheet that the
         * system recreates still has them.
         */
        @JvmStatic fun newInstance(colours: List<Colour>?, variants: List<Variant>?, selectedProduct: ProductDetails, selectedColour: Colour?, selectedVariant: Variant?): PdpBottomSheetFragment = PdpBottomSheetFragment().apply {
            this.colours = colours ?: emptyList()
            oosVariants = variants ?: emptyList()

            // The selection sets are plain fields, not arguments; after recreation they come from
            // the saved state.
            if (selectedColour != null) selectedColours = mutableSetOf(selectedColour)
            // A preselected size is kept only when there are out-of-stock sizes to show it in.
            if (selectedVariant != null && variants?.isNotEmpty() == true) selectedVariants = mutableSetOf(selectedVariant)

            this.selectedProduct = selectedProduct
        }
    }
}
