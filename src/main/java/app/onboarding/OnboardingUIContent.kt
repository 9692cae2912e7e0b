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
import app.factories.OnboardingViewModelState
import com.norralix.android.onboarding.model.OnboardingJourney
import app.util2.orTrue

@Composable
fun OnboardingUIContent(
    viewModel: OnboardingViewModelState,
    context: Context,
    launcher: ManagedActivityResultLauncher<String, Boolean>,
    onPermissionResult: () -> Unit,
    onNavigate: (Any) -> Unit,
    screenVisible: MutableState<Boolean?>,
    topInsetPx: MutableIntState,
    onSuccess: MutableIntState,
) {
    val journey = viewModel.journey
    val marketingAccepted = viewModel.marketingAccepted
    // Guests, an unknown journey and users who accepted marketing see the push screen
    val showPushScreen = remember(journey, marketingAccepted) {
        mutableStateOf(
            (viewModel.journey?.let { it == OnboardingJourney.GUEST }).orTrue() || viewModel.marketingAccepted
        )
    }
    if (showPushScreen.value) {
        // Below Android 13 (TIRAMISU) POST_NOTIFICATIONS needs no runtime request, so that case
        // and an already granted permission both go straight to onPermissionResult.
        OnboardingPushScreen(
            pushPermissionCallback = {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    // Set before launching, so screenVisible is already true when the permission
                    // dialog's result comes back.
                    screenVisible.value = true
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    onPermissionResult()
                }
            },
            topInsetPx = topInsetPx.intValue,
        )
    } else {
        // Uses the same permission check as the push screen's button.
        OnboardingNorralixUnlockedScreen(
            { onNavigate(it) },
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    screenVisible.value = true
                    launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    onPermissionResult()
                }
            },
            { onNavigate(it) },
            { onNavigate(it) },
        )
    }
    // Keyed on showPushScreen, so onSuccess is sent each time the push screen turns on, never when
    // it turns off.
    LaunchedEffect(showPushScreen.value) {
        if (showPushScreen.value) {
            onNavigate(onSuccess.intValue)
        }
    }
}
