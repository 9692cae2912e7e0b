package com.norralix.android.ballottobuy

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import biometrics.BiometricHelper
import com.norralix.android.account.biometrics.FingerprintActivity
import com.norralix.android.account.register.RegisterActivity
import preferences.Preferences

/**
 * [RegisterActivity] subclass for Ballot To Buy.
 * @see RegisterActivity
 */
class BallotRegisterActivity : RegisterActivity() {

    /**
     * Used to factor the onSuccessfulRegistration() after using the fingerprint activity
     */
    private val biometricsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val resultCode = result.resultCode ?: defaultResult

        // Only RESULT_OK from the fingerprint screen finishes registration with RESULT_OK. Any
        // other code leaves this activity open.
        if(resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    companion object {
        /**
         * Same value as Activity.RESULT_CANCELED.
         */
        const val defaultResult = 0 //RESULT_CANCELED
    }

    override fun getBiometricsLauncher(): ActivityResultLauncher<Intent> {
        return biometricsLauncher
    }

    override fun onSuccessfulRegistration() {
        //Show fingerprint activity if it hasn't been previously viewed and biometrics are available
        if(!Preferences.getBoolean("fingerprXXintXXScreenSeen", false) && BiometricHelper.isBiometricAuthAvailable()) {
            val intent = Intent(this, FingerprintActivity::class.java)
            getBiometricsLauncher().launch(intent)

        } else {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

}
