/*
 * Builds a marketing-consent section for a registration form. bindRow fills the labels from
 * settings strings, starts with the yes box checked and stored as "true", and makes each
 * checkbox's click clear the other. Checked-state changes of the yes box go to
 * PermissionCheckedListener, which gets the helper and row. The footer privacy text becomes a
 * SpannableString in which the terms and privacy-policy phrases are clickable spans. A tapped span
 * builds a GOTO_URL action and passes it to ActionProcessor with the Activity it holds.
 */
package com.norralix.android.forms.views

import actions.ActionBuilder
import android.app.Activity
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.cyrolor.framework.nnforms.form.model.FormRow
import databinding.FormsRegisterEmailSignupBinding
import app.util2.layoutInflater
import formtools.FormHelper
import listeners.PermissionCheckedListener
import app.bridge.ActionProcessor
import settings.NNSettingsString

/**
 * Custom [LinearLayout] defined by [FormsRegisterEmailSignupBinding].
 * Sets up the marketing preference checkboxes and the privacy text with its terms and privacy policy links.
 * Has 2 public methods:
 * - Constructor
 * - [bindRow]
 *
 */
class FormsRegisterEmailSignupView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)
    private fun inflate(attach: Boolean) = FormsRegisterEmailSignupBinding.inflate(layoutInflater, this, attach)

    private val binding = inflate(true)

    /**
     * Main public method to bind the view and its elements to the [row]. A [FormHelper] is passed in to configure the yes and no checkboxes and allow for listeners to handle Form field updates.
     */
    fun bindRow(row: FormRow, helperInterface: FormHelper, activity: Activity?): View? {
        // Without an Activity nothing is bound and null is returned, because both link spans are
        // built with the Activity.
        if (activity == null) return null

        binding.apply {
            marketingLabel.text = NNSettingsString("AccountRegistrationFormMarketingLabel")
            extraInfo.text = NNSettingsString("RegistrationFormMarketingExtraInformationText")
            // The initial "true" is written to form data by hand. The checked-change listener is
            // attached only below, so this isChecked call does not reach it.
            yesCheckbox.isChecked = true
            helperInterface.updateFormData(row.formField, "", true.toString())
            yesCheckbox.text = NNSettingsString("RegisterPermissionsYesMessage")
            yesCheckbox.setOnClickListener {
                noCheckbox.isChecked = false
            }

            yesCheckbox.setOnCheckedChangeListener(
                PermissionCheckedListener(
                    formHelper = helperInterface,
                    row = row
                )
            )
            noCheckbox.text = NNSettingsString("RegisterPermissionsNoMessage")
            // Unchecking yes from code here still fires yes's checked-change listener if the state
            // changes, so PermissionCheckedListener sees the switch to no.
            noCheckbox.setOnClickListener {
                yesCheckbox.isChecked = false
            }
            title.text = NNSettingsString("AccountRegistrationFormMarketingTitle")
            // Toggles extraInfo between VISIBLE and GONE. It starts in whatever visibility the
            // layout gives it.
            infoButton.setOnClickListener {
                binding.extraInfo.visibility =
                    if (binding.extraInfo.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

            formsFooterPrivacyText.text = NNSettingsString("AccountRegistrationFormMarketingPrivacyMessage")

            // Span bounds come from indexOf on the displayed text, so only the first occurrence of
            // each phrase is linked. For example, in "Read our Terms" the phrase "Terms" spans 9
            // to 14.
            val cs = SpannableString(formsFooterPrivacyText.text)
            listOf(
                NNSettingsString("TermsAndConditionsLineText") to TermsSpan(activity),
                NNSettingsString("OnboardingPermissionPrivacyLineTwoText") to PrivacyPolicySpan(activity)
            ).forEach { textStyle ->
                cs.setSpan(
                    textStyle.second,
                    formsFooterPrivacyText.text.indexOf(textStyle.first),
                    formsFooterPrivacyText.text.indexOf(textStyle.first) + textStyle.first.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            // LinkMovementMethod is what routes taps to the ClickableSpans. BufferType.SPANNABLE
            // keeps the spans on the text that is set.
            formsFooterPrivacyText.movementMethod = LinkMovementMethod.getInstance()
            formsFooterPrivacyText.setText(cs, TextView.BufferType.SPANNABLE)
        }

        return this
    }

    /**
     * Holds the Activity so a tap can open the terms page. The URL and the view title are given as
     * settings keys.
     */
    class TermsSpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(view: View) {
            val termsAction = ActionBuilder.buildAction(
                type = "GOTO_URL",
                key = "TermsAndConditionsURL",
                title = "TermsAndConditionsViewTitle"
            )
            ActionProcessor.processAction(termsAction, activity)
        }
    }

    /**
     * Works like TermsSpan but uses the privacy-policy URL and title keys.
     */
    class PrivacyPolicySpan(private val activity: Activity) : ClickableSpan() {
        override fun onClick(view: View) {
            val privacyAction = ActionBuilder.buildAction(
                type = "GOTO_URL",
                key = "AccountProfilePrivacyPolicyURL",
                title = "OnboardingPrivacyPolicyViewTitle"
            )
            ActionProcessor.processAction(privacyAction, activity)
        }
    }
}
