/*
 * Renders the personalisation or gift-message bottom sheet and checks the entry before handing it
 * back. PersoGiftingBottomSheetContent owns the edited AppliedPersonalisation, a touched flag and
 * an ErrorState. It passes the current value and error flags down to the header, the font and
 * colour dropdowns and the text field, and these report changes only through callbacks. Length
 * limits come from criteria for GIFTING and from settings for PERSONALISATION. The apply button
 * recomputes every error flag and calls appliedPersonalisationCallback and then dismissCallback
 * only when the font, colour, pattern and both length checks pass.
 */
@file:JvmName("PersoGiftingBottomSheetContentKt")

package views.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norralix.android.R
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.views.model.personalisation.PersonalisationCriteria
import settings.NNSettings
import kotlinx.collections.immutable.persistentMapOf
import settings.compose.rememberSettingString
import app.theme.AvalonDemi16
import app.theme.DinNextRegular14
import app.theme.DinNextRegular16
import app.theme.AppTypography as Typography
import app.util2.orFalse
import app.util2.orZero
import android.util.Log

@Composable
fun PersoGiftingBottomSheetContent(
  appliedPersonalisation: AppliedPersonalisation,
  criteria: PersonalisationCriteria?,
  persoGiftingType: PersoGiftingType,
  appliedPersonalisationCallback: (AppliedPersonalisation) -> Unit,
  dismissCallback: () -> Unit
) {
  // The four flags (font, colour, invalid character, text length) are written here and by the
  // child callbacks. The children only read them through showError.
  var errorState by remember { mutableStateOf(ErrorState()) }
  // Stays false until the first edit or apply tap, so an empty field opened for the first time is
  // not flagged as too short.
  var touched by remember { mutableStateOf(false) }
  // Seeded once from appliedPersonalisation. The remember has no key, so a later change to that
  // parameter is not picked up while this composable stays in the composition.
  var personalisationState by remember { mutableStateOf(appliedPersonalisation) }

  // Computed once with no keys. A GIFTING sheet without criteria or maxChars gets Int.MAX_VALUE,
  // so in practice its text never reaches EQUALS or exceeds the limit.
  val maxChars = remember {
    when (persoGiftingType) {
      PersoGiftingType.GIFTING -> criteria?.maxChars ?: Int.MAX_VALUE
      PersoGiftingType.PERSONALISATION -> NNSettings.NNSettingsInt("PDPPersonalMessageMaxChars")
    }
  }

  // A GIFTING sheet without a minimum gets 0, which makes the empty range 0..<0 below, so the
  // too-short case can never fire.
  val minChars = remember {
    when (persoGiftingType) {
      PersoGiftingType.GIFTING -> criteria?.minChars ?: 0
      PersoGiftingType.PERSONALISATION -> NNSettings.NNSettingsInt("PDPPersonalMessageMinChars")
    }
  }

  // Recomputed whenever the text or touched changes. As a side effect it writes textErrorState, so
  // that flag always follows the latest length classification.
  val characterLimitState by remember(personalisationState.appliedText, touched) {
    val textLength = personalisationState.appliedText?.length.orZero()
    val state = when {
      // Because && binds tighter than ||, this reads as (touched and too short) or too long. With
      // min 3 and max 10: length 2 after an edit gives ERROR, length 11 gives ERROR even before
      // touched, and length 10 gives EQUALS.
      touched && textLength in 0..<(minChars) || textLength > maxChars -> {
        errorState = errorState.copy(textErrorState = true)
        CharacterLimitState.ERROR
      }

      textLength == maxChars -> {
        errorState = errorState.copy(textErrorState = false)
        CharacterLimitState.EQUALS
      }

      else -> {
        errorState = errorState.copy(textErrorState = false)
        CharacterLimitState.LESS_THAN
      }
    }
    mutableStateOf(state)
  }

  Column(
    modifier = Modifier
      .fillMaxWidth()
      .background(colorResource(R.color.background_white))
      .padding(horizontal = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    PersoGiftingCtaBottomSheetHeader(criteria = criteria, persoGiftingType = persoGiftingType)

    // Each dropdown emits nothing when criteria or its list is null. Their onDismiss clears only
    // that dropdown's error flag.
    PersoGiftingCtaBottomSheetFontDropdownMenu(
      criteria = criteria,
      personalisation = personalisationState,
      showError = errorState.fontErrorState,
      onDismiss = { errorState = errorState.copy(fontErrorState = false) },
      onFontSelected = { personalisation ->
        personalisationState = personalisation
      }
    )

    PersoGiftingCtaBottomSheetColourDropdownMenu(
      criteria = criteria,
      personalisation = personalisationState,
      showError = errorState.fontColourErrorState,
      onDismiss = { errorState = errorState.copy(fontColourErrorState = false) },
      onColourSelected = { personalisation ->
        personalisationState = personalisation
      }
    )

    // onTextChanged strips leading whitespace before storing the text and marks the field touched.
    // It only clears the invalid-character error when a pattern is set and now matches; only the
    // apply button sets that error.
    PersoGiftingCtaBottomSheetTextField(
      persoGiftingType = persoGiftingType,
      personalisation = personalisationState,
      characterLimitState = characterLimitState,
      maxChars = maxChars,
      showError = errorState.invalidCharErrorState,
      regexErrorMessage = criteria?.regexText
        ?: rememberSettingString("PDPPersonalisationGiftMessageRegexError"),
      onTextChanged = { text ->
        personalisationState = personalisationState.copy(appliedText = text.trimStart())
        touched = true
        if (criteria?.regexText?.isNotEmpty().orFalse() && text.isMatchingRegex(criteria?.regex)) {
          errorState = errorState.copy(invalidCharErrorState = false)
        }
      }
    )

    Spacer(Modifier.height(40.dp))

    // The error flags are computed first for display. A separate chain of checks then decides
    // whether to apply, and these two do not always agree for empty text.
    CtaPrimaryButton(
      text = rememberSettingString("PDPPersonaliseApplyButton"),
      type = ButtonType.BLACK,
      onClick = {
        var isAlreadyApplied = true

        val text = personalisationState.appliedText
        val colour = personalisationState.appliedColour
        val font = personalisationState.appliedFont

        errorState = errorState.copy(
          fontErrorState = criteria?.fonts?.isNotEmpty().orFalse() && font.isNullOrEmpty(),
          fontColourErrorState = criteria?.colours?.isNotEmpty().orFalse() && colour?.colourName.isNullOrEmpty(),
          invalidCharErrorState = criteria?.regexText?.isNotEmpty().orFalse() && !text.isMatchingRegex(criteria?.regex),
          textErrorState = when {
            // Being too long is flagged even before touched. An empty text is not flagged whenever
            // minChars is above zero.
            text.orEmpty().length > maxChars -> true
            // An empty text is not flagged while minChars is specified
            !touched || (minChars > 0 && text.isNullOrEmpty()) -> false
            else -> text.orEmpty().length < minChars
          }
        )

        if (criteria?.fonts?.isNotEmpty().orFalse() && font.isNullOrEmpty()) {
          Log.e("CriteriaCreation", "font error state")
          isAlreadyApplied = false
        }

        if (criteria?.colours?.isNotEmpty().orFalse() && colour?.colourName.isNullOrEmpty()) {
          Log.e("CriteriaCreation", "colour error state")
          isAlreadyApplied = false
        }

        if (criteria?.regexText?.isNotEmpty().orFalse() && !text.isMatchingRegex(criteria?.regex)) {
          Log.e("CriteriaCreation", "text regex error state")
          isAlreadyApplied = false
        }

        if (text.orEmpty().length > maxChars) {
          Log.e("CriteriaCreation", "text max error state")
          isAlreadyApplied = false
        }

        if (text.orEmpty().length < minChars) {
          // An empty text with minChars 3 fails here and blocks apply, even though the flags
          // computed above leave textErrorState false.
          Log.e("CriteriaCreation", "text min error state")
          isAlreadyApplied = false
        }

        if (isAlreadyApplied) {
          // A fresh AppliedPersonalisation is built from the three current values, so the caller
          // never receives the internal state object itself.
          appliedPersonalisationCallback(
            AppliedPersonalisation(
              appliedFont = font,
              appliedColour = colour,
              appliedText = text
            )
          )

          // touched is set to true after this block whether or not the checks passed. On the first
          // tap that change makes the character-limit block rerun on the next composition, and it
          // then rewrites textErrorState.
          dismissCallback()
        }

        touched = true
      },
      contentPadding = PaddingValues(bottom = 12.dp),
      testTag = "PERSO_GIFTING_CTA"
    )
  }
}

@Composable
fun PersoGiftingCtaBottomSheetColourDropdownMenu(
  criteria: PersonalisationCriteria?,
  personalisation: AppliedPersonalisation,
  showError: Boolean,
  onDismiss: () -> Unit,
  onColourSelected: (AppliedPersonalisation) -> Unit
) {
  // The header text and the menu are skipped entirely when there are no colour criteria.
  val personalisedColours = criteria?.colours ?: return

  Text(
    text = rememberSettingString("PersonaliseInfoColour"),
    modifier = Modifier
      .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
    style = Typography.AvalonDemi16.copy(lineHeight = 20.sp)
  )

  // Colours without a name are dropped, so the dropdown index refers to this filtered list. The
  // lookup by name then takes the first colour with that name, so duplicate names resolve to the
  // earliest entry.
  val colours = personalisedColours.mapNotNull { it.colourName }
  // An empty or missing name is shown as the not-selected setting text instead of a blank field.
  val currentColour = personalisation.appliedColour?.colourName.takeIf { !it.isNullOrEmpty() }
    ?: NNSettings.NNSettingsString("PDPPersonaliseColourNotSelected")

  StandardDropdownMenu(
    modifier = Modifier
      .testTag("PERSO_GIFTING_COLOUR_DROPDOWN")
      .padding(bottom = 16.dp),
    items = colours,
    selectedText = currentColour,
    isError = showError,
    errorMessage = rememberSettingString("PDPVariantPickerFontColourErrorMessage")
      .takeIf { showError }.orEmpty(),
    // Opening the menu clears the colour error.
    onClick = onDismiss,
    itemSelectedIndex = { index ->
      val colourName = colours[index]
      val selectedColour = personalisedColours.find { it.colourName == colourName }
      onColourSelected(personalisation.copy(appliedColour = selectedColour))
    }
  )
}

@Composable
fun PersoGiftingCtaBottomSheetFontDropdownMenu(
  criteria: PersonalisationCriteria?,
  personalisation: AppliedPersonalisation,
  showError: Boolean,
  onDismiss: () -> Unit,
  onFontSelected: (AppliedPersonalisation) -> Unit
) {
  // Unlike colours, fonts are plain strings and are used directly as the dropdown items.
  val fonts = criteria?.fonts ?: return

  Text(
    text = rememberSettingString("PersonaliseInfoFont"),
    modifier = Modifier
      .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 12.dp),
    style = Typography.AvalonDemi16.copy(lineHeight = 20.sp)
  )

  // The same fallback as for colour: a null or empty font shows the not-selected setting text.
  val currentFont = personalisation.appliedFont.takeIf { !it.isNullOrEmpty() }
    ?: NNSettings.NNSettingsString("PDPPersonaliseFontNotSelected")

  StandardDropdownMenu(
    modifier = Modifier
      .testTag("PERSO_GIFTING_FONT_DROPDOWN")
      .padding(bottom = 16.dp),
    items = fonts,
    selectedText = currentFont,
    isError = showError,
    errorMessage = rememberSettingString("PDPVariantPickerFontErrorMessage")
      .takeIf { showError }.orEmpty(),
    // Opening the menu clears the font error.
    onClick = onDismiss,
    itemSelectedIndex = { index ->
      val fontName = fonts[index]
      onFontSelected(personalisation.copy(appliedFont = fonts.find { it == fontName }))
    }
  )
}

