/*
 * Provides an abstract base activity that wraps every subclass screen in a shared container with a
 * Compose toolbar, an optional navigation drawer, app-wide messages, an offline overlay and two
 * loading spinners. Each subclass supplies a presenter through createPresenter. That presenter is
 * attached with the activity as its view in onCreate, resumed in onResume and detached in
 * onDestroy. Subclass layouts go into the container's content area through the overridden
 * setContentView methods. Event bus subscriptions and the A/B test receiver live from onResume to
 * onPause, and onResume also restarts the app after a configured idle time. Toolbar clicks, drawer
 * choices and several bus events funnel into performAction, which closes the drawer and hands a
 * built action to the action processor.
 */
package com.norralix.android.base

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import app.bridge.ActionProcessor
import app.compose.extensions.overrideTransition
import app.compose.extensions.viewBinding
import app.core.AppPreferences
import app.currency.LanguageChange
import app.dialog.DialogController
import settings.NNSettingsBool
import settings.NNSettingsInt
import settings.NNSettingsString
import app.productdetails.DisneyProductPartsManager
import app.push2.MessageRepository
import app.session.DisplayFlagManager
import app.settings.NorralixPlusManager
import app.telnora.ActivityRefreshAction
import app.telnora.BasePresenter
import app.telnora.DrawerContentLoader
import app.telnora.LoadingView
import app.telnora.MenuItemStyle
import app.theme.BaseTheme
import app.tracking.AnalyticsTrackingDelegate
import app.util2.color
import app.util2.gone
import app.util2.orFalse
import app.util2.show
import app.util2.showIf
import app.viewsettings.ViewSettingsFactory
import app.waitingroom.WaitingRoomEvent
import membership.MembershipManager
import toolbar.AppWideMessagingUI
import toolbar.DrawerUI
import com.norralix.android.tracking.trackers.TealiumTracker
import toolbar.OfflineOverlay
import toolbar.ToolbarUI
import actions2.SFActionManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.cyrolor.framework.nnviews.obladex.OblaDexDialogFragment
import com.cyrolor.framework.nnviews.obladex.model.OblaDex
import com.norralix.android.R
import com.norralix.android.SFApplication
import com.norralix.android.base.model.ViewSettings
import com.norralix.android.takeover.SFOblaDexDialogFragment
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import permissions.PermissionsManager
import sessionreset.SessionResetEvent
import java.util.concurrent.TimeUnit
import ui.binding.ActivityContainerBinding

/**
 * V and P tie the presenter's view type to this activity; onCreate casts this activity to V, so
 * each subclass is expected to implement its own V.
 */
@Instrumented
abstract class TelnoRa<V : LoadingView, P : BasePresenter<in V>> : AppCompatActivity(), LoadingView, TraceFieldInterface {

    /**
     * Holds the trace handed in through _nr_setTrace; onCreate passes it on when entering its
     * traced method, and it stays null until that setter runs.
     */
    var trace: Trace? = null

    companion object {
        /**
         * Lives in the companion object, so one value is shared by all instances of every
         * subclass; this class neither reads nor writes it.
         */
        var postOnboardingAction: String? = null
    }

    /**
     * Built on first access, so createPresenter runs when onCreate first touches the presenter
     * rather than when the activity is constructed.
     */
    val presenter: P by lazy { createPresenter() }

    val baseBinding: ActivityContainerBinding by viewBinding(ActivityContainerBinding::inflate)

