package com.norralix.android.ballottobuy

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import application.SFApplication
import databinding.FragmentBallotNotificationsBinding
import dialogs.AlertDialogBuilder
import lifecycle.ContextHolder
import lifecycle.ForegroundEvents
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import push.PushHelper
import settings.NNSettingsString
import tracking.TealiumHelper

/**
 * Screen to ask user to accept notifications after they start registering for a Ballot To Buy
 */
class BallotNotificationsFragment : Fragment() {

    /**
     * Variables
     */
    /** The class's [BallotFlowListener], instantiated fresh everytime the fragment is attached */
    var listener: BallotFlowListener? = null

    /**
     * The binding object for the class.
     */
    private val binding : FragmentBallotNotificationsBinding by lazy { FragmentBallotNotificationsBinding.inflate(layoutInflater) }

    /**
     * Lifecycle
     */
    /**
     * Creates the view
     * @param inflater Used to inflate the layout.
     * @param container The overall container for the layout.
     * @param savedInstanceState Used to reinstantiate the layout.
     * @return The layout to be inflated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding is lazy and inflated from the fragment's own layoutInflater, so every call
        // returns the same root view and the container is never used as a parent.
        return binding.root
    }

    /**
     * Called immediately after onCreateView().
     * @param view The view created by onCreateView()..
     * @param savedInstanceState Used to reinstantiate the layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            tvBanner.text = NNSettingsString("BTBNotificationPageBannerText")
            text1.text = NNSettingsString("BTBNotificationPageInfoText")
            btnEnableNotifications.text = NNSettingsString("BTBNotificationPageButtonTitle")
            btnEnableNotifications.setOnClickListener {
                onEnableNotificationsClicked()
            }
        }
    }

    /**
     * Binds fragment to the [listener].
     * @param context The [Context]
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is set only when the host implements BallotFlowListener; otherwise it stays
        // null and every flow call in this class does nothing.
        if(context is BallotFlowListener) this.listener = context
    }

    /**
     * Unbinds fragment from the [listener].
     */
    override fun onDetach() {
        super.onDetach()
        this.listener = null
    }

    /**
     * Registers with the event bus when the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        // EventBus registration is paired with onStop, so foreground events arrive only while this
        // screen is started, and register is never called twice without an unregister in between.
        EventBus.getDefault().register(this)
    }

    /**
     * Unregisters from the event bus when the fragment stops.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Triggered when the enable notifications button is clicked.
     */
    private fun onEnableNotificationsClicked() {
        // The notification permission is not checked here. It is checked in appEnteredForeground,
        // once the user comes back to the app.
        SFApplication.tealiumTrackEvent(NNSettingsString("BallotToBuyEventTitle"), this, TealiumHelper.delegate.map("BallotToBuyNotificationsFailedDataLayer", emptyMap<String, String>(), emptyMap(), String::class.java, Any::class.java))
        listener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.TURN_ON_NOTIFICATIONS)
    }

    /**
     * Triggered when the app is foregrounded. The only event here is for push notifications.
     * @param event The event to be actioned.
     */
    @Subscribe
    fun appEnteredForeground(event: ForegroundEvents.AppEnteredForeground) {
        // If notifications are still off, an alert is shown and the flow stays on this screen.
        // Otherwise push is enabled before the same TURN_ON_NOTIFICATIONS step is sent to the
        // listener.
        if(!NotificationManagerCompat.from(ContextHolder.getContext()).areNotificationsEnabled()) {
            // The alert has no positive-button action, so dismissing it only closes the dialog.
            AlertDialogBuilder(context)
                    .setTitle(NNSettingsString("NSFBTBNotificationsFailedAlertTitle"))
                    .setMessage(NNSettingsString("NSFBTBNotificationsFailedAlertText"))
                    .setPositiveButton(NNSettingsString("DialogDefaultConfirmationButton"), null)
                    .show()

        } else {
            PushHelper.enablePush()
            listener?.handleBallotFlow(BallotToBuyActivity.BallotFlowStep.TURN_ON_NOTIFICATIONS)
        }
    }

    /**
     * Companion object.
     */
    companion object {

        /**
         * Creates a new [BallotNotificationsFragment] instance.
         * @return A new instance of [BallotNotificationsFragment].
         */
        fun newInstance() : BallotNotificationsFragment {
            return BallotNotificationsFragment()
        }
    }
}
