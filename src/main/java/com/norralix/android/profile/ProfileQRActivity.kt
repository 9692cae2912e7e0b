/*
 * Shows the user's username as a QR code and offers to save it as a Google Wallet pass. onCreate
 * raises screen brightness, picks elite or standard styling from a stored boolean, fills the texts
 * and draws the QR bitmap pixel by pixel. The wallet button's visibility follows a Pay API
 * availability check. A tap builds a GoogleWalletPayload and asks the presenter for a JWT.
 * addGoogleWalletPass hands that token to the Pay client, whose result returns through
 * onActivityResult under request code 1000, and each of these steps hides the spinner shown when
 * the request began.
 */
package com.norralix.android.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import com.google.android.gms.pay.Pay
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norralix.android.R
import com.norralix.android.SFApplication
import com.norralix.android.analytics.Analytics
import com.norralix.android.base.TelnoRa
import com.norralix.android.databinding.ActivityProfileQrCodeBinding
import com.norralix.android.membership.MembershipSession
import com.norralix.android.preferences.Preferences
import com.norralix.android.profile.model.GoogleWalletPayload
import com.norralix.android.session.UserSession
import settings.NNSettingsString
import app.util2.ContextColors
import app.util2.dpToPx
import app.util2.showIf
import app.util2.toast
import app.compose.extensions.viewBinding
import timber.log.Timber

class ProfileQRActivity : TelnoRa<ProfileQRView, ProfileQRPresenter>(), ProfileQRView {
    private val binding by viewBinding(ActivityProfileQrCodeBinding::inflate)
    /**
     * Lazy, so the Pay client is built from this activity only on first use, which happens in
     * onCreate.
     */
    private val walletClient by lazy { Pay.getClient(this) }
    /**
     * Builds the pass payload and starts the JWT fetch; the spinner stays up until
     * addGoogleWalletPass, showGoogleWalletError or onActivityResult hides it.
     */
    private fun requestWalletPass(qrCode: String, isEliteMember: Boolean) {
        showSpinner(true)
        // Elite members read their holder-since value under a separate preference key.
        val keyHolderSinceSetting = if(isEliteMember) KEY_HOLDER_SINCE_KEY_ELITE else KEY_HOLDER_SINCE_KEY
        // The name joins salutation, first and last name with single spaces and trims only the
        // ends: an empty salutation with names X and Y gives "X Y", but an empty first name leaves
        // a double space inside.
        val googleWalletPayload = GoogleWalletPayload(
            qrCode = qrCode,
            name = "${UserSession.loadSalutation()} ${UserSession.loadFirstName()} ${UserSession.loadLastName()}".trim(),
            keyHolderSince = Preferences.getString(keyHolderSinceSetting),
            qrCodeType = MembershipSession.getMemberShipStatus().stringValue
        )
        presenter.fetchGoogleWalletPassJwt(googleWalletPayload)
    }

