/*
 * Shows a product's personalisation or, when the ProductDetails model has none, its gift message,
 * in the same layout. bind must run before anything else, because every helper reads the lateinit
 * model. It stores the model, resets the font and colour rows to a grey default, and then fills
 * the header, subtitle, message, character count and cost labels. The edit button posts one of two
 * events on the default EventBus. The cost helpers prefix prices with a currency symbol that is
 * read once, when the view is constructed.
 */
package com.norralix.android.shop.productdetails.viewholders

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.shared.core.country.CountryManager
import app.shared.core.databinding.ViewPdpPersonalisationBinding
import settings.NNSettingsString
import app.util2.goneIf
import app.util2.then
import com.norralix.android.R
import com.norralix.android.shop.productdetails.model.PDPEvents
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.personalisation.PersonaliseCostType
import org.greenrobot.eventbus.EventBus

class PdpPersonalisationView : LinearLayout
{
    // Inflated and attached to this view while the property initialisers run, so the child views
    // exist before any constructor or bind call touches them.
    var binding: ViewPdpPersonalisationBinding = ViewPdpPersonalisationBinding.inflate(LayoutInflater.from(context), this, true)
    val currencySymbol = CountryManager.getInstance().currencySymbol
    // Reading this before bind throws UninitializedPropertyAccessException, so no helper below may
    // be called earlier.
    lateinit var model: ProductDetails

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // This single check decides between personalisation mode and gift-message mode for every
    // label, listener and cost helper.
    fun hasPersonalisation() = model.personalisation != null

    private fun getHeaderText() = (if (hasPersonalisation()) "PersonaliseItemTitle"
            else "AddPersonalMessageInstructionText").NNSettingsString()

    private fun getMessagePlaceholder() = (if (hasPersonalisation()) "AddPersonalMessagePlaceholderText"
            else "PDPPersonalMessagePlaceholderText").NNSettingsString()

    // In personalisation mode this is null until text has been applied, which makes the message
    // fall back to the placeholder.
    private fun getMessageText(): String? = if (hasPersonalisation())
        model.personalisation.appliedPersonalisation?.appliedText
    else
        model.giftMessage

