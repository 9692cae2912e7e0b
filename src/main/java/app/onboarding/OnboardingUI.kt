package app.onboarding

import android.Manifest
import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.activity.compose.ManagedActivityResultLauncher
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
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.norralix.android.R
import com.norralix.android.account.login.LoginViewModelState
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingEvent
import com.norralix.android.onboarding.model.OnboardingScreen
import app.session.CredentialsStore
import addressform.FormViewModel
import app.dialog.DialogController
import views.composable.SpinnerFade
import app.util2.toast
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

    val backStackEntry by navController.currentBackStackEntryAsState()

    val keyboardController = LocalSoftwareKeyboardController.current

    // Recomputed only when the destination changes; a null or unknown route counts as Start.
    val currentScreen = remember(backStackEntry?.destination) {
        OnboardingScreen.fromRoute(backStackEntry?.destination?.route) ?: OnboardingScreen.Start
    }

    // Moves on to the screen after the current one in the onboarding journey
    val onNext: () -> Unit = remember(onboardingViewModelState, navController, callback) {
        {
            // With no journey the list is empty and onNext does nothing.
            val screens = onboardingViewModelState.journey?.screenList.orEmpty()
            // backStackEntry is read when onNext is called, not when the lambda is built, so this
            // is always the screen on show.
            val current = OnboardingScreen.fromRoute(backStackEntry?.destination?.route)
            // Takes the screen after the current one: in [Start, Home, Push] from Home it goes to
            // Push. A screen not in the list gives index -1, so it goes to the first screen. On
            // the last screen it does nothing.
            screens.getOrNull(screens.indexOf(current) + 1)?.let { navController.navigate(it) }
        }
    }

    // The launcher is registered during composition so it can be launched later from a click.
    val pushPermissionLauncher = getPushPermissionLauncher(callback, onNext)

    // Read once for this composition and used to choose the start destination.
    val userPreviouslyLoggedIn = remember { CredentialsStore.hasCredentials() }
    val onBack: () -> Unit = remember(callback, navController) {
        {
            navController.navigateUp()
            callback(OnboardingAction.Event(OnboardingEvent.BackToStart))
        }
    }

    // Holds the app bar's measured height in pixels, 0 until it is first measured.
    val alpha = remember { mutableIntStateOf(0) }
    // Holds a colour resource id, not a colour; it is resolved with colorResource for the app bar.
    val backgroundColor = remember { mutableIntStateOf(R.color.transparent) }
    val isUserLoggedIn = remember { mutableStateOf(false) }
    val showPushAlert = remember { mutableStateOf(false) }

    Box(contentAlignment = Alignment.TopCenter) {

        NavHost(
            navController = navController,
            startDestination = if (userPreviouslyLoggedIn) OnboardingScreen.Push else OnboardingScreen.Start,
            modifier = Modifier.fillMaxSize().imePadding()
        ) {

            composable<OnboardingScreen.Start> {

                // Unit key: this runs each time the Start destination enters composition.
                LaunchedEffect(Unit) { EventDispatchCoroutine(callback).run() }

                OnboardingScreenContent(currentScreen, alpha.intValue, onNext = onNext)
            }

            composable<OnboardingScreen.Home> {

                LaunchedEffect(Unit) { ColorBackgroundCoroutine(callback, backgroundColor).run() }

                OnboardingScreenContent(currentScreen, alpha.intValue, onNext = onNext)
            }

            composable<OnboardingScreen.UsernamePassword> {

                val focusManager = LocalFocusManager.current

                LaunchedEffect(Unit) { ColorBackgroundCoroutine2(callback, backgroundColor).run() }

                OnboardingScreenContent(currentScreen, alpha.intValue) {

                    // A tap anywhere in the form area clears focus.
                    Box(modifier = Modifier.fillMaxSize().pointerInput(Unit, TapGestureHandler(focusManager))) {
                        LoginForm(
                            context = context,
                            loginViewModelState = loginViewModelState,
                            registerFormUI = registerFormUI,
                            onEvent = callback
                        )
                    }
                }
            }

            composable<OnboardingScreen.Push> {

                val goBack = remember { mutableStateOf(false) }

                LaunchedEffect(Unit) { ToggleBackgroundCoroutine(callback, goBack, backgroundColor).run() }

                OnboardingScreenContent(currentScreen, alpha.intValue) {
                    PushAlert(
                        onEnable = {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                pushPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                            } else {
                                showPushAlert.value = true
                            }
                        }
                    )
                }
            }
        }

        // The app bar shows only when there is an entry to go back to.
        AnimatedVisibility(
            visible = navController.previousBackStackEntry != null,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            OnboardingAppBar(
                backgroundColor = colorResource(backgroundColor.intValue),
                isUserLoggedIn = isUserLoggedIn.value,
                onBack = onBack,
                onHeightChanged = { alpha.intValue = it }
            )
        }

        // Either dialog button advances the journey; the choice is not passed on.
        if (showPushAlert.value) {
            ShowPushAlert { _ ->
                showPushAlert.value = false
                onNext()
            }
        }

        onboardingViewModelState.toastMessage?.let {
            // ToastShown is sent right away so the state drops the message; while it stays set,
            // every recomposition would show the toast again.
            toast(it)
            callback(OnboardingAction.Event(OnboardingEvent.ToastShown))
        }

        SpinnerFade(onboardingViewModelState.showSpinner || loginViewModelState.isLoading)
    }

    // Keeps the caller told whether back navigation is possible each time the previous entry
    // changes.
    LaunchedEffect(navController.previousBackStackEntry) {
        callback(OnboardingAction.CanGoBack(navController.previousBackStackEntry != null))
    }

    LaunchedEffect(onboardingViewModelState.journey) {
        onboardingViewModelState.journey?.let {
            // Every new journey starts at its first screen; first() throws if screenList is empty.
            navController.navigate(it.screenList.first())
        }
    }

    // Keyed on the flag, so it also runs when the flag is reset; GoBackCoroutine acts only when it
    // is true.
    LaunchedEffect(loginFormsViewModelState.goBack) {
        GoBackCoroutine(loginFormsViewModelState, navController, callback).run()
    }

    LaunchedEffect(loginViewModelState.userLoggedIn) {
        LoginSuccessCoroutine(loginViewModelState, keyboardController, onNext, callback, isUserLoggedIn).run()
    }

    // Disabled on Start so back is left to the system there.
    BackHandler(enabled = currentScreen != OnboardingScreen.Start) {
        onBack()
    }
}

@Composable
private fun getPushPermissionLauncher(
    callback: (OnboardingAction) -> Unit,
    onNext: () -> Unit
): ManagedActivityResultLauncher<String, Boolean> =
    rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {
        // The result is ignored: granted or denied, the journey moves on.
        onNext()
    }

@Composable
fun OnboardingAppBar(
    backgroundColor: Color,
    isUserLoggedIn: Boolean,
    onBack: () -> Unit,
    onHeightChanged: (Int) -> Unit
) {

    TopAppBar(
        modifier = Modifier.onSizeChanged { size ->
            onHeightChanged(size.height)
        },
        backgroundColor = backgroundColor,
        elevation = 0.dp
    ) {
        // The back button is hidden once the user has logged in.
        if (!isUserLoggedIn) {
            IconButton(onClick = onBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
    }
}

@Composable
fun ShowPushAlert(onResult: (Boolean) -> Unit) {

    val context = LocalContext.current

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