@Composable
fun PersoGiftingCtaBottomSheetHeader(
  criteria: PersonalisationCriteria?,
  persoGiftingType: PersoGiftingType,
) {
  // Non-null only for GIFTING with a non-empty setting text. Keying on the type means a type
  // change picks this up again.
  val persoGiftingDescription = remember(persoGiftingType) {
    val description =
      NNSettings.NNSettingsString("PDPGiftMessagingDescriptionText")
    description.takeIf { it.isNotEmpty() && persoGiftingType == PersoGiftingType.GIFTING }
  }

  if (persoGiftingType == PersoGiftingType.PERSONALISATION) {
    Text(
      text = rememberSettingString("PersonaliseDescriptionLabelText"),
      style = Typography.DinNextRegular16
    )
  }

  // Uses the enforced minimum: criteria's minChars for GIFTING, the setting for PERSONALISATION.
  when (persoGiftingType) {
    // Mirrors the minimum enforced in PersoGiftingBottomSheetContent. The message is shown only
    // when that minimum is above zero, with {MIN_COUNT} replaced by the number.
    PersoGiftingType.GIFTING -> criteria?.minChars.orZero()
    PersoGiftingType.PERSONALISATION -> NNSettings.NNSettingsInt("PDPPersonalMessageMinChars")
  }.takeIf { it > 0 }?.let { minChars ->
    Text(
      text = rememberSettingString(
        key = "PDPPersonaliseMinLengthMessage",
        replacements = persistentMapOf("{MIN_COUNT}" to minChars.toString())
      ),
      style = Typography.DinNextRegular16
    )
  }

  // The criteria's regexText is shown verbatim as guidance. The same string is also used as the
  // invalid-character error message.
  criteria?.regexText?.takeIf { it.isNotEmpty() }?.let { regexText ->
    Text(
      text = regexText,
      style = Typography.DinNextRegular16
    )
  }

  persoGiftingDescription?.let { description ->
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Each newline-separated line becomes its own bulleted row. For example, "A\nB" gives two
      // rows, and a trailing newline gives an empty bulleted row.
      description.split("\n").forEach { line ->
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.Top
        ) {
          // Bullet point before each description line
          Box(
            modifier = Modifier
              .padding(horizontal = 12.dp, vertical = 6.dp)
              .size(6.dp)
              .background(colorResource(R.color.textview_black), shape = CircleShape)
          )

          Text(
            text = line,
            style = Typography.DinNextRegular16
          )
        }
      }
    }
  }

  Spacer(Modifier.height(40.dp))
}

