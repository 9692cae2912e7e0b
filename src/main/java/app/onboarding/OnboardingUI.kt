/*
 * Hosts the onboarding flow: a NavHost over OnboardingScreen routes, an app bar that fades in once
 * there is something to go back to, a push alert dialog and a spinner overlay. View-model state
 * comes in as parameters, and every user action or status change goes out as an OnboardingAction
 * through callback. LaunchedEffect blocks keyed on that state turn flags such as toastMessage,
 * journey, goBack and userLoggedIn into navigation and follow-up actions. Remembered state
 * (appBarHeight, backgroundColor, isUserLoggedIn, showPushAlert) is shared between the routes, the
 * app bar and the dialog. onNext walks the journey's screen list and completes onboarding once it
 * runs past the end.
 */
package app.onboarding

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norralix.android.R
import com.norralix.android.account.login.LoginEvent
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingEvent
import com.norralix.android.onboarding.model.OnboardingScreen
import app.session.CredentialsStore
import addressform.FormViewModel
import app.dialog.DialogController
import views.composable.SpinnerFade
import app.util2.toast
import app.core.AppPreferences
import app.focus.RegisterScreen
import actions2.SFActionManager
import com.norralix.android.base.TelnoRa
import app.factories.OnboardingViewModelState
import settings.NNSettingsString

