/*
 * Shows the first onboarding screen, with three choices: login, register, or continuing without an
 * account. Each choice is sent through Navigation.processAction as a built action. Before the
 * layout is set, an optional startup action from the launching intent is stored for the location
 * page, which later consumes it. One private listener class serves all three buttons and picks its
 * action by the index it was built with.
 */
package com.norralix.android.onboarding

import android.os.Bundle
import android.view.View
import com.framework.android.core.navigation.Navigation
import com.framework.android.core.preferences.SharedPrefs
import com.norralix.android.Actions
import com.norralix.android.base.TelnoRa
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.databinding.ActivityOnboardingLoginBinding

class OnBoardingWelcomeActivity : SFBridgeActivity() {
    private lateinit var binding: ActivityOnboardingLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only actions with either prefix are kept, matched case-insensitively, and held in
        // TelnoRa.pendingAction until onboarding ends; any other value is dropped.
        intent.getStringExtra("startup_action")?.let { startupAction ->
            when {
                startupAction.startsWith("NN4MSF::", true) -> TelnoRa.pendingAction = startupAction
                startupAction.startsWith("NN4MNN::", true) -> TelnoRa.pendingAction = startupAction
            }
        }

        binding = ActivityOnboardingLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Index 0 is login, 1 is register, and any other value (here 2) takes the new-in path.
        binding.loginButton.setOnClickListener(ClickListener(0, this))
        binding.registerButton.setOnClickListener(ClickListener(1, this))
        binding.newInButton.setOnClickListener(ClickListener(2, this))

        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    private class ClickListener(val index: Int, val activity: OnBoardingWelcomeActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            when (index) {
                0 -> Navigation.processAction(Actions.buildAction("GOTO_ONBOARDING_LOGIN", "startup"), activity)
                1 -> Navigation.processAction(Actions.buildAction("GOTO_ONBOARDING_REGISTER", "true"), activity)
                else -> {
                    // Continuing without an account stores fingerprint opt-in as false before
                    // navigating. The fingerprint page writes the same preference.
                    SharedPrefs.putBoolean("fingerPrintOptIn", false)
                    Navigation.processAction(Actions.buildAction("GOTO_ONBOARDING_NEW_IN"), activity)
                }
            }
        }
    }

}