    /**
     * Open so subclasses can supply their own settings; a null value skips the title, presenter
     * setup and drawer, and orFalse turns its missing flags into false.
     */
    open val viewSettings: ViewSettings? by lazy { ViewSettingsFactory.getDefaultViewSettings(this) }
    /**
     * Keeps the toolbar's navigation icon in step when the drawer is opened or closed by a swipe
     * rather than through the icon; it is only attached when drawerEnabled is true.
     */
    open val drawerToggle: DrawerLayout.DrawerListener by lazy {
        object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {}
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
            override fun onDrawerOpened(drawerView: View) {
                toolbarViewModel.toggleNavigationIcon(true)
            }

            override fun onDrawerClosed(drawerView: View) {
                toolbarViewModel.toggleNavigationIcon(false)
            }
        }
    }

    abstract fun createPresenter(): P

    val toolbarViewModel: ToolbarViewModel by viewModels()
    private val offlineOverlayViewModel: OfflineOverlayViewModel by viewModels()
    val drawerViewModel: DrawerViewModel by viewModels { DrawerViewModel.createDrawerViewModelFactory(DrawerContentLoader) }
    /**
     * The factory receives the runtime subclass's simple name, not this base class's name.
     */
    val appWideMessagingViewModel: AppWideMessagingViewModel by viewModels { AppWideMessagingViewModel.createAppWideMessagingViewModelFactory(this::class.java.simpleName) }

    /**
     * Stays enabled except for the brief moment in backPressed when the press is forwarded to the
     * dispatcher, which stops it from looping back into itself.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            backPressed()
        }
    }

    /**
     * Starts disabled and is enabled only while the offline overlay shows. Because it is added
     * after backPressedCallback, the dispatcher tries it first, so while enabled it absorbs every
     * back press.
     */
    private val offlineOverlayBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            // Back presses are swallowed while the offline overlay covers the screen.
        }
    }

    // Receives A/B test updates broadcast by the framework
    private val abTestReceiver = object : BroadcastReceiver() {
        // Recreates the activity for any broadcast received; the receiver is registered only
        // between onResume and onPause, so broadcasts sent while paused are not seen here.
        override fun onReceive(context: Context?, intent: Intent?) {
            recreate()
        }
    }

    /**
     * Any exception while storing the trace is swallowed so it does not propagate out of the hook.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            this.trace = trace
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before anything else. If the trace field cannot be resolved at run time,
        // the NoSuchFieldError branch enters the method with no trace, and exitMethod at the end
        // of onCreate closes it.
        TraceMachine.startTracing("TelnoRa")
        try {
            TraceMachine.enterMethod(trace, "TelnoRa#onCreate", null)
        } catch (e: NoSuchFieldError) {
            TraceMachine.enterMethod(null, "TelnoRa#onCreate", null)
        }
        // Set here and again in onResume, so the permissions manager points at whichever activity
        // most recently came to the front.
        PermissionsManager.setActiveActivity(this)
        super.onCreate(savedInstanceState)

        // Handle edge to edge widget padding
        handleEdgeToEdge()

        // Ensure Activity is attached to Compose Lifecycle, ViewModelStore, and SavedState
        window?.decorView?.let { rootView ->
            rootView.setViewTreeLifecycleOwner(this)
            rootView.setViewTreeViewModelStoreOwner(this)
            rootView.setViewTreeSavedStateRegistryOwner(this)
        }


        // Goes through the delegate because this class overrides setContentView to fill only the
        // content area; the override would try to place the container inside its own content
        // container.
        delegate.setContentView(baseBinding.root)

        // A blank or missing title leaves the activity's current title unchanged.
        viewSettings?.title?.let {
            it.takeIf { it.isNotBlank() }?.let { title -> setTitle(title) }
        }

        toolbarViewModel.updateViewSettings(viewSettings)

        @Suppress("UNCHECKED_CAST")
        presenter.onAttach(this as V)
        viewSettings?.let { presenter.initialiseViewSettings(it) }

        // setupToolbar registers backPressedCallback, so it must run before the offline overlay
        // callback is added below for that callback to take priority.
        setupToolbar()
        // Drawer listener, scrim and content are wired only when the view settings enable the
        // drawer; otherwise the drawer container stays empty.
        if (viewSettings?.drawerEnabled.orFalse()) {
            baseBinding.drawerLayout.addDrawerListener(drawerToggle)
            baseBinding.drawerLayout.setScrimColor(color(R.color.drawer_slide_out_scrim))

            baseBinding.drawerContainer.addView(
                ComposeView(this).apply {
                    setContent {
                        // Both states are collected with lifecycle awareness, so the drawer only
                        // updates while the activity is at least started.
                        val drawerState = drawerViewModel.drawerUIState.collectAsStateWithLifecycle()
                        val membershipState = MembershipManager.getMembershipStateFlow().collectAsStateWithLifecycle()
                        BaseTheme {
                            DrawerUI(
                                drawerUIState = drawerState.value,
                                membershipState = membershipState.value,
                                actionCallback = { action, tealiumData ->
                                    TealiumTracker.trackTealiumMegaMenuClicked(this@TelnoRa, tealiumData?.tealiumTag, tealiumData?.titleSettingsKey)
                                    performAction(action)
                                },
                                subLevelCallback = { sections, tealiumData ->
                                    drawerViewModel.addDrawerSubLevel(sections)
                                    TealiumTracker.trackTealiumMegaMenuClicked(this@TelnoRa, tealiumData?.tealiumTag, tealiumData?.titleSettingsKey)
                                }
                            )
                        }
                    }
                })
        }
        // Up-enabled screens close and lock the drawer shut; all others unlock it, even when no
        // drawer content was added.
        toggleDrawerLock(viewSettings?.isUpEnabled.orFalse())
        setAppWideMessagingComposeView()

        // Observed with this activity as lifecycle owner, so updates stop after destruction
        // without manual removal.
        MessageRepository.getInstance().unreadCount.observe(this) { count ->
            toolbarViewModel.updateInboxCount(count)
        }

        // Starts with empty content; only the collector below fills it, and only when the offline
        // overlay setting is on.
        baseBinding.overlayView.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent { }
        }

        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {}, true)

        onBackPressedDispatcher.addCallback(this, offlineOverlayBackCallback)

        // The two fetches run in order before the overlay setting is read, so overlay collection
        // begins only after both return.
        lifecycleScope.launch {
            DisneyProductPartsManager.fetchDisneyProducts()
            DisplayFlagManager.fetchSuppressedDisplayFlags()

            if (NNSettingsBool("EnableOfflineOverlay", false)) {
                // Collection runs while started, is cancelled on stop and restarts on the next
                // start, so the overlay state is picked up again whenever the screen returns.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    offlineOverlayViewModel.offlineOverlayUIState.collect { offlineState ->
                        // While the overlay shows, back presses go to the overlay callback and
                        // touches do not reach the screen underneath.
                        offlineOverlayBackCallback.isEnabled = offlineState.showOverlay
                        // Each emission replaces the overlay content and resets clickability, so a
                        // hidden overlay lets touches through again.
                        baseBinding.overlayView.apply {
                            isClickable = offlineState.showOverlay
                            setContent {
                                // The settings button opens the system wireless settings through
                                // the overridden startActivity, which logs rather than throws if
                                // nothing handles the intent.
                                OfflineOverlay(
                                    state = offlineState,
                                    settingsCallback = {
                                        startActivity(Intent("android.settings.WIRELESS_SETTINGS"))
                                    },
                                    animationFinishedCallback = {
                                        offlineOverlayViewModel.onLoadEnd()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        }

        TraceMachine.exitMethod()
    }

    /**
     * Open so subclasses can change edge-to-edge handling; the default gives the status bar the
     * white background color in both its light and dark slots.
     */
    open fun handleEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(color(R.color.background_white), color(R.color.background_white))
        )
        ViewCompat.setOnApplyWindowInsetsListener(baseBinding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the system bar insets keeps all content out from under the
            // status and navigation bars; the insets are returned unconsumed so child views still
            // receive them.
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, while the activity is still intact.
        presenter.onDetach()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        // Passing isChangingConfigurations tells the monitor whether this stop comes from a
        // configuration change such as rotation.
        ApplicationStateMonitor.getInstance().activityStopped(isChangingConfigurations)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registrations in onResume, so bus events and A/B broadcasts are only
        // handled while the activity is resumed.
        EventBus.getDefault().unregister(this)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(abTestReceiver)
        // Closing the drawer on pause means the screen comes back with it shut.
        closeDrawerIfOpen()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionsManager.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onResume() {

        val className = this::class.java.name
        // matches requires the whole class name to fit the pattern, not a substring; only classes
        // that do not match take part in the inactivity check.
        val exclusionRegex = NNSettingsString("ActivityTimeoutExclusionRegex").toRegex()
        if(!exclusionRegex.matches(className)) {
            val currentTime = System.currentTimeMillis()

            // The setting is in seconds; the default 900 becomes 900,000 ms, which is fifteen
            // minutes.
            val idleTimeMillis = TimeUnit.SECONDS.toMillis(NNSettingsInt("InActivityResetTime", 900).toLong())


            with (SFApplication) {
                // A zero access time means none recorded yet, so the first resume only stores the
                // time. With the default, a last access at 1,000,000 ms and now at 2,000,000 ms
                // give a cutoff of 1,100,000; the last access is earlier, so the app restarts and
                // the time is not refreshed.
                if ((recentAccessTime > 0) && (recentAccessTime < (currentTime - idleTimeMillis))) {
                    ActionProcessor.restartApp()
                } else {
                    recentAccessTime = currentTime
                }
            }
        }

        PermissionsManager.setActiveActivity(this)
        super.onResume()
        // Badges and app-wide messages are refreshed on every resume so changes made on other
        // screens show here.
        setBadges()
        appWideMessagingViewModel.init()
        EventBus.getDefault().register(this)
        // Only local broadcasts with this action reach abTestReceiver; onPause removes the
        // registration.
        LocalBroadcastManager.getInstance(this).registerReceiver(abTestReceiver, IntentFilter("com.cyrolor.framework.ABTEST"))
        if (viewSettings?.drawerEnabled.orFalse()) {
            // Drawer content is fetched again on every resume, but only for screens that enable
            // the drawer.
            drawerViewModel.fetchDrawerContent()
        }
        presenter.onResume()
    }

    @Subscribe
    open fun onOblaDexEvent(event: OblaDex) {
        // A visible, dismissible dialog with the same tag is dismissed first; a hidden or
        // non-dismissible one stays, and the new dialog is shown in either case.
        supportFragmentManager.findFragmentByTag("OblaDex")?.let { fragment ->
            if (fragment is OblaDexDialogFragment) {
                (fragment.takeIf { it.isVisible && it.page.isDismissible })?.dismiss()
            }
        }

        SFOblaDexDialogFragment.createInstance(event).show(supportFragmentManager, "OblaDex")
    }

    @Subscribe
    fun onSubscriptionStatusUpdatedEvent(event: SessionResetEvent) {
        // Any session reset event refreshes the subscription and bag badges.
        setBadges()
    }

    @Subscribe
    fun onWaitingRoomActiveEvent(event: WaitingRoomEvent) {
        // An empty URL is ignored; otherwise the configured action is looked up with the event's
        // URL passed for the {URL} key and then performed.
        if (event.url.isNotEmpty()) {
            performAction(NNSettingsString("WaitingRoomAction", mapOf("{URL}" to event.url)))
        }
    }

    @Subscribe
    open fun onLanguageSelectedEvent(event: LanguageChange) {
        // Only an actual change triggers the reset action; reselecting the current language does
        // nothing.
        if (event.hasLanguageChanged()) {
            performAction("RESET")
        }
    }

    /**
     * Order matters: with the drawer open, the drawer view model may consume the press first; if
     * it does not, the drawer is closed; only with the drawer shut does the press leave this
     * activity's handling.
     */
    open fun backPressed() {
        if (baseBinding.drawerLayout.isDrawerOpen(baseBinding.drawerContainer) && drawerViewModel.backPressed()) {
            return
        }

        if (baseBinding.drawerLayout.isDrawerOpen(baseBinding.drawerContainer)) {
            closeDrawerIfOpen()
        } else {
            // Disabling this callback before dispatching lets the press reach the remaining
            // callbacks or the default finish; left enabled, the dispatcher would call backPressed
            // again in a loop. It is re-enabled for the next press, and the slide-back transition
            // runs whatever handled the press.
            backPressedCallback.isEnabled = false
            onBackPressedDispatcher.onBackPressed()
            backPressedCallback.isEnabled = true //re-enable backPressedCallback
            overrideTransition(false, R.anim.activity_slide_in_from_left, R.anim.activity_slide_to_right)
        }
    }

    fun closeDrawerIfOpen() {
        if (baseBinding.drawerLayout.isDrawerOpen(baseBinding.drawerContainer)) {
            baseBinding.drawerLayout.closeDrawers()
            // Resets the icon at once rather than relying on the drawer listener, which is only
            // attached on drawer-enabled screens.
            toolbarViewModel.toggleNavigationIcon(false)
        }
    }

    open fun performAction(action: String?) {
        closeDrawerIfOpen()
        // A null action becomes an empty string before building, and the drawer is always closed
        // before the action is processed.
        val builtAction = SFActionManager.buildAction(action.orEmpty())
        ActionProcessor.processAction(builtAction, this)
    }

    /**
     * The default ignores custom menu item clicks; subclasses override it to handle them.
     */
    open fun onToolbarMenuItemClicked(item: MenuItemStyle) { }

    fun logOut() {
        DialogController(this)
            .setTitle(NNSettingsString("LogOutAlertTitle"))
            .setMessage(NNSettingsString("LogOutAlertMessage"))
            .setPositiveButton(NNSettingsString("AccountLogOutConfirmButtonTitle")) {
                // Runs only when the confirm button is pressed; the cancel button has no handler
                // here.
                ActivityRefreshAction(this, 1)()
            }
            .setNegativeButton(NNSettingsString("AccountLogOutCancelButtonTitle"))
            .show()
    }

    //region Setup
    open fun setupToolbar() {
        baseBinding.toolbarContainer.addView(
            ComposeView(this).apply {
                setContent {
                    ToolbarLayout()
                }
            }
        )

        onBackPressedDispatcher.addCallback(backPressedCallback)
    }

    @Composable
    internal fun ToolbarLayout() {
        val toolbarState = toolbarViewModel.toolbarUIState.collectAsStateWithLifecycle()
        BaseTheme {
            ToolbarUI(
                toolbarUIState = toolbarState.value,
                eventCallback = { menuAction ->
                    when (menuAction) {
                        // The back flag is read from the current state at click time, not when the
                        // toolbar was first composed.
                        MenuAction.ToggleNavigationIcon -> onNavigationIconClicked(toolbarState.value.isNavIconBack)
                        MenuAction.Close -> onCloseTextClicked()
                        MenuAction.Clear -> onClearIconClicked()
                        MenuAction.Add -> addClicked()
                        is MenuAction.MenuItemClicked -> onToolbarMenuItemClicked(menuAction.item)
                        is MenuAction.Action -> performAction(menuAction.action)
                        else -> {}
                    }
                }
            )
        }
    }

    /**
     * The navigation icon acts as back when up is enabled. Otherwise, with up enabled in the view
     * settings and the drawer not locked open, it acts as close, but only when at least one
     * fragment is attached; else it toggles the drawer and keeps the navigation icon in step.
     */
    private fun onNavigationIconClicked(backFunctionality: Boolean) {
        if (backFunctionality) {
            // Routing through the callback gives the icon the same drawer-aware handling as the
            // system back button.
            backPressedCallback.handleOnBackPressed()
        } else {
            if (viewSettings?.isUpEnabled.orFalse() && baseBinding.drawerLayout.getDrawerLockMode(Gravity.START) != DrawerLayout.LOCK_MODE_LOCKED_OPEN) {
                // With no attached fragments the click is ignored.
                if (supportFragmentManager.fragments.size > 0) {
                    onCloseTextClicked()
                }
            } else {
                if (baseBinding.drawerLayout.isDrawerOpen(baseBinding.drawerContainer)) {
                    toolbarViewModel.toggleNavigationIcon(false)
                    baseBinding.drawerLayout.closeDrawers()
                } else {
                    toolbarViewModel.toggleNavigationIcon(true)
                    baseBinding.drawerLayout.openDrawer(baseBinding.drawerContainer)
                }
            }
        }
    }

    /**
     * Open so subclasses can host the app-wide messages in another ComposeView through
     * setAppWideMessages.
     */
    open fun setAppWideMessagingComposeView() {
        setAppWideMessages(view = baseBinding.appWideMessage)
    }

    fun setAppWideMessages(view: ComposeView) {
        view.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool)
            setContent {
                BaseTheme {
                    // Message actions go through performAction and dismissals go to the view
                    // model.
                    val messagingState = appWideMessagingViewModel.messagingUIState.collectAsStateWithLifecycle()
                    AppWideMessagingUI(
                        state = messagingState.value,
                        actionCallback = ::performAction,
                        dismissCallback = appWideMessagingViewModel::dismiss
                    )
                }
            }
        }
    }

    fun toggleDrawerLock(locked: Boolean) {
        if (locked) {
            // The drawer is closed before locking so it cannot stay open while locked closed.
            closeDrawerIfOpen()
            baseBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            baseBinding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }
    //endregion

    open fun addClicked() { }
    /**
     * The default close finishes the activity; onNavigationIconClicked also routes here on
     * up-enabled screens.
     */
    open fun onCloseTextClicked() = finish()
    open fun onClearIconClicked() {
        // The count is read once, so the loop pops exactly that many entries; three entries give
        // three immediate pops and leave the back stack empty.
        val backstackCount = supportFragmentManager.backStackEntryCount
        if (backstackCount >= 1) {
            for (i in 0 until backstackCount)
                supportFragmentManager.popBackStackImmediate()
        }
    }

    override fun showSpinner(opaque: Boolean, message: String) {
        // An opaque request hides and stops the full-screen animation, then shows the spinner
        // layout with the message, hiding the text when the message is empty; otherwise the
        // spinner layout is hidden and the full-screen animation starts.
        if (opaque) {
            baseBinding.fullSpinnerLayout.gone()
            (baseBinding.fullSpinnerImage.drawable as? AnimationDrawable)?.stop()
            baseBinding.spinner.spinnerUpdateText.text = message
            baseBinding.spinner.spinnerUpdateText.showIf { message.isNotEmpty() }
            baseBinding.spinner.spinnerLayout.show()
            return
        }
        baseBinding.spinner.spinnerLayout.gone()
        baseBinding.fullSpinnerLayout.show()
        (baseBinding.fullSpinnerImage.drawable as? AnimationDrawable)?.start()
    }

    open fun hideSpinner() {
        // Clears and hides every spinner part and stops the animation, so it works whichever
        // spinner was showing.
        baseBinding.spinner.spinnerUpdateText.text = ""
        baseBinding.spinner.spinnerUpdateText.gone()
        baseBinding.spinner.spinnerLayout.gone()
        baseBinding.fullSpinnerLayout.gone()
        (baseBinding.fullSpinnerImage.drawable as? AnimationDrawable)?.stop()
    }

    fun showAddIcon(showIcon: Boolean) { toolbarViewModel.toggleAddIcon(showIcon) }
    fun showBagIcon(showIcon: Boolean) { toolbarViewModel.toggleBagIcon(showIcon) }
    fun showSearchIcon(showIcon: Boolean) { toolbarViewModel.toggleSearchIcon(showIcon) }
    fun setHomeUpIconVisibility(visible: Boolean) { toolbarViewModel.toggleUpIcon(visible) }

    fun setToolbarTitle(title: String) {
        // An empty title is ignored; a non-empty one sets both the toolbar and activity titles and
        // hides the logo.
        if (title.isEmpty()) return
        toolbarViewModel.updateTitleText(title)
        setTitle(title)
        showToolbarLogo(false)
    }

    fun setToolbarMenuItems(items: List<MenuItemStyle>) {
        toolbarViewModel.updateMenuItems(items)
    }

    fun setToolbarSubtitle(bottomText: String) {
        toolbarViewModel.updateSubtitleText(bottomText)
    }

    fun showToolbarLogo(showLogo: Boolean) {
        toolbarViewModel.toggleLogo(showLogo)
    }

    fun setBadges() {
        // The bag count falls back to 0 when no value is stored; this runs on each resume and on
        // session reset.
        toolbarViewModel.toggleNorralixPlusStatus(NorralixPlusManager.hasSFPlusSubscription)
        toolbarViewModel.updateBagCount(AppPreferences.getInt("bagCount", 0))
    }

    override fun setContentView(layoutResID: Int) {
        // Replaces whatever content was there, so only the last layout set remains; the toolbar
        // and drawer outside the content area are untouched.
        baseBinding.contentContainer.removeAllViews()
        layoutInflater.inflate(layoutResID, baseBinding.contentContainer)
    }

    override fun setContentView(view: View?) {
        baseBinding.contentContainer.removeAllViews()
        baseBinding.contentContainer.addView(view)
    }

    override fun startActivity(intent: Intent) {
        try {
            // The forward slide transition runs only after a successful start; an unresolvable
            // intent is logged and swallowed, so callers never see the exception.
            super.startActivity(intent)
            overrideTransition(true, R.anim.activity_slide_in_from_right, R.anim.activity_slide_to_left)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            AnalyticsTrackingDelegate.logException("activity_not_found", activityNotFoundException)
        }
    }
}
