/*
 * Runs a product personalisation dialog in which the shopper types a message and may pick a font
 * and a colour before adding it to the product. onViewCreated makes sure an AppliedPersonalisation
 * exists, installs the case, character and length filters on the message field, and wires the Add
 * button. onResume restores any applied text and shows or hides the font and colour options.
 * PersonalisationOptionClickListener opens a PickerDialog for each option. Picks are held in
 * selectedFont and selectedColour until Add copies them, with the text, into
 * productDetails.personalisation.appliedPersonalisation and notifies the listener.
 */
package com.norralix.android.shop.productdetails.personalisation

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo

import core.app.base.settings.NNUtils
import core.app.base.shop.product.personalisation.ColourPickerListener
import core.app.base.shop.product.personalisation.FontPickerListener
import core.app.base.tracking.InteractionTracker
import core.app.base.ui.picker.PickerDialog
import core.app.base.util.delegates.FragmentPropertyDelegate
import app.util2.drawable
import app.util2.orFalse
import app.util2.orZero
import app.util2.then

import com.norralix.android.R
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.model.personalisation.AppliedPersonalisation
import com.norralix.android.shop.productdetails.model.personalisation.PersonalisedColours

import java.util.ArrayList
import java.util.Locale
import settings.NNSettings

/**
 * Supplies the text, filter and watcher properties that BasePersonalisationFragment declares as
 * overridable. Each one reads productDetails.personalisation when it is accessed, so it reflects
 * the current applied state rather than a snapshot.
 */
class PersonalisationFragment : BasePersonalisationFragment() {

    /** Characters that are allowed by an [InputFilter]. */
    private class AllowedCharsFilter(private val allowedCharactersRegex: String) : InputFilter {

        /**
         * Tests each character of source between start and end on its own against the pattern and
         * keeps only those that match. For example, with a pattern matching only digits, pasting
         * "a1b2" yields "12". Returning a StringBuilder drops any spans the source carried.
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val stringBuilder = StringBuilder()
            for (i in start until end) {
                val character = source[i]
                // The pattern is compiled again for every character, and contains succeeds if it
                // matches anywhere in the one-character string, so it needs no anchors.
                if (character.toString().contains(allowedCharactersRegex.toRegex())) {
                    stringBuilder.append(character)
                }
            }
            // Characters are only ever removed, so equal lengths mean every character passed, and
            // null tells the framework to keep the source unchanged.
            return if (stringBuilder.length == end - start) {
                null
            } else {
                stringBuilder
            }
        }
    }

    /** The colour currently chosen in the colour picker. */
    var selectedColour: PersonalisedColours.PersonalisedColour? by FragmentPropertyDelegate

    /** The font currently chosen in the font picker. */
    var selectedFont: String? by FragmentPropertyDelegate

    /** Builds text displaying how many characters have been entered. */
    override val characterCountText: String
        get() {
            // A non-null applied text takes precedence over the field's live contents, so the
            // count shows the saved message until that text is cleared.
            val characterCount = productDetails.personalisation?.appliedPersonalisation?.appliedText
                    ?: binding.fragmentPersonalisationMessage.text.toString()

            // Fills {COUNT} and {MAXCOUNT}; a null maxChars becomes 0. A saved "hello" with
            // maxChars 20 gives COUNT 5 and MAXCOUNT 20.
            return NNSettings.NNSettingsString("PersonaliseCharacterLimitString", mapOf(
                    "{COUNT}" to characterCount.length.toString(),
                    "{MAXCOUNT}" to productDetails.personalisation?.maxChars.orZero().toString()
            ))
        }

    /** The name of the selected colour (or the default "Select Your Colour"). */
    override val colourText: String
        get() {
            val personalisation = productDetails.personalisation
            val appliedColour = personalisation?.appliedPersonalisation?.appliedColour
            // The applied colour's name is shown only if some offered colour has the same name; a
            // colour no longer offered falls back to the prompt text.
            if (personalisation != null && appliedColour != null) {
                val colours = personalisation.colours?.map { it.colourName }.orEmpty()
                if (colours.contains(appliedColour.colourName.orEmpty())) {
                    return appliedColour.colourName
                }
            }
            return NNSettings.NNSettingsString("PersonalisationSelectYourColourText")
        }

