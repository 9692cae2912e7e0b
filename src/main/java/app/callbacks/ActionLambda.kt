/*
 * Dispatches one function-typed callback over many unrelated behaviours. Each ActionLambda pairs a
 * captured target with an integer kind, and invoke casts target and the incoming value to the
 * types that kind expects, then runs the matching branch. Branches cover screen actions,
 * permission and confirmation flows, Compose placement and semantics, serialization descriptors
 * and a default text rendering. Side-effect branches return Unit, while the others return a
 * computed value such as a view model, a Boolean, an offset or a string. A target or value of the
 * wrong type for the kind fails with a ClassCastException at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.unit.IntOffset
import androidx.core.app.ActivityCompat
import androidx.datastore.core.CorruptionException
import app.actions.PreferenceConfirmAction
import app.actions.PreferenceConfirmListener
import app.dialog.DialogController
import app.handlers.ActivityCallbacks
import settings.NNSettingsString
import app.notifications.NotificationSettings
import permissions.PermissionsManager as PermissionManager
import app.push2.MessageRepository
import app.telnora.showSpinner
import app.ui.lambdas.BasketService
import app.ui.layout.CountryRegionAdapter
import settings.ui.UserDetails
import app.util2.show
import account.login.PasswordState
import addressform.AddressFormViewModel
import com.cyrolor.framework.nnforms.form.model.FullForm
import com.cyrolor.framework.nnviews.activity.NNStartupActivity
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.norralix.android.account.login.LoginViewModel2
import com.norralix.android.base.TelnoRa
import com.norralix.android.basket.BasketViewModel
import com.norralix.android.cookiemanagement.CookieManagementActivity
import com.norralix.android.cookiemanagement.models.CookieCategory
import com.norralix.android.profile.ProfileActivity
import com.norralix.android.profile.communicationpreferences.CommunicationPreferenceEvent
import com.norralix.android.profile.communicationpreferences.CommunicationPreferencesActivity
import com.norralix.android.push.inbox.InboxActivity
import com.norralix.android.rewards.RewardsActivity
import com.norralix.android.rewards.model.RewardsPageSpotlightBanner
import com.norralix.android.search.SearchActivity
import com.norralix.android.search.SearchEvent
import com.norralix.android.search.SpeechPermissionListener
import com.norralix.android.settings.SettingsContract
import app.compose2.n1_2
import app.compose2.v1_2
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import org.json.JSONObject

/**
 * The kind is fixed at construction, so one instance always runs the same branch, whatever value
 * it receives.
 */
class ActionLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind not listed, including negative ones, falls to the last branch, which renders value
     * as text; a null value that is not the target gives "null".
     */
    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> { (target as ProfileActivity).performAction(value as String); Unit }
        1 -> {
            val activity = target as NNStartupActivity
            // A null Throwable means success and does nothing; only a non-null one closes every
            // activity in the task through finishAffinity.
            if (value as Throwable? != null) {
                activity.finishAffinity()
            }
            Unit
        }
        // The value is ignored, and each call builds a new BasketViewModel around the captured
        // service.
        2 -> BasketViewModel(target as BasketService)
        3 -> {
            val activity = target as CommunicationPreferencesActivity
            val event = value as CommunicationPreferenceEvent
            // Switching a preference on is forwarded straight to the view model, except push
            // notifications, which first need the permission; switching LantaTec or email off
            // needs confirmation.
            when (event) {
                is CommunicationPreferenceEvent.PushNotifications -> if (event.enable) {
                    if (activity.hasNotificationPermission()) {
                        activity.viewModel.onEvent(event)
                    } else if (Build.VERSION.SDK_INT >= 33
                            && !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            "android.permission.POST_NOTIFICATIONS")) {
                        activity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
                    } else {
                        // The flag is set on the activity before it hands control to the system
                        // settings screen.
                        activity.openedSystemSettings = true
                        NotificationSettings.goToSystemSettings()
                    }
                } else {
                    activity.viewModel.onEvent(event)
                }
                is CommunicationPreferenceEvent.LantaTec -> if (!event.enable) {
                    // The event is not sent to the view model here; it is handed to the positive
                    // button's PreferenceConfirmAction, and the negative button has no action
                    // attached.
                    DialogController(activity)
                            .setTitle(NNSettingsString("LantaTecSettingsDisableAlertTitle"))
                            .setMessage(NNSettingsString("LantaTecSettingsDisableAlertMessage"))
                            .setPositiveButton(NNSettingsString("LantaTecSettingsDisableAlertPositive"),
                                    PreferenceConfirmAction(0, activity, event))
                            .setNegativeButton(NNSettingsString("LantaTecSettingsDisableAlertNegative"))
                            .show()
                } else {
                    activity.viewModel.onEvent(event)
                }
                is CommunicationPreferenceEvent.EmailNotifications -> if (!event.enable) {
                    // Unlike the LantaTec dialog, this one calls setCanCancel(false) and attaches
                    // a PreferenceConfirmListener to the positive button.
                    DialogController(activity)
                            .setTitle(NNSettingsString("EmailNotificationsSettingsDisableAlertTitle"))
                            .setMessage(NNSettingsString("EmailNotificationsSettingsDisableAlertMessage"))
                            .setPositiveButton(NNSettingsString("EmailNotificationsSettingsDisableAlertPositive"),
                                    PreferenceConfirmListener(0, activity, event))
                            .setNegativeButton(NNSettingsString("EmailNotificationsSettingsDisableAlertNegative"))
                            .setCanCancel(false)
                            .show()
                } else {
                    activity.viewModel.onEvent(event)
                }
            }
            Unit
        }
        // Returns true only when the value's container equals the captured target.
        4 -> (value as v1_2).container == target as n1_2
        5 -> {
            val placeable = target as Placeable
            // The single placeable goes at the origin of the parent's placement scope.
            with(value as Placeable.PlacementScope) { placeable.place(0, 0) }
            Unit
        }
        6 -> e0.`y0_2$a`(target as e0.w0_2)
        7 -> {
            // Logs the corruption as a warning, then returns the target's defaultValue as the
            // branch result.
            val exception = value as CorruptionException
            LogInstrumentation.w("FirebaseSessions", "CorruptionException in session data DataStore", exception)
            (target as em.b0_2).defaultValue
        }
        8 -> { (target as CookieManagementActivity).viewModel.toggleCookie(value as CookieCategory); Unit }
        9 -> {
            val activity = target as InboxActivity
            // Only SYNCING shows the spinner. Any other state, null included, posts a hide to the
            // main looper 500 ms later, and each such call posts its own hide.
            if (value as MessageRepository.SyncState? == MessageRepository.SyncState.SYNCING) {
                activity.showSpinner()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ activity.hideSpinner() }, 500L)
            }
            Unit
        }
        10 -> { (target as ImageView).show(); Unit }
        // The target's own result is discarded, and Unit is returned.
        11 -> { (target as () -> Any?).invoke(); Unit }
        12 -> {
            // The result is true only when the key holds a real Boolean true. A missing key gives
            // null from opt, and both that and the string "true" yield false.
            val flag = (target as JSONObject).opt(value as String)
            flag is Boolean && flag
        }
        13 -> { (target as RewardsActivity).performAction(value as String); Unit }
        14 -> {
            val adapter = target as CountryRegionAdapter
            val position = value as Int
            // The new position is stored before onItemSelected and the redraw, so both see the
            // updated selection.
            adapter.selectedPosition = position
            adapter.onItemSelected(position, adapter.getItem(position))
            adapter.notifyDataSetChanged()
            Unit
        }
        // Shifts content up by half of the first visible item's scroll offset
        15 -> IntOffset(0, -(target as c0.q0_2).firstVisibleItemScrollOffset / 2)
        16 -> {
            val banner = target as RewardsPageSpotlightBanner
            val receiver = value as SemanticsPropertyReceiver
            // Null parts become empty strings, so title "Gold" with no subtitle reads "Gold\n".
            receiver.contentDescription = (banner.title ?: "") + "\n" + (banner.subtitle ?: "")
            // The node is announced as a button only when the banner has an action; otherwise it
            // is an image.
            receiver.role = if (banner.action != null) Role.Button else Role.Image
            Unit
        }
        17 -> {
            val activity = target as SearchActivity
            when (val event = value as SearchEvent) {
                SearchEvent.Close -> activity.finish()
                is SearchEvent.UIEvent -> activity.viewModel.onUIEvent(event)
                // Voice search asks for the microphone permission and passes a
                // SpeechPermissionListener bound to this activity.
                SearchEvent.VoiceSearch -> PermissionManager.requestPermission("android.permission.RECORD_AUDIO",
                        SpeechPermissionListener(activity))
            }
            Unit
        }
        18 -> {
            val placeables = target as ArrayList<*>
            with(value as Placeable.PlacementScope) {
                // All placeables are stacked at the origin; placeRelative mirrors x in
                // right-to-left layouts, which changes nothing at zero.
                for (i in 0 until placeables.size) {
                    (placeables[i] as Placeable).placeRelative(0, 0)
                }
            }
            Unit
        }
        19 -> { (target as u0.c1_2).showSelectionToolbar(); Unit }
        // firstName is passed positionally, so it replaces the first parameter of UserDetails'
        // copy, and the other fields are kept.
        20 -> (value as UserDetails).copy((target as SettingsContract.SettingsEvent.FirstNameChanged).firstName)
        21 -> {
            val activity = target as Activity
            when (val callback = value as ActivityCallbacks.Callback) {
                is ActivityCallbacks.Callback.Cancelled -> if (!activity.isFinishing && activity is TelnoRa) {
                    activity.hideSpinner()
                }
                is ActivityCallbacks.Callback.Completed -> ActivityCallbacks.scope.launch {
                    ActivityCallbacks.handle(activity, callback)
                }
            }
            Unit
        }
        22 -> { (target as o0.c_2).h?.invalidate(); Unit }
        23 -> {
            val viewModel = target as AddressFormViewModel
            val form = value as FullForm
            // Required fields are cleared before the reloaded form is applied.
            viewModel.clearRequiredFields()
            viewModel.handleFormReloadResponse(form)
            Unit
        }
        24 -> {
            val viewModel = target as LoginViewModel2
            // The spinner is turned off before the password is marked incorrect.
            viewModel.toggleSpinner(false)
            viewModel.setPasswordState(PasswordState.INCORRECT)
            Unit
        }
        25 -> {
            // The keyboard is hidden only on focus loss, and a null controller is skipped.
            if (!(value as FocusState).isFocused) {
                (target as SoftwareKeyboardController?)?.hide()
            }
            Unit
        }
        26 -> { (value as ClassSerialDescriptorBuilder).annotations = (target as px.s1_2).b; Unit }
        27 -> {
            val descriptor = target as SerialDescriptor
            val index = value as Int
            // Builds "name: serialName" for one element, so an Int property "id" gives "id:
            // kotlin.Int".
            descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
        }
        28 -> q0.`b_2$a`(target as q0.a_2)
        // The owning collection prints itself as "(this)" to avoid recursion
        else -> if (value === target) "(this)" else value.toString()
    }
}
