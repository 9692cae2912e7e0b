package app.onboarding

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.core.content.ContextCompat
import app.core.AppPreferences
import app.factories.OnboardingViewModelState
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.model.OnboardingJourney
import app.util2.orTrue
import com.norralix.android.R

/**
 * Content of the Push destination: the push screen for guests, an unknown journey and users who
 * accepted marketing, otherwise the Norralix Unlocked screen.
 */
@Composable
fun OnboardingUIContent(
    viewModel: OnboardingViewModelState,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onPermissionResult: () -> Unit,
    onNavigate: (OnboardingAction) -> Unit,
    showPushAlert: MutableState<Boolean>,
    topInsetPx: MutableIntState,
    backgroundColor: MutableIntState,
) {
    val journey = viewModel.journey
    val marketingAccepted = viewModel.marketingAccepted
    val showPushScreen = remember(journey, marketingAccepted) {
        mutableStateOf(
            (viewModel.journey?.let { it == OnboardingJourney.GUEST }).orTrue() || viewModel.marketingAccepted
        )
    }
    // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions show the push
    // alert instead. The prompt is launched only when the permission is missing and has not been
    // seen; otherwise the journey moves on.
    val pushPermissionCallback: () -> Unit = {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                && !AppPreferences.getBoolean("push_permissions_seen", false)
            ) {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            } else {
                onPermissionResult()
            }
        } else {
            showPushAlert.value = true
        }
    }
    if (showPushScreen.value) {
        OnboardingPushScreen(
            pushPermissionCallback = pushPermissionCallback,
            topInsetPx = topInsetPx.intValue,
        )
    } else {
        OnboardingNorralixUnlockedScreen(
            { onNavigate(OnboardingAction.UIEvent(it)) },
            pushPermissionCallback,
            { onNavigate(OnboardingAction.Action(it)) },
            { onNavigate(OnboardingAction.Tracking(it)) },
        )
    }
    // The push screen has a white app bar, the unlocked screen's image shows through a
    // transparent one.
    LaunchedEffect(showPushScreen.value) {
        backgroundColor.intValue = if (showPushScreen.value) R.color.background_white else R.color.transparent
        onNavigate(OnboardingAction.Status(SystemBarStyle.Light))
    }
}