    /** The name of the selected typeface (or the default "Select Your Font"). */
    override val fontText: String
        get() {
            val appliedPersonalisation = productDetails.personalisation?.appliedPersonalisation
            // If the applied font is null or empty, the prompt string is returned; otherwise the
            // applied font name is returned.
            return appliedPersonalisation?.appliedFont.isNullOrEmpty().then { NNSettings.NNSettingsString("PersonalisationSelectYourFontText") }
                    ?: appliedPersonalisation?.appliedFont.orEmpty()
        }

    /** The current message to be personalised on the product. */
    override val message: String?
        get() = productDetails.personalisation?.appliedPersonalisation?.appliedText

    /** An [InputFilter] that limits the length of the message. */
    override val messageInputFilter: InputFilter
        get() = InputFilter.LengthFilter(productDetails.personalisation?.maxChars.orZero())

    /** [TextWatcher] for handling updating character count text and total cost text when a change is made to the message. */
    override val textWatcher: TextWatcher
        get() = object : TextWatcher {
            // Nothing to do before a change; all updates happen in the two callbacks below.
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            /** If there is text shown, change the typeface and size and show the button in its 'Normal' state, and vice versa. */
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Counts the live text s instead of using characterCountText, which would prefer
                // the saved applied text over what is being typed.
                binding.fragmentPersonalisationCharacterCount.text = NNSettings.NNSettingsString("PersonaliseCharacterLimitString", mapOf(
                        "{COUNT}" to s.toString().length.toString(),
                        "{MAXCOUNT}" to productDetails.personalisation?.maxChars.orZero().toString()
                ))

                // An empty field switches to the bold 13sp placeholder style and the Disabled
                // button mode. Any text switches to 16sp and the Normal mode, so the button state
                // follows whether a message exists.
                if (s.isNullOrEmpty()) {
                    binding.fragmentPersonalisationMessage.apply {
                        setFontTypeAndStyle(0, Typeface.BOLD)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                    }
                    binding.fragmentPersonalisationAddButton.setModeSuffix("Disabled")
                } else {
                    binding.fragmentPersonalisationMessage.apply {
                        setFontTypeAndStyle(1, 4)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    }
                    binding.fragmentPersonalisationAddButton.setModeSuffix("Normal")
                }
            }

            // Refreshes the total cost after every edit, using totalCostText from the base class.
            override fun afterTextChanged(s: Editable?) {
                binding.fragmentPersonalisationTotalCost.text = totalCostText
            }
        }

    /**
     * Keeps the message input to a single line.
     */
    override val singleLine: Boolean
        get() = true

    /** The icon to be used next to the title (i.e. 'Personalise'). */
    override val titleIcon: Drawable?
        get() = context?.let { it.drawable(R.drawable.icn_personalise_black) }

    /** The title that should be used for the dialog. */
    override val titleText: String
        get() = NNSettings.NNSettingsString("PersonaliseDialogTitle")


