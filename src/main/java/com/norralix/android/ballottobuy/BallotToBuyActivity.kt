/*
 * Runs a ballot entry flow in one activity by swapping fragments into a single container. When
 * launched with a result flag, it shows only the success or unsuccessful screen. Otherwise it
 * checks the login state, routes through BallotLoginActivity if needed, and then enters
 * handleBallotFlow with DEFAULT. handleBallotFlow is the hub, and each step either replaces the
 * fragment, leaves for system settings, or fires a network request whose listeners call back into
 * showRelatedProducts, goToBasket or showError. The product and the notificationSettingsOpened
 * flag are the shared state, and only the flag is saved across recreation.
 */
package com.norralix.android.ballottobuy

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import com.nn.core.base.BUtils
import com.nn.core.base.settings.NNS
import com.nn.core.base.storage.Prefs
import com.nn.core.network.model.response.ApiResponse
import com.nn.core.push.manager.PushManager
import com.norralix.android.ApiRequest
import com.norralix.android.R
import com.norralix.android.account.session.isUserLoggedIn
import com.norralix.android.actions.buildAction
import com.norralix.android.ballot.BallotApi
import com.norralix.android.ballot.BallotBasketCallback
import com.norralix.android.ballot.BallotCheckErrorListener
import com.norralix.android.ballot.BallotCheckResponseListener
import com.norralix.android.ballot.BallotFlowListener
import com.norralix.android.ballot.BallotRegistrationErrorListener
import com.norralix.android.ballot.BallotRegistrationResponseListener
import com.norralix.android.ballottobuy.model.BallotNetworkError
import com.norralix.android.ballottobuy.model.BallotProduct
import com.norralix.android.base.SFBridgeActivity
import com.norralix.android.basket.BasketActivity
import com.norralix.android.databinding.ActivityBallotToBuyBinding
import com.norralix.android.remote.getRemoteBasket
import com.norralix.android.ui.dialog.DialogBuilder
import settings.NNSettingsString
import com.norralix.android.utils.extensions.loadUsername
import app.compose.extensions.orNegative
import com.norralix.android.utils.extensions.showSpinner

/**
 * A [SFBridgeActivity] to handle the user being logged out and logging in during the Ballot To
 * Buy flow
 */
class BallotToBuyActivity : SFBridgeActivity(), BallotFlowListener {

  /**
   * Each value selects one branch of handleBallotFlow; inside this class only DEFAULT is passed,
   * from onCreate and onActivityResult.
   */
  enum class BallotFlowStep {
    TERMS_AND_CONDITIONS, SUCCESS, BUMMER, TURN_ON_NOTIFICATIONS, CONFIRM_ENTRY, RELATED_PRODUCTS,
    DEFAULT
  }

  /**
   * Lazy, so layoutInflater is first used in onCreate once the activity is attached;
   * setContentView triggers the inflation.
   */
  private val binding by lazy { ActivityBallotToBuyBinding.inflate(layoutInflater) }

  /**
   * Null if the launching intent had no product extra; later steps fall back to empty strings or,
   * in goToBasket, to a parse error dialog.
   */
  private var product: BallotProduct? = null
  /**
   * Becomes true once the settings screen is launched, so a later TERMS_AND_CONDITIONS step takes
   * its re-check branch instead of opening settings again.
   */
  private var notificationSettingsOpened = false
  /**
   * Nothing is posted to it in this class; onStop only clears it.
   */
  private val handler = Handler()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(binding.root)
    product = intent.getParcelableExtra(KEY_BALLOT_PRODUCT)
    // Restored before the early return below, so the flag survives recreation even though no
    // fragment is added again.
    notificationSettingsOpened =
      savedInstanceState?.getBoolean(KEY_SETTINGS_OPENED, false) ?: false
    // A recreated activity keeps the screen restored by the fragment manager.
    if (savedInstanceState != null) return

