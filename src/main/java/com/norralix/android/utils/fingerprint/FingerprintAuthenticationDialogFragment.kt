/*
 * Shows a fingerprint prompt that cannot be cancelled by the system and relays each outcome to the
 * host activity, which must implement Callback. onCreateView builds a FingerprintHandler with this
 * fragment as its callback, so handler results arrive in the Callback overrides below and are
 * forwarded to the host. onResume starts a scan with a fresh CancellationSignal and onPause
 * cancels it, so every resume begins a new authenticate call. When the handler reports fingerprint
 * as unavailable, the dialog dismisses itself and routes the host to password entry.
 */
package com.norralix.android.utils.fingerprint

import android.app.Dialog
import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Bundle
import android.os.CancellationSignal
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.mobile.framework.core.utils.LocalisedStrings
import com.norralix.android.databinding.ActivityFingerprintAuthenticationBinding
import com.norralix.android.utils.delegates.NotNullDelegate

/**
 * Dialog that appears when fingerprint authentication is required. It is created with newInstance.
 */
class FingerprintAuthenticationDialogFragment : DialogFragment(), Callback {

    /**
     * Values are stored on the instance rather than in an arguments Bundle; retainInstance in
     * onCreate keeps this same instance across configuration changes, so they survive rotation.
     */
    companion object Factory {
        fun newInstance(action: String = "", requestCode: Int = -1) =
            FingerprintAuthenticationDialogFragment().apply {
                this.action = action
                this.requestCode = requestCode
            }
    }

    private var callback: Callback? = null
    private var action: String by NotNullDelegate
    private var requestCode: Int by NotNullDelegate
    private var fingerprintHandler: FingerprintHandler? = null


    // Authentication method used by this dialog; fingerprint is the default.

    private val authMethod = AuthMethod.FINGERPRINT


/** Lifecycle **/

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host must implement Callback, otherwise this cast throws.
        callback = context as Callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        /** Back press is routed to onCancelled and the dialog can't be made cancelable */
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                onCancelled()
            }
            /**
             * Every call ends as false, including DialogFragment's own, so outside touches never
             * cancel silently and back press always goes through onCancelled.
             */
            override fun setCancelable(flag: Boolean) {
                /** Force an uncancellable dialog here */
                super.setCancelable(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val binding = ActivityFingerprintAuthenticationBinding.inflate(inflater, container, false)

        binding.fingerprintAuthenticationTitle.text = LocalisedStrings.string("FingerprintTitle")
        binding.fingerprintAuthenticationSubtitle.text = LocalisedStrings.string("FingerprintFragmentSubtitle")
        binding.fingerprintAuthenticationCancel.text = LocalisedStrings.string("FingerprintFragmentCancelButton")
        // Starts hidden; the same view is handed to FingerprintHandler below.
        binding.fingerprintAuthenticationPassword.visibility = View.INVISIBLE
        binding.fingerprintAuthenticationPassword.text = LocalisedStrings.string("FingerprintFragmentPasswordButton")

        binding.fingerprintAuthenticationCancel.setOnClickListener {
            onCancelled()
        }

        binding.fingerprintAuthenticationPassword.setOnClickListener {
            // Closes the dialog before notifying the host, as onCancelled and performAction also
            // do.
            dismiss()
            callback?.onPasswordSelected()
        }

        val fingerprintManager = requireActivity().getSystemService(FingerprintManager::class.java)
        fingerprintHandler = FingerprintHandler(
            fingerprintManager = fingerprintManager,
            passwordButton = binding.fingerprintAuthenticationPassword,
            callback = this,
            action = action,
            requestCode = requestCode
        )

        // Fall back to password when fingerprint authentication is unavailable
        if (fingerprintHandler?.isAvailable() != true) {
            // Dismissing here still returns the view; onResume then returns early because
            // isAvailable is false, so no scan is started.
            dismiss()
            callback?.onPasswordSelected()
        }

        return binding.root
    }

    override fun onPause() {
        super.onPause()

        /** Clears cancellation signal */
        fingerprintHandler?.let {
            // The null check and reset keep a second pause from cancelling an already cancelled
            // signal.
            it.cancellationSignal?.let { signal ->
                signal.cancel()
                it.cancellationSignal = null
            }
        }
    }

    override fun onResume() {
        super.onResume()

        /** Starts listening for fingerprint events if scan required */
        if (authMethod == AuthMethod.FINGERPRINT) {
            fingerprintHandler?.let {
                if (!it.isAvailable()) return
                // A new signal is needed each time because a cancelled CancellationSignal stays
                // cancelled and would abort the scan immediately.
                it.cancellationSignal = CancellationSignal()
                // The handler itself receives the results; there is no crypto object, flags are 0,
                // and a null Handler delivers results on the main looper.
                it.fingerprintManager.authenticate(null, it.cancellationSignal, 0, it, null)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference avoids holding the detached activity; results arriving afterwards
        // are ignored.
        callback = null
    }

/** Callback from FingerprintHandler **/

    override fun onAuthenticated() {
        // Success and error notify the host before dismissing, while cancel and password dismiss
        // first.
        callback?.onAuthenticated()
        dismiss()
    }

    override fun onCancelled() {
        dismiss()
        callback?.onCancelled()
    }

    override fun onError() {
        callback?.onError()
        dismiss()
    }

    override fun onPasswordSelected() {
        dismiss()
        callback?.onPasswordSelected()
    }

    override fun performAction(action: String) {
        dismiss()
        callback?.performAction(action)
    }

    override fun proceed(requestCode: Int) {
        // Unlike the other relays, this does not dismiss, so the prompt stays open.
        callback?.proceed(requestCode)
    }

/** Embedded classes **/

    /**
     * Authentication method to be used in this dialog.
     * @property FINGERPRINT Fingerprint is used.
     */
    enum class AuthMethod { FINGERPRINT }
}