@Composable
fun PersoGiftingCtaBottomSheetTextField(
  persoGiftingType: PersoGiftingType,
  personalisation: AppliedPersonalisation,
  characterLimitState: CharacterLimitState,
  maxChars: Int,
  showError: Boolean,
  regexErrorMessage: String,
  onTextChanged: (String) -> Unit
) {
  StandardTextField(
    value = personalisation.appliedText.orEmpty(),
    onValueChange = { onTextChanged(it) },
    minHeight = 80.dp,
    label = {
      Text(
        text = if (persoGiftingType == PersoGiftingType.GIFTING) {
          NNSettings.NNSettingsString("PDPGiftMessagingTextFieldLabel")
        } else {
          // For PERSONALISATION the label and the placeholder read the same setting key, so both
          // show the same text.
          NNSettings.NNSettingsString("PersonaliseCharacterPlaceholder")
        }
      )
    },
    placeholder = {
      Text(
        if (persoGiftingType == PersoGiftingType.GIFTING) {
          NNSettings.NNSettingsString("PDPGiftMessagingTextFieldPlaceholder")
        } else {
          NNSettings.NNSettingsString("PersonaliseCharacterPlaceholder")
        }
      )
    },
    isError = characterLimitState == CharacterLimitState.ERROR || showError,
    errorText = regexErrorMessage.takeIf { showError }.orEmpty(),
    supportingText = {
      PersoGiftingCtaBottomSheetTextFieldCharacterCount(
        maxChars = maxChars,
        personalisation = personalisation,
        characterLimitState = characterLimitState,
      )
    },
    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
    testTag = "PERSO_GIFTING_TEXTFIELD"
  )
}