    override fun createPresenter() = ProfileQRPresenter()
    /**
     * Hides the spinner as soon as the save flow is launched; the outcome of the save arrives
     * later in onActivityResult.
     */
    override fun addGoogleWalletPass(token: String) {
        walletClient.savePassesJwt(token, this, REQUEST_ADD_TO_GOOGLE_WALLET)
        hideSpinner()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        //Set the brightness to the maximum
        this.window?.attributes?.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
        // Status 0 is the only value that makes showIf receive true. A failed check is only logged
        // and never touches the button.
        val walletCheck = walletClient.getPayApiAvailabilityStatus(2)
        walletCheck.addOnSuccessListener { status ->
            //Only show google wallet button if it is available.
            binding.qrAddToGoogleWallet.showIf { status == 0 }
        }.addOnFailureListener {
            Timber.e(it, "Wallet Check Failed")
        }
        
        //Set the QR code description text, title text and the subtitle text.
        val isEliteMember = Preferences.getBoolean(MEMBERSHIP_STATUS_KEY, DEFAULT_MEMBERSHIP_STATUS)
        
        // Only elite members get a custom toolbar title, and only standard members fire the
        // QR-generation analytics event, sent with an empty data map.
        if (isEliteMember) {
            setToolbarTitle(NNSettingsString("ProfileQREliteActivityTitle"))
        } else {
            val data: Map<String, String> = mapOf()
            SFApplication.app().tealiumTrackEvent(NNSettingsString(TEALIUM_PROFILE_GENERATE_QR_TEAL_KEY), this,
                Analytics.getDelegate().map(TEALIUM_PROFILE_GENERATE_QR_DATA_KEY, data, mapOf<String, String>(),
                    String::class.java, Any::class.java)
            )
        }
        
        binding.qrBackground.background = ContextColors.drawable(binding.root.context,
          if (isEliteMember) R.drawable.ic_elite_gradient else R.drawable.ic_gradient_blue)
        
        // With stored credentials the first and last name replace {NAME} in the title; otherwise a
        // title without a placeholder is used.
        val titleText = if (UserSession.hasCredentials()) {
            NNSettingsString(
                "ProfileQRTitleLabel",
                mapOf("{NAME}" to "${UserSession.loadFirstName()} ${UserSession.loadLastName()}")
            )
        } else {
            NNSettingsString("ProfileQRTitleNoReplacementLabel")
        }
        binding.qrTitle.text = titleText
        
        val subtitleTextSetting = if (isEliteMember) "ProfileQREliteSubtitleLabel" else "ProfileQRStandardSubtitleLabel"
        binding.qrSubtitle.text = NNSettingsString(subtitleTextSetting)
        
        binding.qrUsername.text = UserSession.loadUsername()
        
        binding.qrDescription.text = NNSettingsString("ProfileQRDescriptionLabel")
        
        // The same username is shown as text and encoded as the QR content, so the scanned value
        // equals the visible username.
        val qrCode = UserSession.loadUsername()
        
        //Generate the QR code
        if (qrCode.isNotEmpty()) {
            // The bitmap below is sized from the returned matrix rather than from the requested
            // 250dp, so every matrix cell has a pixel.
            val bitMatrix = QRCodeWriter().encode(
                qrCode,
                BarcodeFormat.QR_CODE,
                250.dpToPx(),
                250.dpToPx()
            )
            // RGB_565 has no alpha and uses two bytes per pixel, which is enough for two opaque
            // colours.
            val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.RGB_565)
            val backgroundColor = ContextColors.color(this, if (isEliteMember) R.color.midnight_blue else R.color.qr_code_dark)
            val moduleColor = Color.WHITE
            
            // Set modules become white and unset ones take the tier's dark colour, giving a
            // light-on-dark code. For example, a 700 by 700 matrix means 490,000 setPixel calls.
            for (x in 0 until bitMatrix.width) {
                for (y in 0 until bitMatrix.height) {
                    bitmap.setPixel(
                        x, y, if (bitMatrix[x, y]) moduleColor else backgroundColor
                    )
                }
            }
            
            binding.qrCodeImage.setImageBitmap(bitmap)
        } else {
            // An empty username leaves nothing to encode, so the activity closes and shows a
            // generic error toast.
            finish()
            toast(NNSettingsString("ProfileQRGenericErrorMessage"))
        }
        // The listener captures the username and tier read above, so a later preference change
        // does not affect the payload of a tap.
        binding.qrAddToGoogleWallet.setOnClickListener { requestWalletPass(qrCode, isEliteMember) }
        presenter.sendTealiumPageView()
    }

    /**
     * Handles only results for REQUEST_ADD_TO_GOOGLE_WALLET, and every such result hides the
     * spinner first. OK and cancel end without a message.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_ADD_TO_GOOGLE_WALLET) {
            hideSpinner()
            when (resultCode) {
                RESULT_OK -> return
                RESULT_CANCELED -> return
                // API error, the intent may carry the error message
                2 -> {
                    // Shows the intent's error message when one is present. A null intent or a
                    // missing message falls back to the generic wallet error.
                    data?.run {
                        val errorMessage = getStringExtra("extra_api_error_message")
                        Timber.d("Add to Google Wallet failed: $errorMessage")
                        errorMessage?.let {
                            toast(it)
                        } ?: showGoogleWalletError()
                    } ?: showGoogleWalletError()
                    return
                }
                else -> {
                    // Any other result code gets the generic wallet error.
                    Timber.d("Add to Google Wallet failed. We don't know why")
                    showGoogleWalletError()
                    return
                }
            }
        }
    }

    /**
     * Also hides the spinner, so this path ends a failed request the same way as a finished one.
     */
    override fun showGoogleWalletError() {
        toast(NNSettingsString("ProfileQRGoogleWalletError"))
        hideSpinner()
    }

    /**
     * Holds the preference keys, settings keys and the request code shared by onCreate,
     * requestWalletPass and onActivityResult.
     */
    companion object {
        //Shared preference keys
        private const val MEMBERSHIP_STATUS_KEY = "eliteStatus"

        //NN setting keys
        private const val TEALIUM_PROFILE_GENERATE_QR_TEAL_KEY =
            "TealiumStandardProfileGenerateQRCodeEventTitle"
        /**
         * When the preference was never stored, the user is treated as a standard member.
         */
        private const val DEFAULT_MEMBERSHIP_STATUS = false
        private const val TEALIUM_PROFILE_GENERATE_QR_DATA_KEY =
            "TealiumStandardProfileGenerateQRCodeDataLayer"

        private const val KEY_HOLDER_SINCE_KEY_ELITE = "keyHolderSinceEliteLabel"

        private const val KEY_HOLDER_SINCE_KEY = "keyHolderSince"

        /**
         * The same value passed to savePassesJwt is checked in onActivityResult, which is how the
         * wallet result is recognised.
         */
        private const val REQUEST_ADD_TO_GOOGLE_WALLET = 1000
    }
}
