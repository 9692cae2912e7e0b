/*
 * Shows the registration form loaded from a configured URL, framed by a header view and a
 * marketing-consent footer, and checks it before submission. The footer carries yes and no consent
 * options, an info button and a privacy message whose terms and privacy phrases become links that
 * route to URL screens. Before submit, the code checks required fields and the consent error
 * state, strips empty values from the form data, and then runs field validation.
 */
package com.norralix.android.onboarding;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.app.core.ActionBuilder;
import com.app.core.databinding.FormsAdditionalViewBinding;
import com.app.core.databinding.FragmentBaseFormBinding;
import com.app.core.onboarding.InfoClickListener;
import com.app.core.onboarding.NoClickListener;
import com.app.core.onboarding.RegisterClickListener;
import com.app.core.onboarding.YesCheckedListener;
import com.app.core.onboarding.YesClickListener;
import com.toolkit.framework.base.actions.ActionRouter;
import settings.NNSettings;

import com.cyrolor.framework.nnforms.form.model.FullRow;
import com.norralix.android.R;
import com.norralix.android.base.SFFormsFragment;
import com.norralix.android.views.FormsHeaderView;
import com.norralix.android.views.SFTextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Used for displaying a registration form to a user to register a new account.
 */
public class RegisterFormFragment extends SFFormsFragment {

