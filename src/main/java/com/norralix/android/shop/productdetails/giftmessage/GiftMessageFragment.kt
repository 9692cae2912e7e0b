/*
 * Adapts the shared personalisation screen from BasePersonalisationFragment for a free-text gift
 * message. It returns empty colour and font text and hides those pickers, allows multi-line input
 * and takes its title, icon, description and character-limit wording from settings. A length
 * filter and a live text watcher both use PDPPersonalMessageMaxChars, so the counter's maximum
 * matches what can be typed. Save writes the typed text to productDetails.giftMessage, closes with
 * a callback that notifies the listener, and records a tracking interaction.
 */
package com.norralix.android.shop.productdetails.giftmessage

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View

import settings.NNSettingsInt
import settings.NNSettingsString
import common.app.core.tracking.trackInteraction
import app.util2.drawable
import app.util2.gone

import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.personalisation.BasePersonalisationFragment

class GiftMessageFragment : BasePersonalisationFragment() {

    override val colourText: String
        get() = ""

    override val fontText: String
        get() = ""

    override val singleLine: Boolean
        get() = false

    /**
     * Hands the base class the message already stored on productDetails.
     */
    override fun getMessage() = productDetails.giftMessage

    /**
     * The starting counter comes from the saved message and uses 0 when that message is null; a
     * 12-character message with a limit of 200 fills {COUNT} with "12" and {MAXCOUNT} with "200".
     */
    override val characterCountText: String
        get() {
            val characterCount = "${productDetails.giftMessage?.count() ?: 0}"
                 
            val maxCharacters = "${NNSettingsInt("PDPPersonalMessageMaxChars")}"
            return NNSettingsString("PersonaliseCharacterLimitString", mapOf("{COUNT}" to characterCount, "{MAXCOUNT}" to maxCharacters))
        }

    /**
     * Input longer than the configured maximum is cut off at entry, so the counter cannot go past
     * {MAXCOUNT}.
     */
    override fun getMessageInputFilter(): InputFilter {
        val maxCount = NNSettingsInt("PDPPersonalMessageMaxChars")
        return InputFilter.LengthFilter(maxCount)
    }

    override val titleText: String
        get() = NNSettingsString("AddPersonalMessageInstructionText")

    override val titleIcon: Drawable?
        get() = context?.drawable(R.drawable.icn_gift_message_black)

    /**
     * The getter creates a new watcher object on every access.
     */
    override val textWatcher: TextWatcher
        get() = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // The counter is rebuilt on each change from the current text length.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val characterCount = "${s.toString().count()}"
                binding.fragmentPersonalisationCharacterCount.text = NNSettingsString("PersonaliseCharacterLimitString", mapOf("{COUNT}" to characterCount, "{MAXCOUNT}" to "${NNSettingsInt("PDPPersonalMessageMaxChars")}"))
                // Empty text uses the 13sp style and puts Save in its "Disabled" mode; any text
                // switches to 16sp and the "Normal" mode.
                if (s.isNullOrEmpty()) {
                    binding.fragmentPersonalisationMessage.apply {
                        setFontTypeAndStyle(0, 1)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    }
                    binding.fragmentPersonalisationSave.modeSuffix = "Disabled"
                } else {
                    binding.fragmentPersonalisationMessage.apply {
                        setFontTypeAndStyle(1, 4)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    }
                    binding.fragmentPersonalisationSave.modeSuffix = "Normal"
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fragmentPersonalisationSubtitle.text = NNSettingsString("PDPGiftMessagingDescriptionText")
        gone(binding.fragmentPersonalisationFonts)
        gone(binding.fragmentPersonalisationColours)

        // The message is stored before onClose runs, so the callback sees the new value; if
        // listener is null, the callback does nothing.
        binding.fragmentPersonalisationSave.setOnClickListener {
            productDetails.giftMessage = binding.fragmentPersonalisationMessage.text.toString()
            onClose(updatePersonalisationCallback = { listener?.giftMessageApplied() })
            ProductDetailsActivity.trackingScreen.trackInteraction("INTERACTION_PDP_GIFT_MESSAGE_ENTERED", "INTERACTION_FEATURE_PDP", "")
        }
    }
    
    companion object {

        const val DEFAULT_INDEX = 0

    }

}
