/*
 * Shows the fingerprint onboarding screen. The activity hides the up icon, puts
 * FingerprintFragment into the container to show the content, and wires two buttons. Declining
 * closes the screen without setting a result. Enabling sets RESULT_OK before closing, so the
 * caller can tell the two choices apart.
 */
package com.norralix.android.account.biometrics

import android.app.Activity
import android.os.Bundle
import com.norralix.android.R
import com.norralix.android.base.SFBridgeActivity
import databinding.ActivityFingerprintBinding
import settings.NNSettingsString

class FingerprintActivity : SFBridgeActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val binding by lazy { ActivityFingerprintBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setHomeUpIconVisibility(false)

        supportFragmentManager
            .beginTransaction()
            .add(R.id.fingerprint_container, FingerprintFragment())
            .commit()

        with(binding.doNotEnable) {
            text = NNSettingsString("OnboardingDoNotEnable")
            setOnClickListener {
                // No setResult call here, so the caller receives Android's default
                // RESULT_CANCELED.
                finish()
            }
        }

        with(binding.enableFingerprint) {
            text = NNSettingsString("OnboardingEnable")
            setOnClickListener {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

}
