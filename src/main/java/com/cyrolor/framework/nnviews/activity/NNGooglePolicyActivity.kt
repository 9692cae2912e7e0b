package com.cyrolor.framework.nnviews.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import core.NNFramework
import databinding.GooglePolicyBinding
import prefs.Preferences
import request.RequestFactory
import request.url
import settings.NNSettings

/**
 * Asks the user to accept the policy and records the acceptance. The caller learns of it through
 * RESULT_OK.
 */
class NNGooglePolicyActivity : AppCompatActivity() {
    lateinit var binding: GooglePolicyBinding

    companion object {
        const val ZERO = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = GooglePolicyBinding.inflate(layoutInflater)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = NNSettings.NNSettingsString("GooglePolicyTitle")

        val directory = "/html/".plus(NNSettings.NNSettingsString("GooglePolicyFileName"))
        // The managed copy of the page lives under filesDir/html/, named by the
        // GooglePolicyFileName setting.
        val htmlPageFileName = NNFramework.getContext().filesDir.absolutePath.plus(directory)
        // Download the policy page, keeping a managed copy of it in the file above
        RequestFactory.init(String::class.java).url(NNSettings.NNSettingsUrl("GooglePolicyUrl"))
            .listener { html ->
                binding.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
            }
            .errorListener { _, _, _, _ ->
                finish()
            }
            .managed(htmlPageFileName, NNSettings.NNSettingsLong("GooglePolicyLastUpdatedHtml"))
            .go()

        // Build checkbox to be shown
        binding.checkBox.apply {
            text = NNSettings.NNSettingsString("GooglePolicyCheckboxText")
            // The accept button is enabled only while the box is ticked.
            setOnCheckedChangeListener { _, isChecked ->
                binding.button.isEnabled = isChecked
            }
        }

        // The accept button records the acceptance and closes the screen
        binding.button.let { button ->
            val buttonText = NNSettings.NNSettingsString("GooglePolicyButtonText")
            button.text = buttonText
            button.setOnClickListener {
                // Checked again on click, so a click with the box unticked records nothing.
                if (binding.checkBox.isChecked) {
                    // The startup check reads true under this key as "already accepted".
                    Preferences.putBoolean("IsGooglePrivacyAcceptanceRequired", true)
                    setResult(RESULT_OK)
                    // Closing any other way, including a failed download, leaves the result unset,
                    // so it is not RESULT_OK.
                    finish()
                }
            }
        }
    }
}
