/*
 * Reuses the forgot-password screen unchanged, under an onboarding-specific activity.
 */
package com.norralix.android.onboarding

import com.norralix.android.account.forgot.ForgotPasswordActivity

class OnboardingForgotPasswordActivity : ForgotPasswordActivity()