    /**
     * Runs on every resume, so the field, the option buttons and their listeners are re-applied
     * each time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()

        // Only a non-empty applied text is written back, so an empty saved message leaves the
        // field as it is.
        productDetails.personalisation?.appliedPersonalisation?.appliedText?.let { if (it.isNotEmpty())
            binding.fragmentPersonalisationMessage.setText(productDetails.personalisation?.appliedPersonalisation?.appliedText ?: "")
        }

        // The font option is hidden when no fonts are offered. A font already picked in this
        // session is shown in bold black text in place of the prompt.
        if (!productDetails.personalisation?.fonts.isNullOrEmpty()) {
            if (!selectedFont.isNullOrEmpty()) {
                binding.fragmentPersonalisationFonts.apply {
                    setFontAndStyle(0, Typeface.BOLD)
                    setTextColour(R.color.button_text_black)
                    setText(selectedFont.toString())
                }
            }
            // Kind 0 makes the shared click listener open the font picker.
            binding.fragmentPersonalisationFonts.setOnClickListener(PersonalisationOptionClickListener(0, this@PersonalisationFragment))
        } else {
            binding.fragmentPersonalisationFonts.visibility = View.GONE
        }

        // Same pattern as fonts: hidden when no colours are offered, and a picked colour is shown
        // as a swatch.
        if (!productDetails.personalisation?.colours.isNullOrEmpty()) {
            if (selectedColour != null) {
                binding.fragmentPersonalisationColours.apply {
                    setFontAndStyle(0, Typeface.BOLD)
                    setTextColour(R.color.button_text_black)
                    // The swatch takes its value from the selected colour and falls back to 0 when
                    // it has no value.
                    setColour(selectedColour?.colourValue.orZero())
                }
            }
            // Kind 1 makes the shared click listener open the colour picker.
            binding.fragmentPersonalisationColours.setOnClickListener(PersonalisationOptionClickListener(1, this@PersonalisationFragment))
        } else {
            binding.fragmentPersonalisationColours.visibility = View.GONE
        }

        binding.fragmentPersonalisationSubtitle.text = NNSettings.NNSettingsString("PersonaliseDescriptionLabelText")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Creates an empty applied object so the Add button's safe-call assignments have a target.
        // If personalisation itself is null, nothing is created and those writes are skipped.
        if (productDetails.personalisation?.appliedPersonalisation == null) {
            productDetails.personalisation?.appliedPersonalisation = AppliedPersonalisation()
        }

        // Setup message input
        val input = binding.fragmentPersonalisationMessage

        input.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        val filterList: MutableList<InputFilter> = ArrayList()
        // Adds a case filter only when exactly one case is allowed: lower only adds lowercasing,
        // upper only adds AllCaps, and both or neither add none.
        if (!productDetails.personalisation?.isUpperCase.orFalse() && productDetails.personalisation?.isLowerCase.orFalse()) {
            filterList.add(LowerCaseFilter())
        }
        if (!productDetails.personalisation?.isLowerCase.orFalse() && productDetails.personalisation?.isUpperCase.orFalse()) {
            filterList.add(InputFilter.AllCaps())
        }

        // Letters take priority, so when both letters and numbers are allowed only the letters
        // pattern is used.
        val allowedCharacters = when {
            productDetails.personalisation?.allowLetters().orFalse() -> NNSettings.NNSettingsString("PDPPersonalisationAllowedInputLettersRegex")
            productDetails.personalisation?.allowNumbers().orFalse() -> NNSettings.NNSettingsString("PDPPersonalisationAllowedInputNumbersRegex")
            else -> ""
        }

        // Android applies filters in array order, each on the previous one's output. Case
        // conversion therefore happens before the character check, and the length limit counts
        // only characters that survived.
        filterList.add(AllowedCharsFilter(allowedCharacters))

        // Check against the max length
        filterList.add(messageInputFilter)


        // Assigning the array replaces any filters already set on the field.
        binding.fragmentPersonalisationMessage.filters = filterList.toTypedArray()
        binding.fragmentPersonalisationMessage.imeOptions = EditorInfo.IME_ACTION_DONE


        // Copies the typed text, selectedColour and selectedFont into the applied personalisation.
        // A null selection, such as when a picker was never opened, replaces the applied value
        // with null.
        binding.fragmentPersonalisationAddButton.setOnClickListener {

            productDetails.personalisation?.appliedPersonalisation?.appliedText = binding.fragmentPersonalisationMessage.text.toString()

            productDetails.personalisation?.appliedPersonalisation?.appliedColour = selectedColour

            productDetails.personalisation?.appliedPersonalisation?.appliedFont = selectedFont

            // Notifies the listener before closing, while the fragment is still attached.
            this.updatePersonalisation()

            onClose()

            // The event records the product id and the label of the product's selected colour, not
            // the personalised colour.
            InteractionTracker.trackInteraction(
                    ProductDetailsActivity.SCREEN_NAME,
                    "INTERACTION_PERSONALISATION_MESSAGE_ADDED",
                    "INTERACTION_FEATURE_PDP",
                    NNSettings.NNSettingsString("InteractionTrackingPDPJSONString", mapOf(
                            "{PRODUCTID}" to productDetails.productId,
                            "{COLOUR}" to productDetails.selectedColour?.label.orEmpty()
                    ))
            )
        }
    }

    /**
     * kind 0 opens the font picker and 1 the colour picker; any other value makes a click do
     * nothing. It holds the fragment so that picks can be written to its properties.
     */
    private class PersonalisationOptionClickListener(val kind: Int, val fragment: PersonalisationFragment) : View.OnClickListener {
        val theme = PickerDialog.Theme.DEFAULT