    fun bind(model: ProductDetails)
    {
        this.model = model

        binding.presenter = this
        // Each bind starts both rows in the grey, non-selected style, and only the applied-font
        // and applied-colour branches below switch them to black.
        binding.pdpPersonalisationColours.setFontAndStyle(0, false)
        binding.pdpPersonalisationColours.setTextColour(R.color.gifting_subtitle_grey)
        binding.pdpPersonalisationFonts.setFontAndStyle(0, false)
        binding.pdpPersonalisationFonts.setTextColour(R.color.gifting_subtitle_grey)
        binding.pdpPersonalisationHeader.text = getHeaderText()
        binding.pdpPersonalisationSubtitle.text = (if (hasPersonalisation()) "PersonaliseDescriptionLabelText" else "PDPGiftMessagingDescriptionText").NNSettingsString()
        binding.pdpGiftMessage.apply {
            // A null or empty message shows the placeholder in grey, and any other message is
            // shown as itself in black with the selected style.
            text = getMessageText().isNullOrEmpty().then(getMessagePlaceholder()) ?: getMessageText()
            setTextColor(ContextCompat.getColor(context, getMessageText().isNullOrEmpty().then(R.color.gifting_subtitle_grey) ?: R.color.button_text_black))
            setFontAndStyle(0, !getMessageText().isNullOrEmpty())
        }

        // For example, the message "Hello" gives "5", while a null or empty message gives "0".
        val charCount = getMessageText()?.length.takeIf { !getMessageText().isNullOrEmpty() }?.toString() ?: "0"
        // The personalisation label also carries the limit, e.g. {COUNT} 5 and {MAXCOUNT} 20,
        // while the gift-message label carries only the length.
        binding.pdpPersonalisationCharacterCount.text = if (hasPersonalisation())
            "PersonaliseCharacterLimitString".NNSettingsString(mapOf("{COUNT}" to charCount, "{MAXCOUNT}" to model.personalisation.maxChars.toString()))
        else
            "BasketPersonalMessageCharacterCountText".NNSettingsString(mapOf("{MESSAGELENGTH}" to charCount))

        // hasPersonalisation is evaluated when the button is clicked, so the event chosen follows
        // the model from the most recent bind.
        binding.headerButtonEdit.setOnClickListener { EventBus.getDefault().post(if (hasPersonalisation()) PdpPersonaliseViewHolder.PersonaliseClickEvent() else PDPEvents.EditGiftMessage()) }

        if (hasPersonalisation())
        {
            // When no font has been applied, the row keeps the grey default set earlier in bind.
            if (!model.personalisation.appliedPersonalisation?.appliedFont.isNullOrEmpty())
            {
                binding.pdpPersonalisationFonts.text = model.personalisation.appliedPersonalisation.appliedFont
                binding.pdpPersonalisationFonts.setFontAndStyle(0, true)
                binding.pdpPersonalisationFonts.setTextColour(R.color.button_text_black)
            }

            if (model.personalisation.appliedPersonalisation?.appliedColour != null)
            {
                binding.pdpPersonalisationColours.text = model.personalisation.appliedPersonalisation.appliedColour.colourName
                binding.pdpPersonalisationColours.setFontAndStyle(0, true)
                binding.pdpPersonalisationColours.setTextColour(R.color.button_text_black)
                binding.pdpPersonalisationColours.setColour(model.personalisation.appliedPersonalisation.appliedColour.colourValue)
            }

            binding.pdpPersonalisationCost.text = getAdditionalCostText()
            binding.pdpPersonalisationTotalCost.text = getTotalCostText()
            // Rows are hidden when the personalisation offers no font or colour choices, even if a
            // value was applied above.
            binding.pdpPersonalisationFonts.goneIf { model.personalisation.fonts.isNullOrEmpty() }
            binding.pdpPersonalisationColours.goneIf { model.personalisation.colours.isNullOrEmpty() }
        }
        else
        {
            if (!model.giftMessage.isNullOrBlank())
            {
                binding.pdpGiftMessage.apply {
                    text = model.giftMessage.toString()
                    setFontAndStyle(0, true)
                    setTextColor(ContextCompat.getColor(this@PdpPersonalisationView.context, R.color.button_text_black))
                }
            }
            // Gift messages have no font or colour options, so both rows are always hidden in this
            // mode.
            binding.pdpPersonalisationColours.visibility = GONE
            binding.pdpPersonalisationFonts.visibility = GONE
        }
    }

    //Returns the cost instruction text, with the item price filled in
    private fun getAdditionalCostText(): String
    {
        if (model.personalisation == null) return ""

        // String.format uses the default locale, so a price of 4.5 with symbol "£" gives "£4.50",
        // or "£4,50" in a comma-decimal locale.
        val costMap = mapOf("{ITEM_COST}" to currencySymbol + String.format("%.02f", model.personalisation.price))
        // FREE and FLAT share the flat instruction text, and a missing cost type yields an empty
        // label.
        return when (model.personalisation?.cost)
        {
            PersonaliseCostType.FREE, PersonaliseCostType.FLAT -> "PDPPersonaliseCostInstructionFlat".NNSettingsString(costMap)
            PersonaliseCostType.LETTER -> "PDPPersonaliseCostInstructionLetter".NNSettingsString(costMap)
            null -> ""
        }
    }

    //Returns the total cost label
    private fun getTotalCostText(): String
    {
        if (model.personalisation == null) return ""
        return when (model.personalisation?.cost)
        {
            PersonaliseCostType.FREE, PersonaliseCostType.FLAT -> { //Total cost if flat fee is the personalisation price
                val costMap = mapOf("{TOTALCOST}" to currencySymbol + String.format("%.2f", model.personalisation.price))
                "PersonaliseTotalCostLabel".NNSettingsString(costMap)
            }
            PersonaliseCostType.LETTER -> { //Total cost if the price is the per letter cost, multiplied by the overall number of characters.
                // For example, a price of 0.5 per letter and applied text "Happy Birthday" (14
                // characters, the space included) gives 7.0, shown as "£7.00". Without applied
                // text the total is 0, shown as "£0.00".
                val totalCost = if (model.personalisation.appliedPersonalisation == null) 0f else (model.personalisation.price * model.personalisation.appliedPersonalisation.appliedText.length)
                val costMap = mapOf("{TOTALCOST}" to currencySymbol + String.format("%.02f", totalCost))
                "PersonaliseTotalCostLabel".NNSettingsString(costMap)
            }
            null -> ""
        }
    }
}