@Composable
fun OnboardingUI(
    onboardingViewModelState: OnboardingViewModelState,
    loginViewModelState: LoginViewModelState,
    loginFormsViewModelState: FormViewModel.FormsViewModelState,
    registerFormUI: @Composable () -> Unit,
    callback: (OnboardingAction) -> Unit
) {

    val context = LocalContext.current
    val navController = rememberNavController()

    // Read as state so that currentScreen, the app bar's visibility and the back handler recompose
    // after each navigation.
    val backStackEntry by navController.currentBackStackEntryAsState()

    val keyboardController = LocalSoftwareKeyboardController.current

    // A null or unknown route counts as Start.
    val currentScreen = OnboardingScreen.fromRoute(backStackEntry?.destination?.route) ?: OnboardingScreen.Start

    // Moves on to the screen after the current one in the onboarding journey; after the last
    // screen (or with no journey) onboarding completes with the post-onboarding action or home.
    val onNext: () -> Unit = {
        val screens = onboardingViewModelState.journey?.screenList
        val currentIndex = screens?.indexOf(OnboardingScreen.fromRoute(navController.currentBackStackEntry?.destination?.route) ?: OnboardingScreen.Start)
        val next = if (currentIndex == null || currentIndex < 0) null else screens?.getOrNull(currentIndex + 1)
        if (next != null) {
            // onNext reads the live back stack at call time, not the captured currentScreen.
            // Example: with journey [Start, Login, Push] on Login, index 1 leads to Push. On Push,
            // getOrNull(3) is null, so onboarding completes. A route missing from the list gives
            // -1 and also completes.
            navController.navigate(next)
        } else {
            // TelnoRa.postOnboardingAction is global state read at completion, so a value set by
            // earlier code decides where the user lands.
            val postOnboardingAction = TelnoRa.postOnboardingAction
            val onboardingCompletedAction = if (postOnboardingAction != null) {
                // Cleared before use, so a pending action is consumed once.
                TelnoRa.postOnboardingAction = null
                SFActionManager.buildAction("GOTO_HOME_ACTION", postOnboardingAction)
            } else {
                "GOTO_HOME"
            }
            // The completion action is sent before the preference is written, so the callback runs
            // even if the write is slow.
            callback(OnboardingAction.Action(onboardingCompletedAction))
            // This is set only on the completion branch; leaving onboarding early never marks it
            // complete.
            AppPreferences.putBoolean("onboardingComplete", true)
        }
    }

    // Below Android 13 there is no runtime permission, so the push alert dialog asks instead.
    val showPushAlert = remember { mutableStateOf(false) }

    // The prompt is recorded as seen whether or not permission was granted; granted or denied,
    // the journey moves on.
    val pushPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        AppPreferences.putBoolean("push_permissions_seen", true)
        callback(OnboardingAction.UIEvent(OnboardingEvent.PushPermission(granted)))
        onNext()
    }

    // Remembered, so stored credentials are checked once while this composable stays in the
    // composition. If credentials exist, the journey starts at Push and Start is skipped.
    val userPreviouslyLoggedIn = remember { CredentialsStore.hasCredentials() }
    // Shared by the app bar's arrow and the BackHandler, so both paths pop one entry and report
    // BackToStart.
    val onBack: () -> Unit = {
        navController.navigateUp()
        callback(OnboardingAction.UIEvent(OnboardingEvent.BackToStart))
    }

    // The app bar height in pixels, as reported by onSizeChanged. It stays 0 until the bar has
    // been laid out, and the Register, Login and Push routes use it to offset their content.
    val appBarHeight = remember { mutableIntStateOf(0) }
    // Holds a color resource id, not a color. It stays transparent until a route writes white, and
    // colorResource resolves it for the app bar.
    val backgroundColor = remember { mutableIntStateOf(R.color.transparent) }
    // Set true only by the login effect below and never reset here. Once true, the app bar stops
    // drawing its back arrow.
    val isUserLoggedIn = remember { mutableStateOf(false) }

    // Later children draw over earlier ones, so the NavHost sits at the bottom with the app bar,
    // push dialog and spinner above it.
    Box(contentAlignment = Alignment.TopCenter) {

        // imePadding shrinks the routes while the keyboard is open, which keeps form fields above
        // it.
        NavHost(
            navController = navController,
            startDestination = if (userPreviouslyLoggedIn) OnboardingScreen.Push else OnboardingScreen.Start,
            modifier = Modifier.fillMaxSize().imePadding()
        ) {

            composable<OnboardingScreen.Start> {
                OnboardingWelcomeScreen(onboardingViewModelState, loginViewModelState, callback)
                // Keyed on Unit, so transparent bars are requested each time the Start route
                // enters composition, including after a return from Login.
                LaunchedEffect(Unit) { callback(OnboardingAction.Status(SystemBarStyle.Transparent)) }
            }

            composable<OnboardingScreen.Login> {
                // Login gets the shared height and background so it can lay out below the bar and
                // set the bar's color.
                LoginRouteContent(callback, loginViewModelState, keyboardController, appBarHeight, backgroundColor)
            }

            composable<OnboardingScreen.Register> {
                RegisterScreen(registerFormUI, loginViewModelState.viewType, { callback(OnboardingAction.RegisterEvent(it)) }, appBarHeight.intValue)
                // White app bar background and light system bars on entry.
                LaunchedEffect(Unit) {
                    backgroundColor.intValue = R.color.background_white
                    callback(OnboardingAction.Status(SystemBarStyle.Light))
                }
            }

            composable<OnboardingScreen.Push> {
                // Push gets both the permission launcher and the showPushAlert flag; either path
                // ends in onNext through the handlers above.
                OnboardingUIContent(onboardingViewModelState, context, pushPermissionLauncher, onNext, callback, showPushAlert, appBarHeight, backgroundColor)
            }
        }

        // Visible whenever a previous entry exists, so it is hidden on the start destination and
        // fades in after the first navigation.
        AnimatedVisibility(
            visible = navController.previousBackStackEntry != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            OnboardingAppBar(
                backgroundColor = colorResource(backgroundColor.intValue),
                isUserLoggedIn = isUserLoggedIn.value,
                onBack = onBack,
                onHeightChanged = { appBarHeight.intValue = it }
            )
        }

        // Either dialog button answers the push question and advances the journey.
        if (showPushAlert.value) {
            // While the flag is true, ShowPushAlert is called again on each recomposition. The
            // handler clears the flag first, so the dialog is not requested again after an answer.
            ShowPushAlert { enabled ->
                showPushAlert.value = false
                callback(OnboardingAction.UIEvent(OnboardingEvent.PushPermission(enabled)))
                onNext()
            }
        }

        // Either source alone is enough to show the spinner: onboarding work or a login in
        // progress.
        SpinnerFade(onboardingViewModelState.showSpinner || loginViewModelState.isLoading)
    }

    // ClearToastMessage is sent right after showing so the same message can show again later.
    LaunchedEffect(onboardingViewModelState.toastMessage) {
        // A null message does nothing. The effect restarts only when the message value changes.
        onboardingViewModelState.toastMessage?.let {
            toast(it)
            callback(OnboardingAction.UIEvent(OnboardingEvent.ClearToastMessage))
        }
    }

    // The status-bar gap above the journey shows together with the app bar.
    LaunchedEffect(navController.previousBackStackEntry) {
        // Sends Padding(true) exactly when the app bar is visible, matching its visibility test
        // above.
        callback(OnboardingAction.Padding(navController.previousBackStackEntry != null))
    }

    LaunchedEffect(onboardingViewModelState.journey) {
        // A null journey is ignored. first() throws on a journey whose screen list is empty.
        onboardingViewModelState.journey?.let {
            // Every new journey starts at its first screen.
            navController.navigate(it.screenList.first())
        }
    }

    // Keyed on the flag, so it also runs when the flag is reset; only true acts.
    LaunchedEffect(loginFormsViewModelState.goBack) {
        if (loginFormsViewModelState.goBack) {
            navController.navigateUp()
            callback(OnboardingAction.UIEvent(OnboardingEvent.BackToStart))
            // ClearGoBack is sent last so the flag resets after the navigation.
            callback(OnboardingAction.FormsEvent(FormViewModel.FormEvent.ClearGoBack))
        }
    }

    // Keyed on the flag, so these steps run once per change to true. The spinner is turned off
    // after onNext has started the navigation.
    LaunchedEffect(loginViewModelState.userLoggedIn) {
        if (loginViewModelState.userLoggedIn) {
            isUserLoggedIn.value = true
            keyboardController?.hide()
            onNext()
            callback(OnboardingAction.LoginEvent(LoginEvent.ToggleSpinner(false)))
        }
    }

    // Disabled on Start and at the root so back is left to the system there.
    BackHandler(enabled = currentScreen != OnboardingScreen.Start && navController.previousBackStackEntry != null) {
        // Runs the same path as the app bar arrow: pop one entry and report BackToStart.
        onBack()
    }
}

