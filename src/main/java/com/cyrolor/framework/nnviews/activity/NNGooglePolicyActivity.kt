/*
 * Shows a downloaded policy page in a WebView and lets the user accept it with a checkbox and a
 * button. The download starts in onCreate. A successful response renders the HTML, and a failed
 * one closes the screen. Ticking the checkbox enables the button. Pressing the button stores a
 * preference flag and finishes with RESULT_OK, which the caller can read as acceptance.
 */
package com.cyrolor.framework.nnviews.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import session.AppContextHolder
import policy.GooglePolicyActivityBinding
import app.core.AppPreferences
import app.network3.ErrorCallback
import app.network3.ResponseCallback
import requests.ScrapeRequestFactory
import settings.NNSettings

class NNGooglePolicyActivity : AppCompatActivity() {
    lateinit var binding: GooglePolicyActivityBinding

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GooglePolicyActivityBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.policyToolbar)
        supportActionBar?.title = NNSettings.NNSettingsString("GooglePolicyTitle")

        // The managed copy lives under filesDir. With a file name setting of "policy.html", the
        // path becomes the filesDir absolute path followed by "/html/policy.html".
        val directory = "/html/".plus(NNSettings.NNSettingsString("GooglePolicyFileName"))
        val htmlPageFileName = AppContextHolder.getContext().filesDir.absolutePath.plus(directory)
        // Download the policy page, keeping a managed copy of it in the file above
        ScrapeRequestFactory.init(String::class.java).url(NNSettings.NNSettingsUrl("GooglePolicyUrl"))
            .listener(object : ResponseCallback<String> {
                override fun onResponse(html: String) {
                    // The HTML string is rendered directly with a null base URL, so nothing is
                    // reloaded from the network here.
                    binding.policyWebview.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                }
            })
            .errorListener(object : ErrorCallback {
                override fun onErrorResponse(error: Throwable) {
                    // On a failed download the activity closes without calling setResult, so the
                    // caller receives the default RESULT_CANCELED.
                    finish()
                }
            })
            .managed(htmlPageFileName, NNSettings.NNSettingsLong("GooglePolicyLastUpdatedHtml"))
            .go()

        // Build checkbox to be shown
        binding.policyAcceptanceCheckbox.apply {
            text = NNSettings.NNSettingsString("GooglePolicyCheckboxText")
            // The button's enabled state follows the checkbox both ways, so unticking disables it
            // again.
            setOnCheckedChangeListener { _, isChecked ->
                binding.policyAcceptanceButton.isEnabled = isChecked
            }
        }

        // The accept button records the acceptance and closes the screen
        binding.policyAcceptanceButton.let { button ->
            val buttonText = NNSettings.NNSettingsString("GooglePolicyButtonText")
            button.text = buttonText
            button.setOnClickListener {
                // The checkbox listener fires only on changes, so this check also covers a click
                // made before the box was ever toggled.
                if (binding.policyAcceptanceCheckbox.isChecked) {
                    // This is the same key that checkPolicyAcceptance in the startup activity
                    // reads, so once it is stored that check no longer shows this screen.
                    AppPreferences.putBoolean("IsGooglePrivacyAcceptanceRequired", true)
                    setResult(RESULT_OK)
                    finish()
                }
            }
        }
    }
}
