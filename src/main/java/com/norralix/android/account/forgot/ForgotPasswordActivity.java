package com.norralix.android.account.forgot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import com.norralix.android.ApiRequest;
import com.app.core.account.forgot.DialogResultListener;
import com.app.core.account.forgot.EditorActionListener;
import com.app.core.account.forgot.ErrorListener;
import com.app.core.account.forgot.ForgotClickListener;
import com.app.core.account.forgot.SuccessListener;
import com.app.core.databinding.ActivityForgotPasswordBinding;
import lib.app.core.logging.ErrorLogger;
import com.app.core.ui.dialog.DialogBuilder;
import com.common.config.remote.ConfigHelper;
import app.core.KeyboardUtils;
import settings.NNSettings;

import com.google.android.material.snackbar.Snackbar;
import com.cyrolor.framework.nnnetwork.network.model.GenericBackendScrapeResponse;
import com.norralix.android.R;
import com.norralix.android.SFApplication;
import com.norralix.android.base.SFBridgeActivity;

/**
 * An {@link SFBridgeActivity} for showing the forgot password screen.
 */
public class ForgotPasswordActivity extends SFBridgeActivity {

    public static final String logTag = ForgotPasswordActivity.class.getSimpleName();
    public ActivityForgotPasswordBinding binding;

    /**
     * Returns an intent to display the activity.
     *
     * @param activity the activity this will be called from
     * @param args additional options to pass to the activity
     * @return the intent for the activity to be displayed.
     */
    public static Intent createIntent(final Activity activity, final String... args){
        final Intent intent = new Intent(activity, ForgotPasswordActivity.class);
        // Only the third argument is read, and it is used as the prefilled email. With two or
        // fewer arguments no extra is set.
        if (args.length > 2) intent.putExtra("email", args[2]);
        // CLEAR_TOP finishes any activities above an existing instance instead of stacking another
        // copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater layoutInflater = getLayoutInflater();
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.activity_forgot_password, null, false);
        setContentView(binding.getRoot());

        ErrorLogger.dropBreadCrumb(logTag, "Entered forgot password", "");

        // When the extra is absent this passes null, which a TextView shows as an empty field.
        binding.emailInput.setText(getIntent().getStringExtra("email"));
        binding.emailInput.setOnEditorActionListener(new EditorActionListener(this));
        binding.submitButton.setOnClickListener(new ForgotClickListener(this));
    }

    /**
     * Called when ready to submit the email entered by the user.
     */
    public final void submitEmail(){
        KeyboardUtils.hideKeyboard(this, binding.getRoot());
        // The input is trimmed so that surrounding spaces neither fail the pattern match nor get
        // sent.
        String email = binding.emailInput.getText().toString().trim();

        // Invalid addresses never reach the network. The user gets a short snackbar and no
        // spinner.
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()){

            showDefaultSpinner();

            String apiKey = (String) ConfigHelper.getApiKey("AccountForgotPassword", SFApplication.instance.isV9());
            // If the config gives no key, the fixed call id is used instead.
            ApiRequest request = ApiRequest.init(GenericBackendScrapeResponse.class).apiKey(apiKey == null ? "NetworkCallIDAccountForgotPassword" : apiKey);
            // The {USERNAME} placeholder in the request receives the trimmed email.
            request.replacement("{USERNAME}", email);
            request.successListener = new SuccessListener(this);
            request.errorListener(new ErrorListener(this));
            request.tag = logTag;
            request.go();

        } else Snackbar.make(binding.getRoot(), NNSettings.string("AccountForgotPasswordInvalidEmailMessage"), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Displays the server result of password change to the user.
     *
     * @param result message returned from the server
     * @param isSuccess if reset was successful or not
     */
    public final void showResultDialog(final String result, final boolean isSuccess){

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        // An empty or null server message falls back to the success text, whatever isSuccess says.
        dialogBuilder.message = TextUtils.isEmpty(result) ? NNSettings.string("AccountResetSuccessMessage") : result;
        dialogBuilder.positiveButtonText = NNSettings.string("DialogDefaultConfirmationButton");
        // The listener is given the outcome so that closing the dialog can act on success or
        // failure.
        dialogBuilder.listener = new DialogResultListener(this, isSuccess);
        dialogBuilder.show(DialogBuilder.Style.DEFAULT);

    }
}
