package com.norralix.android.onboarding

import android.app.Activity
import android.content.Intent

class OnboardingRegisterActivity : RegisterActivity() {
    companion object {
        /**
         * Creates the intent that displays the onboarding version of the Register page.
         */
        @JvmStatic
        fun createRegisterIntent(activity: Activity, vararg actionParts: String?): Intent {
            return Intent(activity, OnboardingRegisterActivity::class.java).apply {
                // The third action part, if present, sets "mode". It is true only for "true" in
                // any case, and null gives false. With fewer than three parts the extra is not
                // set.
                if (actionParts.size > 2) putExtra("mode", actionParts[2].toBoolean())
            }
        }
    }
}
