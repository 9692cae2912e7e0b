package com.norralix.android.cookiemanagement

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.norralix.android.base.SFBridgeActivity
import cookies.CookieViewModel
import app.theme.BaseTheme

class CookieManagementActivity : SFBridgeActivity() {

    private val viewModel: CookieViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model outlives configuration changes, so init() runs again on the same instance
        // after each rotation.
        viewModel.init()
        setContent {
            CookieComposable()
        }
    }

    @Composable
    fun CookieComposable() {
        // Recomposes the screen each time uiState emits.
        val cookieState by viewModel.uiState.collectAsState()
        BaseTheme {
            CookieManagementScreen(
                paddingValues = PaddingValues(),
                onNavigationAction = { when(it) {
                    NavigationAction.BackPress -> backPressed()
                    NavigationAction.ClosePress -> onCloseClicked()
                    is NavigationAction.ProgressPress -> progress()
                } },
                uiState = cookieState
            )
        }
    }

    /**
     * Any ProgressPress, whatever it carries, simply closes the activity.
     */
    fun progress() {
        finish()
    }

    /**
     * Close behaves exactly like back.
     */
    fun onCloseClicked() {
        backPressed()
    }
}
