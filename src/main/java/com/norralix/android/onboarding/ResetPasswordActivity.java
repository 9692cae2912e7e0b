/*
 * Lets a user replace a temporary password with a new one. onCreate decodes the username and
 * temporary password from Base64 intent extras and prefills the temporary field. submitNewPassword
 * reads the three inputs, checks them locally and sends a reset request whose placeholders are
 * filled from those values. A failed local check opens the result dialog, and going back posts a
 * cancel event and closes the screen.
 */
package com.norralix.android.onboarding;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import androidx.databinding.DataBindingUtil;

import com.norralix.android.ApiRequest;
import com.app.core.account.events.CancelResetEvent;
import com.app.core.databinding.ActivityResetPasswordBinding;
import com.app.core.onboarding.ResetClickListener;
import com.app.core.onboarding.ResetDialogListener;
import com.app.core.onboarding.ResetEditorActionListener;
import com.app.core.onboarding.ResetErrorListener;
import com.app.core.onboarding.ResetSuccessListener;
import com.app.core.ui.dialog.DialogBuilder;
import com.common.config.remote.ConfigHelper;
import app.core.KeyboardUtils;
import settings.NNSettings;

import com.norralix.android.R;
import com.norralix.android.SFApplication;
import com.norralix.android.account.login.model.AccountResponse;
import com.norralix.android.base.SFBridgeActivity;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * {@link SFBridgeActivity} for resetting a users password.
 */
public class ResetPasswordActivity extends SFBridgeActivity {

    public ActivityResetPasswordBinding binding;

    public static final String logTag = ResetPasswordActivity.class.getSimpleName();

    /**
     * Set from the intent in onCreate, and null when the extras are missing; the three password
     * fields are overwritten from the inputs on every submit.
     */
    public String username;
    public String temporaryPassword;
    public String newPassword;
    public String confirmPassword;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_reset_password, null, false);
        setContentView(binding.getRoot());

        if (getIntent() != null && getIntent().getExtras() != null){
            Bundle extras = getIntent().getExtras();

            // Both keys must be present; if either is missing, neither value is decoded and the
            // temporary field stays unfilled.
            if (extras.containsKey("USERNAME") && extras.containsKey("TEMPORARY_PASSWORD")){
                // The extras hold Base64 text decoded with the DEFAULT flags, and the decoded
                // bytes become a String in the platform default charset.
                username = new String(Base64.decode(getIntent().getStringExtra("USERNAME").getBytes(), Base64.DEFAULT));
                temporaryPassword = new String(Base64.decode(getIntent().getStringExtra("TEMPORARY_PASSWORD").getBytes(), Base64.DEFAULT));
            }
        }

        binding.subtitleView.setText(NNSettings.string("AccountResetPasswordSubtitle"));

        // The field is prefilled only for a non-empty decoded password; otherwise the user types
        // it in.
        if (!TextUtils.isEmpty(temporaryPassword)) binding.temporaryPasswordInput.setText(temporaryPassword);

        binding.confirmPasswordInput.setOnEditorActionListener(new ResetEditorActionListener(this));
        binding.submitButton.setOnClickListener(new ResetClickListener(this));
    }

    /**
     * Called when ready to submit a new password.
     */
    public final void submitNewPassword(){

        KeyboardUtils.hideKeyboard(this, binding.getRoot());

        // Because of trimming, spaces around a password count neither toward the minimum length
        // nor toward the match.
        temporaryPassword = binding.temporaryPasswordInput.getText().toString().trim();
        newPassword = binding.newPasswordInput.getText().toString().trim();
        confirmPassword = binding.confirmPasswordInput.getText().toString().trim();

        // The temporary and confirm fields must be non-empty and new must equal confirm, so new is
        // non-empty too. The configured minimum length is checked against the new password.
        // Any failure shows the invalid-password dialog and sends nothing.
        if (!TextUtils.isEmpty(temporaryPassword) && !TextUtils.isEmpty(confirmPassword) && newPassword.equals(confirmPassword) && newPassword.length() >= NNSettings.integer("AccountSignInPasswordMinLength")){

            showDefaultSpinner();

            HashMap<String, String> replacements = new HashMap<>();
            // username is whatever onCreate decoded, which is null when the extras were absent.
            replacements.put("{USERNAME}", username);
            replacements.put("{PASSWORDTEMPORARY}", temporaryPassword);
            replacements.put("{PASSWORDNEW}", newPassword);
            replacements.put("{PASSWORDCONFIRM}", confirmPassword);

            // A null key from remote config falls back to the fixed default call id.
            String apiKey = (String) ConfigHelper.getApiKey("AccountResetPassword", SFApplication.instance.isV9());
            ApiRequest request = ApiRequest.init(AccountResponse.class).apiKey(apiKey == null ? "NetworkCallIDAccountResetPassword" : apiKey);
            // putAll merges the four placeholders into the request's own replacement map.
            request.replacements.putAll(replacements);
            request.successListener = new ResetSuccessListener(this);
            request.errorListener(new ResetErrorListener(this));
            request.tag = logTag;
            request.go();

        } else showResultDialog(null, false);
    }

    @Override public void onBackPressed() {
        // super.onBackPressed is not called; the cancel event is posted through EventBus before
        // the activity finishes.
        EventBus.getDefault().post(new CancelResetEvent());
        finish();
    }

    /**
     * Displays the server result of password change to the user.
     *
     * @param result message returned from the server
     * @param isSuccess if the password was successfully reset or not
     */
    public final void showResultDialog(final String result, final boolean isSuccess){

        DialogBuilder dialogBuilder = new DialogBuilder(this);
        // A null or empty result shows the invalid-password message; submitNewPassword passes null
        // and false when, for example, the new and confirm passwords differ.
        dialogBuilder.message = TextUtils.isEmpty(result) ? NNSettings.string("AccountResetPasswordInvalidPasswordMessage") : result;
        dialogBuilder.positiveButtonText = NNSettings.string("DialogDefaultConfirmationButton");
        dialogBuilder.listener = new ResetDialogListener(this, isSuccess);
        dialogBuilder.show(DialogBuilder.Style.DEFAULT);
    }
}
