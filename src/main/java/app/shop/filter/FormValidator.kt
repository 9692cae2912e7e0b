/*
 * Checks one form row's text against the rules attached to that row and builds readable error text
 * for any failures. passesValidation is the entry point. It first counts the character classes in
 * the text into the four counters. Then it runs an ordered list of validators that share the
 * signature (row, field, content, count) and return either an error string or null. Each message
 * comes from an NNSettingsString lookup keyed by the row's formField plus a suffix, then a generic
 * key, then a literal default; its {FORM_FIELD} and {COUNT} placeholders are filled by
 * constructValidationMessage. formData supplies the other field's value for comparisons, and
 * section supplies rows for naming that field.
 */
package app.shop.filter

import android.util.Patterns
import com.cyrolor.framework.nnforms.form.model.CustomFormValues
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnforms.form.model.Section
import java.text.SimpleDateFormat
import java.util.Locale
import settings.NNSettingsString

class FormValidator(
    val formData: Map<String, CustomFormValues>,
    val section: List<Section>
) {
    /**
     * These counters are shared instance state. totalCharactersInString resets and refills them,
     * and passesValidation reads them right afterwards, so they always describe the most recently
     * counted content.
     */
    private var lowerCaseCount = 0
    private var upperCaseCount = 0
    private var digitCount = 0
    private var symbolCount = 0

    /**
     * Scans every section. The elvis operator keeps an earlier match when a later section has
     * none, so if two sections hold a row with this formField, the row from the last such section
     * wins. When no row matches, the raw formField string is returned unchanged.
     */
    fun comparisonRowFriendlyName(formField: String): String {
        var comparisonField: FormRow? = null
        this.section.forEach { section ->
            comparisonField = section.rows.firstOrNull { formRow ->
                formRow.formField == formField
            } ?: comparisonField
        }
        comparisonField?.let {
            return friendlyMessage(it)
        }
        return formField
    }

    /**
     * Replaces every occurrence of each placeholder. For example, "Must contain at least {COUNT}
     * characters" with count "8" becomes "Must contain at least 8 characters".
     */
    fun constructValidationMessage(message: String, field: String, count: String): String {
        return message
            .replace("{FORM_FIELD}", field)
            .replace("{COUNT}", count)
    }

    /**
     * Picks the text shown for a field: the placeholder first, then the label, and otherwise the
     * formField lowercased with braces removed, so "{EMAIL}" becomes "email".
     */
    fun friendlyMessage(row: FormRow): String {
        if (row.placeHolder.isNotEmpty()) {
            return row.placeHolder
        } else if (row.label.isNotEmpty()) {
            return row.label
        }
        return row.formField.lowercase().replace("{", "").replace("}", "")
    }

    /**
     * "{FORM_FIELD}" cannot match inside "{FORM_FIELD2}" because the character after "FIELD" there
     * is "2", not "}". The two replacements therefore do not interfere, whatever their order.
     */
    fun getErrorForComparison(fieldName: String, friendlyName: String, friendlyComparisonField: String): String {
        return NNSettingsString(
            fieldName + "FormValidationCompareFailedErrorMessage",
            NNSettingsString("FormValidationCompareFailedErrorMessage", "Does not match")
        ).replace("{FORM_FIELD}", friendlyName).replace("{FORM_FIELD2}", friendlyComparisonField)
    }

    /**
     * Unlike the other message builders, this uses only the generic key, so there is no per-field
     * override for email errors.
     */
    fun getErrorForEmail(content: String): String {
        return NNSettingsString("FormValidationEmailNotValid", "Invalid email")
    }

    /**
     * When requirement is 1, the singular wording is used. For any other value, the plural text is
     * returned with {COUNT} still in it; maxValidation fills that placeholder later through
     * constructValidationMessage. Each lookup tries formField + suffix first, then the generic
     * key, then the literal.
     */
    fun getErrorForMaxChars(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMaxChars",
                NNSettingsString("FormValidationSingleMaxChars", "Must contain no more than 1 character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMaxChars",
                NNSettingsString("FormValidationMultipleMaxChars", "Must contain no more than {COUNT} characters")
            )
        }
    }

    fun getErrorForMaxDigits(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMaxNumeric",
                NNSettingsString("FormValidationSingleMaxNumeric", "Must contain no more than 1 number")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMaxNumeric",
                NNSettingsString("FormValidationMultipleMaxNumeric", "Must contain no more than {COUNT} numbers")
            )
        }
    }

    fun getErrorForMaxLetters(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMaxLetters",
                NNSettingsString("FormValidationSingleMaxLetters", "Must contain no more than 1 letter")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMaxLetters",
                NNSettingsString("FormValidationMultipleMaxLetters", "Must contain no more than {COUNT} letters")
            )
        }
    }

    fun getErrorForMaxLowerCase(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMaxLower",
                NNSettingsString("FormValidationSingleMaxLower", "Must contain no more than 1 lowercase character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMaxLower",
                NNSettingsString("FormValidationMultipleMaxLower", "Must contain no more than {COUNT} lowercase characters")
            )
        }
    }

    fun getErrorForMaxSymbols(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMaxSymbol",
                NNSettingsString("FormValidationSingleMaxSymbol", "Must contain no more than 1 special character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMaxSymbol",
                NNSettingsString("FormValidationMultipleMaxSymbol", "Must contain no more than {COUNT} special characters")
            )
        }
    }

    fun getErrorForMaxUpperCase(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMaxUpper",
                NNSettingsString("FormValidationSingleMaxUpper", "Must contain no more than 1 uppercase character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMaxUpper",
                NNSettingsString("FormValidationMultipleMaxUpper", "Must contain no more than {COUNT} uppercase characters")
            )
        }
    }

    /**
     * Minimum-rule messages follow the same singular/plural split as the maximum ones, and {COUNT}
     * is filled later by minValidation.
     */
    fun getErrorForMinChars(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMinChars",
                NNSettingsString("FormValidationSingleMinChars", "Must contain at least 1 character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMinChars",
                NNSettingsString("FormValidationMultipleMinChars", "Must contain at least {COUNT} characters")
            )
        }
    }

    fun getErrorForMinDigits(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMinNumeric",
                NNSettingsString("FormValidationSingleMinNumeric", "Must contain at least 1 number")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMinNumeric",
                NNSettingsString("FormValidationMultipleMinNumeric", "Must contain at least {COUNT} numbers")
            )
        }
    }

    fun getErrorForMinLetters(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMinLetters",
                NNSettingsString("FormValidationSingleMinLetters", "Must contain at least 1 letter")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMinLetters",
                NNSettingsString("FormValidationMultipleMinLetters", "Must contain at least {COUNT} letters")
            )
        }
    }

    fun getErrorForMinLowerCase(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMinLower",
                NNSettingsString("FormValidationSingleMinLower", "Must contain at least 1 lowercase character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMinLower",
                NNSettingsString("FormValidationMultipleMinLower", "Must contain at least {COUNT} lowercase characters")
            )
        }
    }

    fun getErrorForMinSymbols(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMinSymbol",
                NNSettingsString("FormValidationSingleMinSymbol", "Must contain at least 1 special character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMinSymbol",
                NNSettingsString("FormValidationMultipleMinSymbol", "Must contain at least {COUNT} special characters")
            )
        }
    }

    fun getErrorForMinUpperCase(fieldName: String, requirement: Int): String {
        return if (requirement == 1) {
            NNSettingsString(
                fieldName + "FormValidationSingleMinUpper",
                NNSettingsString("FormValidationSingleMinUpper", "Must contain at least 1 uppercase character")
            )
        } else {
            NNSettingsString(
                fieldName + "FormValidationMultipleMinUpper",
                NNSettingsString("FormValidationMultipleMinUpper", "Must contain at least {COUNT} uppercase characters")
            )
        }
    }

    /**
     * Regex failures have a per-field key and a generic key but no count, so the message contains
     * no placeholder.
     */
    fun getErrorForRegex(fieldName: String): String {
        return NNSettingsString(fieldName + "FormValidationRegexFailedErrorMessage", NNSettingsString("FormValidationRegexFailedErrorMessage", "Not Valid"))
    }

    /**
     * Shared by checkbox and non-checkbox required checks in validateRequiredFields.
     */
    fun getErrorForRequiredField(fieldName: String): String {
        return NNSettingsString(fieldName + "FormValidationRequired", NNSettingsString("FormValidationRequired", "Required"))
    }

    /**
     * The limit is inclusive. With a maximum of 10, a value of 10 returns null and a value of 11
     * returns the message with {COUNT} set to "10".
     */
    fun maxValidation(
        formField: String,
        requiredValue: Int,
        fieldValue: Int,
        errorSetting: String
    ): String? {
        return if (fieldValue > requiredValue) {
            constructValidationMessage(errorSetting, formField, requiredValue.toString())
        } else {
            null
        }
    }

    /**
     * A required value of 0 turns the rule off. Otherwise the value must reach the minimum: with a
     * minimum of 8, a value of 5 returns the message with {COUNT} set to "8".
     */
    fun minValidation(
        formField: String,
        requiredValue: Int,
        fieldValue: Int,
        errorSetting: String
    ): String? {
        return if (requiredValue != 0 && fieldValue < requiredValue) {
            constructValidationMessage(errorSetting, formField, requiredValue.toString())
        } else {
            null
        }
    }


    /**
     * Returns the error text for this row's content. With firstMatchOnly, the result is the first
     * failing step's message, or null when every step passes. Otherwise it is all messages joined
     * by newlines, which is an empty string rather than null when nothing fails.
     */
    fun passesValidation(row: FormRow, content: String, firstMatchOnly: Boolean): String? {
        var validationErrorMessage: String? = null
        //an empty optional field only has to match its comparison field
        if (!row.isRequired && content.isEmpty()) {
            // The count is -1 because validateComparison ignores it. With empty content, a
            // compared field whose formData entry is missing gives null, which differs from "", so
            // the row fails unless that value is exactly empty.
            validationErrorMessage = validateComparison(
                row = row,
                field = friendlyMessage(row),
                content = content,
                count = -1
            )
            return validationErrorMessage
        }

        // Rows with no validation block that are neither EMAIL nor required are accepted without
        // counting characters.
        if (row.validation == null && row.type != "EMAIL" && row.isRequired != true) {
            return null
        }
        // Counting must happen before validationSteps is built, because each pair captures the
        // counter's Int value at construction time.
        totalCharactersInString(content)
        val field = friendlyMessage(row)

        // Order matters in first-match mode. The required check comes first, so an empty required
        // field reports "Required" rather than a length error, and length checks come before the
        // class counts. The comparison, email and regex steps take -1 because they do not read
        // count. The letter steps get lowercase plus uppercase.
        val validationSteps = listOf(
            ::validateRequiredFields to content.length,
            ::validateMinCharacters to content.length,
            ::validateMaxCharacters to content.length,
            ::validateMinLowerCase to lowerCaseCount,
            ::validateMaxLowerCase to lowerCaseCount,
            ::validateMinUpperCase to upperCaseCount,
            ::validateMaxUpperCase to upperCaseCount,
            ::validateMinLetters to (lowerCaseCount + upperCaseCount),
            ::validateMaxLetters to (lowerCaseCount + upperCaseCount),
            ::validateMinDigits to digitCount,
            ::validateMaxDigits to digitCount,
            ::validateMinSymbols to symbolCount,
            ::validateMaxSymbols to symbolCount,
            ::validateComparison to -1,
            ::validateEmail to -1,
            ::regexValidation to -1
        )
        if (firstMatchOnly) {
            // asSequence makes mapNotNull lazy, so validators after the first non-null result are
            // never invoked.
            validationErrorMessage = validationSteps.asSequence().mapNotNull { pair ->
                val function = pair.first
                val count = pair.second
                function.invoke(row, field, content, count)
            }.firstOrNull()
        } else {
            // Every step runs, and the failures keep the list's order in the joined text.
            val validationErrorList = validationSteps.mapNotNullTo(mutableListOf()) { (function, count) ->
                function(row, field, content, count)
            }
            validationErrorMessage = validationErrorList.joinToString("\n") { it }
        }

        return validationErrorMessage
    }

    /**
     * Regex.matches requires the whole content to match, not just a substring. A malformed pattern
     * makes the Regex constructor throw rather than return an error message.
     */
    fun regexValidation(row: FormRow, field: String, content: String, count: Int): String? {
        val regex = row.validation?.regex

        if (regex != null) {
            val regex = Regex(regex)
            if (!regex.matches(content)) {
                return getErrorForRegex(row.formField)
            }
        }

        return null
    }

    /**
     * Each character is counted in at most one class, tested in the order upper, lower, digit,
     * other. Anything that is not a letter or digit, including spaces, counts as a symbol. Letters
     * that are neither upper- nor lowercase are counted nowhere. For example, "Ab1 !" gives upper
     * 1, lower 1, digit 1, symbol 2.
     */
    fun totalCharactersInString(content: String) {
        lowerCaseCount = 0
        upperCaseCount = 0
        digitCount = 0
        symbolCount = 0

        val characters = content.toCharArray()

        for (c in characters) {
            if (c.isUpperCase()) {
                upperCaseCount++
            } else if (c.isLowerCase()) {
                lowerCaseCount++
            } else if (c.isDigit()) {
                digitCount++
            } else if (!c.isLetterOrDigit()) {
                symbolCount++
            }
        }
    }

    /**
     * Passes when content equals the current value of the field named by validation.compare in
     * formData. Rows without a compare key always pass.
     */
    fun validateComparison(row: FormRow, field: String, content: String, count: Int): String? {
        val comparisonFormField = row.validation?.compare

        if (comparisonFormField != null) {
            // Only when the row has a display date format and both values are non-empty is the
            // other field's stored value converted before comparing. It is parsed with the fixed
            // pattern dd/MM/yyyy and reformatted with the row's dateFormatDisplay, so both strings
            // are compared in the same format. A stored value that does not fit the fixed pattern
            // makes parse throw ParseException.
            var comparisonField:String? = if (row.dateFormatDisplay.isNotEmpty() && content.isNotEmpty()) {
                if(formData[comparisonFormField]?.value.isNullOrEmpty().not()){
                    val inputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.ROOT)
                    val date = inputFormat.parse(formData[comparisonFormField]?.value)
                    val outputFormat = SimpleDateFormat(row.dateFormatDisplay, Locale.ROOT)
                    outputFormat.format(date)
                } else {
                    formData[comparisonFormField]?.value
                }
            } else {
                formData[comparisonFormField]?.value
            }
            // This is a plain string comparison, so a null compared value never equals any
            // content.
            if (comparisonField != content) {
                val fieldName = friendlyMessage(row)
                // The message names both fields through friendlyMessage and
                // comparisonRowFriendlyName, while the settings key still uses this row's raw
                // formField.
                val comparisonFieldName = comparisonRowFriendlyName(comparisonFormField)
                return getErrorForComparison(
                    row.formField,
                    fieldName,
                    comparisonFieldName
                )
            }
            return null
        }
        return null
    }

    /**
     * Applies only to rows of type EMAIL and requires the whole content to match Android's
     * Patterns.EMAIL_ADDRESS.
     */
    fun validateEmail(row: FormRow, field: String, content: String, count: Int): String? {
        if (row.type == "EMAIL") {
            val isEmailValid = Patterns.EMAIL_ADDRESS.matcher(content).matches()
            if (isEmailValid.not()) {
                return getErrorForEmail(content)
            }
        }
        return null
    }

    /**
     * Uses content.length directly and ignores count, although passesValidation passes the same
     * length.
     */
    fun validateMaxCharacters(row: FormRow, field: String, content: String, count: Int): String? {
        val maxChars = row.validation?.maximumCharacters
        if (maxChars != null) {
            val requiredValue = maxChars.toInt()
            val fieldValue = content.length
            return maxValidation(field, requiredValue, fieldValue, getErrorForMaxChars(row.formField, requiredValue))
        }
        return null
    }

    /**
     * Here count is the digitCount captured in passesValidation, not a value recomputed from
     * content.
     */
    fun validateMaxDigits(row: FormRow, field: String, content: String, count: Int): String? {
        val maxNumbers = row.validation?.maxNumeric
        if (maxNumbers != null) {
            val requiredValue = maxNumbers.toInt()
            val fieldValue = count
            return maxValidation(field, requiredValue, fieldValue, getErrorForMaxDigits(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is lowercase plus uppercase, so letters without case do not count toward this limit.
     */
    fun validateMaxLetters(row: FormRow, field: String, content: String, count: Int): String? {
        val maxLetters = row.validation?.maxLetters
        if (maxLetters != null) {
            val requiredValue = maxLetters.toInt()
            val fieldValue = count
            return maxValidation(field, requiredValue, fieldValue, getErrorForMaxLetters(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is the lowerCaseCount captured when passesValidation built its steps.
     */
    fun validateMaxLowerCase(row: FormRow, field: String, content: String, count: Int): String? {
        val maxLowerCase = row.validation?.maxLowerCase
        if (maxLowerCase != null) {
            val requiredValue = maxLowerCase.toInt()
            val fieldValue = count
            return maxValidation(field, requiredValue, fieldValue, getErrorForMaxLowerCase(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is symbolCount, which includes spaces and every other character that is not a letter
     * or digit.
     */
    fun validateMaxSymbols(row: FormRow, field: String, content: String, count: Int): String? {
        val maxSymbol = row.validation?.maxSymbol
        if (maxSymbol != null) {
            val requiredValue = maxSymbol.toInt()
            val fieldValue = count
            return maxValidation(field, requiredValue, fieldValue, getErrorForMaxSymbols(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is the upperCaseCount captured when passesValidation built its steps.
     */
    fun validateMaxUpperCase(row: FormRow, field: String, content: String, count: Int): String? {
        val maxUpperCase = row.validation?.maxUpperCase
        if (maxUpperCase != null) {
            val requiredValue = maxUpperCase.toInt()
            val fieldValue = count
            return maxValidation(field, requiredValue, fieldValue, getErrorForMaxUpperCase(row.formField, requiredValue))
        }
        return null
    }

    /**
     * Length is taken from content.length. Through minValidation, a configured minimum of 0 never
     * fails.
     */
    fun validateMinCharacters(row: FormRow, field: String, content: String, count: Int): String? {
        val minChars = row.validation?.minimumCharacters
        if (minChars != null) {
            val requiredValue = minChars.toInt()
            val fieldValue = content.length
            return minValidation(field, requiredValue, fieldValue, getErrorForMinChars(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is digitCount. A minimum of 0 is treated as no rule by minValidation.
     */
    fun validateMinDigits(row: FormRow, field: String, content: String, count: Int): String? {
        val minNumeric = row.validation?.minNumeric
        if (minNumeric != null) {
            val requiredValue = minNumeric.toInt()
            val fieldValue = count
            return minValidation(field, requiredValue, fieldValue, getErrorForMinDigits(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is lowercase plus uppercase, matching validateMaxLetters.
     */
    fun validateMinLetters(row: FormRow, field: String, content: String, count: Int): String? {
        val minLetters = row.validation?.minLetters
        if (minLetters != null) {
            val requiredValue = minLetters.toInt()
            val fieldValue = count
            return minValidation(field, requiredValue, fieldValue, getErrorForMinLetters(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is the lowerCaseCount captured when passesValidation built its steps.
     */
    fun validateMinLowerCase(row: FormRow, field: String, content: String, count: Int): String? {
        val minLowerCase = row.validation?.minLowerCase
        if (minLowerCase != null) {
            val requiredValue = minLowerCase.toInt()
            val fieldValue = count
            return minValidation(field, requiredValue, fieldValue, getErrorForMinLowerCase(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is symbolCount, so whitespace can satisfy a minimum-symbol rule.
     */
    fun validateMinSymbols(row: FormRow, field: String, content: String, count: Int): String? {
        val minSymbols = row.validation?.minSymbol
        if (minSymbols != null) {
            val requiredValue = minSymbols.toInt()
            val fieldValue = count
            return minValidation(field, requiredValue, fieldValue, getErrorForMinSymbols(row.formField, requiredValue))
        }
        return null
    }

    /**
     * count is the upperCaseCount captured when passesValidation built its steps.
     */
    fun validateMinUpperCase(row: FormRow, field: String, content: String, count: Int): String? {
        val minUpperCase = row.validation?.minUpperCase
        if (minUpperCase != null) {
            val requiredValue = minUpperCase.toInt()
            val fieldValue = count
            return minValidation(field, requiredValue, fieldValue, getErrorForMinUpperCase(row.formField, requiredValue))
        }
        return null
    }

    /**
     * Only rows whose isRequired is true are checked.
     */
    fun validateRequiredFields(row: FormRow, field: String, content: String, count: Int): String? {
        if (row.isRequired == true) {
            // A required checkbox passes when content equals a non-blank selectedValue or is the
            // string "true". With selectedValue "yes", content "yes" passes; with a blank
            // selectedValue, only "true" passes, and "false" fails.
            if (row.type == "CHECKBOX") {
                if ((row.selectedValue.isNullOrBlank() || content != row.selectedValue) && content != "true") {
                    return getErrorForRequiredField(row.formField)
                }
            } else {
                // Only an empty string fails here, so whitespace-only content counts as filled in.
                if (content.isEmpty()) {
                    return getErrorForRequiredField(row.formField)
                }
            }
        }
        return null
    }

}
