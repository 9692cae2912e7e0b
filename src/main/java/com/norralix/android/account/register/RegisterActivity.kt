package com.norralix.android.account.register

import app.util2.hideKeyboard
import utils.getBoolean
import databinding.RegisterBinding
import biometrics.BiometricHelper
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.commit
import com.norralix.android.account.biometrics.FingerprintActivity
import com.norralix.android.base.SFBridgeActivity

/**
 * The [RegisterActivity] is the container for the [RegisterFragment].
 *
 * When the registration is successful this class is responsible for handling if we need to show the
 * biometrics auth screen or if we need to finish the activity.
 */
class RegisterActivity : SFBridgeActivity() {

    private val binding by lazy { RegisterBinding.inflate(layoutInflater) }

    /**
     * Registered as a property so it exists before the activity starts, as the Activity Result API
     * requires. Whatever FingerprintActivity returns, the user goes to the profile and this screen
     * closes.
     */
    val biometricsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        performAction("GOTO_PROFILE")
        finish()
    }

    // region Lifecycle
    // --------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        showSpinner()

        supportFragmentManager.commit {
            replace(binding.fragmentContainer.id, RegisterFragment())
        }
    }

    override fun onStop() {
        // Hide the keyboard before the activity stops so it does not stay on screen over whatever
        // is shown next.
        currentFocus?.hideKeyboard()
        super.onStop()
    }

    // endregion

    // region Public
    // --------------------------------------------------

    fun onSuccessfulRegistration() {
        // If we haven't seen the fingerprint intro screen yet
        // AND the device is capable of biometrics we show the intro screen
        if (getBoolean("fingerprXXintXXScreenSeen", false) || !BiometricHelper.isBiometricAuthAvailable()) {
            // Either the intro was already seen or biometrics are unavailable, so skip straight to
            // the profile and close registration.
            performAction("GOTO_PROFILE")
            finish()
        } else {
            biometricsLauncher.launch(Intent(this, FingerprintActivity::class.java))
        }
    }

    // endregion

    // region Miscellaneous
    // --------------------------------------------------

    override fun backPressed() {
        // Hide the keyboard first, while currentFocus still points at the focused field, then hand
        // back navigation to the dispatcher.
        currentFocus?.hideKeyboard()
        onBackPressedDispatcher.onBackPressed()
    }

    // endregion
}