/**
 * Flat top bar (elevation 0) that reports its measured height in pixels through onHeightChanged
 * and draws a back arrow only for users who are not logged in.
 */
@Composable
fun OnboardingAppBar(
    backgroundColor: Color,
    isUserLoggedIn: Boolean,
    onBack: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {

    // onSizeChanged fires on first layout and on each later size change, so appBarHeight follows
    // the bar's real height.
    TopAppBar(
        modifier = Modifier.onSizeChanged { size ->
            onHeightChanged(size.height)
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {
        // After login the arrow is not drawn, which leaves only system back, through BackHandler,
        // for moving back.
        if (!isUserLoggedIn) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}

/**
 * Builds the push question dialog from NNSettingsString keys, with cancelling turned off. The
 * positive button reports true and the negative button reports false through onResult.
 */
@Composable
fun ShowPushAlert(onResult: (Boolean) -> Unit) {

    val context = LocalContext.current

    // A new DialogController is created on each call, so the caller must stop calling this once
    // answered, as the showPushAlert flag does.
    DialogController(context)
        .setTitle(NNSettingsString("OnboardingPushAlertTitle"))
        .setPositiveButton(NNSettingsString("OnboardingPushAlertPositive")) {
            onResult(true)
        }
        .setNegativeButton(NNSettingsString("OnboardingPushAlertNegative")) {
            onResult(false)
        }
        .setCanCancel(false)
        .showCompose()
}
