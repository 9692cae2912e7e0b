package com.norralix.android.account.password

import android.app.Activity
import android.content.Intent

/**
 * Reuses the whole forgot-password flow. Only the launched class differs.
 */
class OnboardingForgotPasswordActivity : ForgotPasswordActivity() {

    /**
     * Use createOnboardingIntent, because the parent's createIntent always targets
     * ForgotPasswordActivity.
     */
    companion object OnboardingIntentFactory {
        /**
         * Builds the intent from routing action parts; the third part, when present, prefills the email.
         */
        fun createOnboardingIntent(activity: Activity, vararg actionParts: String): Intent =
            Intent(activity, OnboardingForgotPasswordActivity::class.java).apply {
                actionParts.getOrNull(2)?.let { putExtra("email", it) }
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
    }

}