    public static final String logTag = RegisterFormFragment.class.getSimpleName();
    /**
     * Gates the consent error branch in preSubmitChecksSuccess, the only place in this class that
     * reads it; it starts false.
     */
    public boolean errorsShown = false;
    public FragmentBaseFormBinding binding;
    /**
     * Points to the footer built by the most recent getSectionFooter call; resetErrorStyling and
     * preSubmitChecksSuccess style that footer, so it is null until a footer has been built.
     */
    public FormsAdditionalViewBinding formBinding;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_base_form, container, false);

        return binding.getRoot();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {

        startForm(binding.formContainer, NNSettings.url("AccountRegistrationForm"));

        binding.submitButton.setText(NNSettings.string("OnboardingLandingPageRegisterButtonText"));
        binding.submitButton.setOnClickListener(new RegisterClickListener(this));
    }

    @Override public void fillLayout(ArrayList<FullRow> list) {
        super.fillLayout(list);
        // The header is inserted at index 0 so it sits above the rows added by the superclass, and
        // the footer is appended after them.
        formLayout.addView(new FormsHeaderView(getContext()), 0);
        formLayout.addView(getSectionFooter());
    }

    /**
     * Restores the black text colour on both consent options and hides the footer error with
     * INVISIBLE, which keeps its space in the layout so the form does not shift.
     */
    public final void resetErrorStyling(){
        formBinding.noOption.setTextColor(getResources().getColor(R.color.textview_black));
        formBinding.yesOption.setTextColor(getResources().getColor(R.color.textview_black));
        formBinding.footerError.setVisibility(View.INVISIBLE);
    }

    @Override public View getCheckBox() {
        return null;
    }

    @Override public SpannableString addAsterisk(String str) {
        // The asterisk is appended and the colour span covers the whole string, so "Email" becomes
        // "Email*" coloured entirely in the button text colour.
        SpannableString ss = new SpannableString(str.concat("*"));
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.button_text_black)), 0, ss.length(), 0);
        return ss;
    }

    @Override public View getSectionHeader(){
        return new FormsHeaderView(getContext());
    }

    @Override public View getSectionFooter(){
        // Each call inflates a new footer and replaces formBinding, so the error styling methods
        // reach only the footer from the last call.
        formBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.forms_additional_view, null, false);
        formBinding.marketingLabel.setText(NNSettings.string("AccountRegistrationFormMarketingLabel"));
        formBinding.yesOption.setText(NNSettings.string("RegisterPermissionsYesMessage"));
        formBinding.footerError.setText(NNSettings.string("RegistrationFormFooterError"));
        formBinding.marketingExtraInfo.setText(NNSettings.string("RegistrationFormMarketingExtraInformationText"));
        formBinding.yesOption.setOnClickListener(new YesClickListener(this));
        formBinding.yesOption.setOnCheckedChangeListener(new YesCheckedListener(this));
        formBinding.noOption.setText(NNSettings.string("RegisterPermissionsNoMessage"));
        formBinding.noOption.setOnClickListener(new NoClickListener(this));
        formBinding.marketingTitle.setText(NNSettings.string("AccountRegistrationFormMarketingTitle"));
        formBinding.infoButton.setOnClickListener(new InfoClickListener(this));
        formBinding.privacyMessage.setText(NNSettings.string("AccountRegistrationFormMarketingPrivacyMessage"));

        // Both spans build a GOTO_URL action from a URL setting key and a title setting key, apply
        // the router's substitutions and run the action against the hosting activity.
        ClickableSpan termsClickableSpan = new ClickableSpan() {
            @Override public void onClick(View view) {
                ActionRouter router = ActionRouter.INSTANCE;
                String action = ActionBuilder.buildAction("GOTO_URL", "TermsAndConditionsURL", "TermsAndConditionsViewTitle");
                FragmentActivity activity = getActivity();
                router.actionProcessor.processAction(router.applySubstitutions(action), activity);
            }
        };

        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override public void onClick(View view) {
                ActionRouter router = ActionRouter.INSTANCE;
                String action = ActionBuilder.buildAction("GOTO_URL", "AccountProfilePrivacyPolicyURL", "OnboardingPrivacyPolicyViewTitle");
                FragmentActivity activity = getActivity();
                router.actionProcessor.processAction(router.applySubstitutions(action), activity);
            }
        };

        // Turns the terms and privacy phrases inside the message into links
        SFTextView privacyMessage = formBinding.privacyMessage;
        String[] linkTexts = {NNSettings.string("TermsAndConditionsLineText"), NNSettings.string("OnboardingPermissionPrivacyLineTwoText")};
        ClickableSpan[] spans = {termsClickableSpan, privacyClickableSpan};
        SpannableString spannable = new SpannableString(privacyMessage.getText());
        // Each phrase gets a span over its first occurrence in the message; for example, a
        // 5-character phrase found at index 9 gets a span from 9 to 14, end exclusive. The loop
        // count matches the two entries in each array.
        for (int i = 0; i < 2; i++) {
            ClickableSpan span = spans[i];
            String linkText = linkTexts[i];
            int indexOf = privacyMessage.getText().toString().indexOf(linkText);
            spannable.setSpan(span, indexOf, linkText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // LinkMovementMethod is what lets the text view deliver taps to the clickable spans.
        privacyMessage.setMovementMethod(LinkMovementMethod.getInstance());
        privacyMessage.setText(spannable, TextView.BufferType.SPANNABLE);

        return formBinding.getRoot();
    }

    @Override public boolean preSubmitChecksSuccess(){

        // Without a loaded form the check fails and nothing is shown.
        if (form != null) {

            String missingFields = checkRequiredFieldsHaveValues();

            // While errorsShown is false this branch is always taken, so submission is refused and
            // the consent options are marked; once it is true, the branch runs only when required
            // fields are missing and the fragment is attached.
            if ((!TextUtils.isEmpty(missingFields) && isAdded()) || !errorsShown) {

                if (!errorsShown) {
                    formBinding.noOption.setTextColor(getResources().getColor(R.color.textview_form_error));
                    formBinding.yesOption.setTextColor(getResources().getColor(R.color.textview_form_error));
                    formBinding.footerError.setVisibility(View.VISIBLE);
                }

                Toast.makeText(getActivity(), missingFields, Toast.LENGTH_SHORT).show();
                return false;
            }

            // Removing through the iterator drops empty values from formValues while walking its
            // keys, so the validation step below sees only filled fields.
            Iterator<String> k = formValues.keys();
            while (k.hasNext()) {
                String key = k.next();
                if (TextUtils.isEmpty(formValues.optString(key))) {
                    k.remove();
                }
            }

            String fieldsFailedValidation = checkFieldsPassValidation();

            // Validation failures are reported only while the fragment is attached; when it is
            // detached, execution falls through and returns true.
            if (!TextUtils.isEmpty(fieldsFailedValidation) && isAdded()) {
                Toast.makeText(getActivity(), fieldsFailedValidation, Toast.LENGTH_SHORT).show();
                return false;
            }

            return true;
        }
        return false;
    }
}