    // check whether to show the ballot result screen or check the user's login.
    if (intent.hasExtra(KEY_BALLOT_SUCCESS)) {
      // The extra is known to be present here, so its value alone picks the success or
      // unsuccessful screen.
      if (intent.getBooleanExtra(KEY_BALLOT_SUCCESS, false)) {
        replaceFragment(BallotSuccessFragment().apply {
          // Both result screens receive the product under the same key the intent used.
          arguments = Bundle().apply { putParcelable(KEY_BALLOT_PRODUCT, product) }
        })
      } else replaceFragment(BallotUnsuccessFragment().apply {
        arguments = Bundle().apply { putParcelable(KEY_BALLOT_PRODUCT, product) }
      })

    } else {
      // Covers the asynchronous login check; it is hidden after the callback below, and onResume
      // also hides it.
      showSpinner()
      // The callback can arrive after the activity has started finishing, which is why the
      // isFinishing guard wraps all of its work.
      isUserLoggedIn { result, _ ->
        if (!isFinishing) {
          if (result) {
            handleBallotFlow(BallotFlowStep.DEFAULT)
          } else {
            val activity: Activity = this
            val loginIntent = Intent(activity, BallotLoginActivity::class.java)
              .putExtra("RETURN_TO_ACTIVITY_INTENT", true)
              .putExtra("loginType", "ballot")
              .putExtra("basketOpt", activity is BasketActivity)
              .putExtra("ballotLoginExtra", BALLOT_LOGIN_REQUEST_CODE)
            // The outcome returns through onActivityResult with this request code, which is also
            // sent as the ballotLoginExtra extra.
            startActivityForResult(loginIntent, BALLOT_LOGIN_REQUEST_CODE)
            overridePendingTransition(R.anim.activity_fade_in, R.anim.stay)

          }
          hideSpinner()
        }
      }
    }

  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Only the flag is saved; the product comes back from the intent, and the fragment manager
    // restores the current screen.
    outState.putBoolean(KEY_SETTINGS_OPENED, notificationSettingsOpened)
  }

  override fun onResume() {
    super.onResume()

    // Clears a spinner left by a step that opened another screen, such as login or settings, when
    // the user comes back.
    hideSpinner()
  }

  /**
   * Whether the notification settings screen has been opened from this flow.
   */
  override fun hasSeenSystemSettings() = notificationSettingsOpened

  /**
   * Responds to the result from [BallotLoginActivity] flow the user was forced through. If they
   * were successful carry on and handle the flow else finish.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Both conditions must hold: a cancelled login or any other request code ends the whole flow.
    if (requestCode == BALLOT_LOGIN_REQUEST_CODE && resultCode == Activity.RESULT_OK)
      handleBallotFlow(BallotFlowStep.DEFAULT)
    else
      finish()
  }

  /**
   * Replace the fragment displayed by the activity
   * @param fragment The fragment you want to display
   */
  fun replaceFragment(fragment: Fragment) {
    // The same slide animations are used for entering and popping. There is no addToBackStack
    // call, so Back does not step through earlier flow screens.
    supportFragmentManager.beginTransaction().apply {
      setCustomAnimations(
        R.anim.fragment_slide_from_right,
        R.anim.fragment_slide_to_left_exit,
        R.anim.fragment_slide_from_right,
        R.anim.fragment_slide_to_left_exit
      )
      replace(R.id.ballot_fragment_layout_holder, fragment)
    }.commit()
  }

  /**
   * Take the user to the app's settings page for notifications
   */
  private fun openNotificationSettings() {
    (
      Intent().apply {
        // From API 26 the platform extra names the package; below that, the app_package and
        // app_uid extras are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          this.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
          putExtra(Settings.EXTRA_APP_PACKAGE, packageName)

        } else {
          this.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
          putExtra("app_package", packageName)
          putExtra("app_uid", applicationInfo?.uid)
        }
      }
    ).let {
      startActivity(it)
      // Set after startActivity, so the flag marks that settings were offered, not that the user
      // changed anything.
      notificationSettingsOpened = true
    }
  }

  override fun onStop() {
    // A null token removes every pending callback and message.
    handler.removeCallbacksAndMessages(null)
    super.onStop()
  }

  /**
   * This is used to check whether the user is logged in/has enabled notifications. It will
   * either display the appropriate screen or take the user to the appropriate flow if required.
   */
  override fun handleBallotFlow(fragmentType: BallotFlowStep) {

    when (fragmentType) {
      BallotFlowStep.DEFAULT -> {
        // Confirmation needs both the system permission and a stored push status of ENABLED. For
        // example, with notifications allowed but no stored status, the default UNDECIDED leads to
        // the terms screen.
        val notificationsEnabled =
          NotificationManagerCompat.from(BUtils.context).areNotificationsEnabled()
        val launchSetting = notificationsEnabled && PushManager.PushStatus.valueOf(
          Prefs.getString("PREF_PUSH_STATUS", PushManager.PushStatus.UNDECIDED.toString())
        ) == PushManager.PushStatus.ENABLED

        if (launchSetting) {
          replaceFragment(BallotConfirmationFragment.newInstance(product))
        } else {
          replaceFragment(BallotTermsConditionsFragment().apply {
            arguments = Bundle().apply { putParcelable(KEY_BALLOT_PRODUCT, product) }
          })
        }
      }
      BallotFlowStep.TERMS_AND_CONDITIONS -> {
        // First pass: if the system blocks notifications, the user is sent to settings; otherwise
        // push is enabled and confirmation follows.
        if (!notificationSettingsOpened) {
          //Want to know whether notifications are available regardless of user's setting
          if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            openNotificationSettings()
          } else {
            PushManager.enablePush()
            replaceFragment(BallotConfirmationFragment.newInstance(product))
          }
        } else {
          // After a visit to settings, both checks are repeated, and a failure shows the
          // notifications screen rather than reopening settings.
          val notificationsEnabled =
            NotificationManagerCompat.from(BUtils.context).areNotificationsEnabled()
          val launchSetting = notificationsEnabled && PushManager.PushStatus.valueOf(
            Prefs.getString("PREF_PUSH_STATUS", PushManager.PushStatus.UNDECIDED.toString())
          ) == PushManager.PushStatus.ENABLED

          if (launchSetting)
            replaceFragment(BallotConfirmationFragment.newInstance(product))
          else
            replaceFragment(BallotNotificationsFragment())
        }

      }
      BallotFlowStep.TURN_ON_NOTIFICATIONS -> {
        val notificationsEnabled =
          NotificationManagerCompat.from(BUtils.context).areNotificationsEnabled()

        // Only the system-level permission is checked here, not the stored push status.
        if (!notificationsEnabled)
          openNotificationSettings()
        else
          replaceFragment(BallotConfirmationFragment.newInstance(product))
      }
      BallotFlowStep.CONFIRM_ENTRY -> {
        showSpinner()
        // These placeholders are substituted into the registration request; a missing product
        // sends empty ID and SKU values.
        val replacements = mapOf(
          "{ID}" to (product?.productID ?: ""),
          "{SKU}" to (product?.partNumber ?: ""),
          "{EMAIL}" to loadUsername()
        )
        val request = ApiRequest(ApiResponse::class.java).apiKey("NetworkCallIDBTBRegistration")
        request.replacements.putAll(replacements)
        // On success the related products screen is shown; errors go to showError, which also
        // hides the spinner shown above.
        request.responseListener = BallotRegistrationResponseListener(::showRelatedProducts)
        request.errorListener(BallotRegistrationErrorListener(::showError))
        request.tag = BallotApi.requestTag
        request.go()
      }
      BallotFlowStep.RELATED_PRODUCTS -> {
        // The flow ends here: the app goes to home and this activity closes.
        performAction("GOTO_HOME")
        finish()
      }
      BallotFlowStep.SUCCESS -> {
        // The basket check is keyed by productUuid, unlike registration, which uses productID and
        // partNumber. Its response listener takes both a success and an error callback.
        val request = ApiRequest(BallotNetworkError::class.java).apiKey("NetworkCallBTBBasketCheck")
        request.replacements.putAll(mapOf("{PRODUCTUUID}" to (product?.productUuid ?: "")))
        request.responseListener = BallotCheckResponseListener(::goToBasket, ::showError)
        request.errorListener(BallotCheckErrorListener(::showError))
        request.tag = BallotApi.requestTag
        request.go()
      }
      BallotFlowStep.BUMMER -> {
        // Applies substitutions to the GOTO_SHOP action, runs it with this activity, then closes
        // the flow.
        NNS.actionProcessor.processAction(NNS.applySubstitutions(buildAction("GOTO_SHOP")), this)
        finish()
      }
    }

  }

  /**
   * Hides the spinner and shows the given error message in a dialog.
   */
  private fun showError(message: String) {
    // Errors come from network steps that showed the spinner, so it is cleared before the dialog
    // appears.
    hideSpinner()
    val dialog = DialogBuilder(this)
    dialog.message = message
    dialog.show(DialogBuilder.DialogType.DEFAULT)
  }

  /**
   * Loads the remote basket for the current product, or shows a parse error if there is none.
   */
  private fun goToBasket() {
    // Copied to a local so the null check can smart cast the mutable property.
    val currentProduct = product
    showSpinner()
    if (currentProduct != null) {
      // The spinner stays visible here; this activity and the product are handed to
      // BallotBasketCallback.
      getRemoteBasket(BallotBasketCallback(this, currentProduct))
    } else {
      hideSpinner()
      val dialog = DialogBuilder(this)
      dialog.message = NNSettingsString("PDPParseError")
      dialog.positiveButtonText = NNSettingsString("DialogDefaultConfirmationButton")
      dialog.listener = null
      dialog.show(DialogBuilder.DialogType.DEFAULT)
    }
  }

  /**
   * Hides the home button and shows the related products for the current draw.
   */
  private fun showRelatedProducts() {
    // Removes the up and home affordances so the action bar offers no way back from the final
    // screen.
    supportActionBar?.apply {
      setDisplayHomeAsUpEnabled(false)
      setDisplayShowHomeEnabled(false)
    }
    // Taken from the product's drawID through orNegative before being handed to the fragment.
    val drawId = product?.drawID.orNegative()
    val fragment = BallotRelatedProductsFragment()
    fragment.drawId = drawId
    replaceFragment(fragment)
  }

  companion object {
    private const val KEY_BALLOT_PRODUCT = "ballotProduct"
    private const val KEY_BALLOT_SUCCESS = "ballotSuccess"
    private const val KEY_SETTINGS_OPENED = "notificationSettingsOpened"
    /**
     * Matched in onActivityResult to recognise the login result.
     */
    private const val BALLOT_LOGIN_REQUEST_CODE = 1234

    /**
     * Creates the intent for this activity with the required data (ballotProduct and ballotSuccess)
     */
    @JvmStatic
    fun createIntent(activity: Activity, ballotProduct: BallotProduct, ballotSuccess: Boolean): Intent {
      val intent = Intent(activity, BallotToBuyActivity::class.java)
      intent.putExtra(KEY_BALLOT_PRODUCT, ballotProduct)
      intent.putExtra(KEY_BALLOT_SUCCESS, ballotSuccess)
      // If this activity is already on top of the task, the existing instance is reused rather
      // than a second one being created.
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
      return intent
    }
  }
}
