/*
 * Reuses the login screen for onboarding. After super.onCreate it shows the skip-login view, and
 * forgot-password routes to the onboarding action.
 */
package com.norralix.android.onboarding

import android.os.Bundle
import app.util2.show
import com.norralix.android.R
import com.norralix.android.account.login.LoginActivity
import com.norralix.android.views.SFTextView

class OnboardingLoginActivity : LoginActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<SFTextView>(R.id.skip_login).show()
    }

    override fun getForgotPasswordAction() = "GOTO_ONBOARDING_FORGOT_PASSWORD"
}
