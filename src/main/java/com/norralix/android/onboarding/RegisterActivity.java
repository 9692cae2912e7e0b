/*
 * Hosts the registration form fragment and decides where to go once registration succeeds. Two
 * intent flags read at creation pick the route: the mode flag sends the user to the onboarding
 * start, the return flag hands RESULT_OK back to the caller, and otherwise the user is offered a
 * biometric setup screen once before reaching the profile. An OK result from that screen leads on
 * to the profile.
 */
package com.norralix.android.onboarding;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.app.core.ActionBuilder;
import com.app.core.databinding.ActivityRegisterBinding;
import com.app.core.security.biometric.BiometricHelper;
import com.toolkit.framework.base.actions.ActionRouter;
import app.core.KeyboardUtils;
import com.toolkit.framework.base.utils.PreferenceUtils;

import com.norralix.android.R;
import com.norralix.android.base.SFBridgeActivity;

import org.json.JSONObject;

/**
 * Used for displaying a registration form to a user to register a new account.
 */
public class RegisterActivity extends SFBridgeActivity {

    public static final int defaultResultCode = RESULT_CANCELED;
    /**
     * Request code that onActivityResult matches to recognise the result of the biometric
     * onboarding screen.
     */
    private static final int FINGERPRINT_REQUEST_CODE = 4739;

    public ActivityRegisterBinding binding;
    public boolean modeEnabled;
    public boolean returnEnabled;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_register, null, false);
        setContentView(binding.getRoot());

        // Both flags default to false when the intent or the extra is absent.
        modeEnabled = (getIntent() != null && getIntent().getBooleanExtra("mode", false));
        returnEnabled = (getIntent() != null && getIntent().getBooleanExtra("return", false));

        showDefaultSpinner();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(binding.formContainer.getId(), new RegisterFormFragment());
        transaction.commit();
    }

    public void onSuccessfulRegistration(final JSONObject json){

        ActionRouter router = ActionRouter.INSTANCE;

        // The mode flag takes priority over the return flag when both are set.
        if (modeEnabled){
            String action = ActionBuilder.buildAction("GOTO_ONBOARDING_START");
            router.actionProcessor.processAction(router.applySubstitutions(action), this);
            finish();

        } else if (returnEnabled){
            setResult(RESULT_OK);
            finish();

        } else {
            // The biometric screen is offered only when the saved flag says it has not been seen
            // and the device supports biometric auth; this activity stays open until that screen
            // returns.
            if (!PreferenceUtils.getBoolean("fingerprintScreenSeen", false) && BiometricHelper.isBiometricAuthAvailable()){
                OnboardingActivity.StartPlace startPlace = OnboardingActivity.StartPlace.TYPE_FINGER_ONLY;
                Intent intent = new Intent(this, OnboardingActivity.class);
                // The start place travels as its enum name string, not as the enum value.
                intent.putExtra("com.norralix.android.onboarding.key_start_place", startPlace.name());
                startActivityForResult(intent, FINGERPRINT_REQUEST_CODE);
            } else {
                String action = ActionBuilder.buildAction("GOTO_PROFILE");
                router.actionProcessor.processAction(router.applySubstitutions(action), this);
                finish();
            }
        }
    }

    @Override public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as leaving the biometric screen without OK, keeps this activity
        // open and does not navigate.
        if (requestCode == FINGERPRINT_REQUEST_CODE && resultCode == RESULT_OK) {
            ActionRouter router = ActionRouter.INSTANCE;
            String action = ActionBuilder.buildAction("GOTO_PROFILE");
            router.actionProcessor.processAction(router.applySubstitutions(action), this);
            finish();
        }
    }

    @Override public void onBackPressed() {
        // Hides the keyboard for whichever view currently has focus before the activity is left or
        // stopped.
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        super.onBackPressed();
    }

    @Override public void onStop() {
        KeyboardUtils.hideKeyboard(this, getCurrentFocus());
        super.onStop();
    }
}