        override fun onClick(view: View?) {

            when (kind) {
                0 -> {
                    val personalisation = fragment.productDetails.personalisation
                    if (personalisation != null) {

                        //apply default if not already selected or if nothing have managed to be selected
                        fragment.selectedFont = if (personalisation.appliedPersonalisation?.appliedFont.isNullOrEmpty()) {
                            // Falls back to the first offered font when no font has been applied,
                            // so the picker always opens with a default choice.
                            personalisation.fonts?.firstOrNull()
                        } else {
                            personalisation.appliedPersonalisation?.appliedFont
                        }

                        PickerDialog(fragment.activity).apply {
                            title = NNSettings.NNSettingsString("PersonalisationSelectYourFontText")
                            // Pre-selects the current font in the list.
                            selectedIndex = personalisation.fonts.indexOf(fragment.selectedFont)
                            items = personalisation.fonts
                            onItemSelected = FontPickerListener(fragment, personalisation)
                            positiveButtonText = NNSettings.NNSettingsString("PickerApply")
                            // Apply gets no listener of its own.
                            positiveButtonListener = null
                        }.show(theme)
                    }
                }

                1 -> {
                    val personalisation = fragment.productDetails.personalisation

                    //apply applied colour if it is still available, or the first one otherwise
                    val appliedColour = personalisation?.appliedPersonalisation?.appliedColour
                    // The applied colour is kept only if the colours list still contains it by
                    // equality, otherwise the first colour is used. colourText checks by name
                    // instead. selectedColour is assigned even when personalisation is null, in
                    // which case it becomes null and no dialog opens.
                    fragment.selectedColour = if (personalisation != null && appliedColour != null
                            && personalisation.colours.contains(personalisation.appliedPersonalisation.appliedColour)) {
                        personalisation.appliedPersonalisation.appliedColour
                    } else {
                        personalisation?.colours?.firstOrNull()
                    }

                    if (personalisation != null) {
                        PickerDialog(fragment.activity).apply {
                            title = NNSettings.NNSettingsString("PersonalisationSelectYourColourText")
                            // The index comes from the colour objects and the items are their
                            // names mapped in the same order, so positions line up between the two
                            // lists.
                            selectedIndex = personalisation.colours.indexOf(fragment.selectedColour)
                            onItemSelected = ColourPickerListener(personalisation, fragment)
                            items = personalisation.colours.map { it.colourName }
                            positiveButtonText = NNSettings.NNSettingsString("PickerApply")
                            positiveButtonListener = null
                        }.show(theme)
                    }
                }
            }
        }

    }

    /**
     * Does nothing when no listener is set.
     */
    private fun updatePersonalisation(){

        listener?.personalisationApplied()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Custom filter for converting all input characters to lower case. */
    class LowerCaseFilter : InputFilter {
        /**
         * Scans for an uppercase character and returns null, keeping the input unchanged, if there
         * is none. Otherwise it lowercases the whole range with the default locale, so "AbC"
         * becomes "abc". Case rules then follow that locale; in Turkish, for example, "I" becomes
         * dotless "ı".
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            for (i in start until end) {
                if (Character.isUpperCase(source[i])) {
                    val newSource = CharArray(end - start)
                    TextUtils.getChars(source, start, end, newSource, 0)
                    var newSourceString: CharSequence = String(newSource).lowercase(Locale.getDefault())
                    // When the source carries spans, they are copied onto the lowercased text so
                    // that styling such as composing underlines is kept.
                    if (source is Spanned) {
                        val newSpannedString = SpannableString(newSourceString)
                        TextUtils.copySpansFrom(source, start, end, null, newSpannedString, 0)
                        newSourceString = newSpannedString
                    }
                    return newSourceString
                }
            }
            return null
        }
    }
}