@Composable
fun PersoGiftingCtaBottomSheetTextFieldCharacterCount(
  maxChars: Int,
  personalisation: AppliedPersonalisation,
  characterLimitState: CharacterLimitState,
) {
  // ERROR and EQUALS get distinct colours, so reaching exactly maxChars is visible before it
  // becomes an error.
  val characterLimitColour = when (characterLimitState) {
    CharacterLimitState.ERROR -> R.color.pdp_personalisation_character_count_max_exceeded
    CharacterLimitState.EQUALS -> R.color.pdp_personalisation_character_count_max
    CharacterLimitState.LESS_THAN -> R.color.pdp_personalisation_character_count
  }

  // Keyed only on personalisation. With the text "Hi" and maxChars 20, {COUNT} becomes 2 and
  // {MAXCOUNT} becomes 20 inside the setting template.
  val characterCount = remember(personalisation) {
    NNSettings.NNSettingsString(
      "PersonaliseCharacterLimitString", mapOf(
        "{COUNT}" to personalisation.appliedText?.length.orZero().toString(),
        "{MAXCOUNT}" to maxChars.toString()
      )
    )
  }

  val characterLimitExceededDescription = rememberSettingString(
    "A11yPersonalisationCharacterLimitExceeded"
  )

  Text(
    text = characterCount,
    modifier = Modifier
      .padding(top = 12.dp)
      .semantics {
        // Screen readers hear the limit-exceeded text for both EQUALS and ERROR. For LESS_THAN the
        // description is empty.
        this.contentDescription = characterLimitExceededDescription.takeIf {
          characterLimitState != CharacterLimitState.LESS_THAN
        }.orEmpty()
      },
    color = colorResource(characterLimitColour),
    style = Typography.DinNextRegular14
  )
}

/** How the personalisation text stands against its character limit. */
enum class CharacterLimitState { LESS_THAN, EQUALS, ERROR }

/**
 * True when there is no pattern, or the whole text (null read as empty) matches it. An invalid
 * pattern counts as no match.
 */
private fun String?.isMatchingRegex(regex: String?): Boolean =
  regex.isNullOrEmpty() || runCatching { this.orEmpty().matches(Regex(regex)) }.getOrDefault(false)
