/*
 * Runs a voice-search dialog that listens to speech recognizer callbacks. It pulses the listen
 * button and icon with the input level. It then either hands a non-empty result list to the
 * SpeechCallback and closes, or switches to an error state whose button restarts listening through
 * onResetSpeech. showSpeechDialog must run before any callback or showError, because it sets the
 * lateinit dialog and binding.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.appcompat.app.AlertDialog
import app.compose.extensions.dpToPx
import settings.NNSettingsString
import app.util2.show
import com.norralix.android.R
import kotlin.math.abs
import ui.binding.SpeechDialogBinding

class SpeechDialog(private val context: Context): RecognitionListener {

    lateinit var dialog: AlertDialog
    /**
     * Reading this or dialog before showSpeechDialog throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SpeechDialogBinding

    private val listeningTitle = "VoiceSearchListeningTitleText".NNSettingsString()

    var rmsAnimation: ScaleAnimation? = null
    /**
     * True from the start to the end of the current icon pulse; onRmsChanged starts no new pulse
     * while it is set.
     */
    var animating = false
    private var listener: SpeechCallback? = null
    private var cancelListener: DialogInterface.OnCancelListener? = null

    interface SpeechCallback {
        fun onResults(results: List<String>)
        fun onResetSpeech(speechRecogniser: RecognitionListener)
    }

    fun showError() {
        rmsAnimation?.cancel()

        binding.title.setText("VoiceSearchFailedText".NNSettingsString())
        binding.listenButton.showError()
        binding.icon.setImageResource(R.drawable.icn_listening_error)
        // In the error state, tapping the button restores the listening title and icon and asks
        // the callback to restart recognition.
        binding.listenButton.setOnClickListener { resetToListening(this) }
    }

    override fun onBeginningOfSpeech() {
    }

    override fun onBufferReceived(buffer: ByteArray?) {
    }

    override fun onEndOfSpeech() {
    }

    override fun onError(error: Int) {
        showError()
    }

    override fun onEvent(eventType: Int, params: Bundle?) {
    }

    override fun onPartialResults(partialResults: Bundle?) {
        showError()
    }

    override fun onReadyForSpeech(params: Bundle?) {
        binding.listenButton.animateRadius(20f)
    }

    override fun onResults(results: Bundle?) {
        val resultsList = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

        // A missing bundle or a missing result list both count as a failed search.
        if (resultsList == null) {
            // No results were retrieved
            showError()

            return
        }

        // The dialog is closed before the results go to the callback.
        if (resultsList.isNotEmpty()) {
            // Successful voice search
            dialog.dismiss()

            listener?.onResults(resultsList)
        } else {
            // No results were retrieved
            showError()
        }
    }

    override fun onRmsChanged(rms: Float) {
        // The radius grows in proportion to the level, so a level of 5 gives 60dp in pixels.
        binding.listenButton.animateRadius(abs(rms) * 12f.dpToPx())
        // Maps the level to a scale and clamps it to 0.8..1.3. For example, 5 gives 1.0, 10 gives
        // 1.5 and is clamped to 1.3, and 2 gives 0.7 and is raised to 0.8.
        var scale = 0.5f + abs(rms) * 0.1f

        if (scale > 1.3f) {
            scale = 1.3f
        } else if (scale < 0.8f) {
            scale = 0.8f
        }

        // The frequent level updates that arrive during a running pulse are dropped, so a pulse is
        // never restarted halfway.
        if (rmsAnimation == null || !animating) {
            val firstAnim = rmsAnimation == null
            rmsAnimation = ScaleAnimation(1f, scale, 1f, scale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                duration = 200
            }

            if (firstAnim) {
                // Only the very first pulse waits 150 ms before it starts.
                rmsAnimation?.startOffset = 150
            }

            // With one reversed repeat, each pulse scales out to the target and back again over
            // 400 ms.
            rmsAnimation?.repeatCount = 1
            rmsAnimation?.repeatMode = Animation.REVERSE

            rmsAnimation?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    animating = true
                }

                override fun onAnimationEnd(animation: Animation?) {
                    animating = false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })

            binding.icon.startAnimation(rmsAnimation)
        }
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        cancelListener = listener
    }

    fun setSpecialEventsListener(listener: SpeechCallback?) {
        this.listener = listener
    }

    fun showSpeechDialog(): SpeechDialog {
        binding = SpeechDialogBinding.inflate(LayoutInflater.from(context))
        dialog = AlertDialog.Builder(context).setView(binding.root).create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        binding.title.setText(listeningTitle)
        binding.listenButton.show()

        // Back presses and outside touches won't close it; the cross button dismisses it and
        // runs the cancel listener set at click time (callers set it after showSpeechDialog).
        dialog.setCancelable(false)

        binding.cross.setOnClickListener {
            dialog.dismiss()
            cancelListener?.onCancel(dialog)
        }

        cancelListener?.let {
            dialog.setOnCancelListener(it)
        }

        // If the activity is finishing, the dialog is built but not shown; the returned instance
        // still has its binding and dialog set.
        if (context is Activity && context.isFinishing) {
            return this
        }

        dialog.show()

        return this
    }

    companion object {
        /**
         * Restores the listening title and icon, and clears the button's click handler so it does
         * nothing until the next error. The callback is asked to restart recognition before
         * resetState is called.
         */
        private fun resetToListening(speechDialog: SpeechDialog) {
            speechDialog.binding.title.setText(speechDialog.listeningTitle)
            speechDialog.listener?.onResetSpeech(speechDialog)
            speechDialog.binding.icon.setImageResource(R.drawable.icn_listening)
            speechDialog.binding.listenButton.setOnClickListener(null)
            speechDialog.binding.listenButton.resetState()
        }
    }
}
