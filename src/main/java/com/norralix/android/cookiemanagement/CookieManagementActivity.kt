/*
 * Shows the cookie consent screen in Compose: onCreate initializes the view model, then sets
 * content whose composable collects the view model's uiState and redraws CookieManagementUI on
 * each change. Category toggles go straight to the view model. Saving stores the preferences and
 * then finishes the activity, while closing goes through backPressed.
 */
package com.norralix.android.cookiemanagement

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.norralix.android.base.SFBridgeActivity
import cookies.CookieViewModel
import cookiemanagement.composable.CookieManagementUI
import app.theme.BaseTheme

class CookieManagementActivity : SFBridgeActivity() {

    /**
     * The viewModels() delegate keeps this instance across configuration changes.
     */
    private val viewModel: CookieViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.init()
        setContent {
            CookieComposable()
        }
    }

    @Composable
    fun CookieComposable() {
        val cookieState by viewModel.uiState.collectAsState()
        BaseTheme {
            CookieManagementUI(
                uiState = cookieState,
                onCloseClicked = ::onCloseClicked,
                // Saving consents to the selected categories, then closes the screen.
                onSaveClicked = {
                    viewModel.savePreferences()
                    progress()
                },
                actionCallback = ::performAction,
                toggleCallback = viewModel::toggleCategory,
            )
        }
    }

    /**
     * Calls finish() directly, whereas closing goes through backPressed.
     */
    fun progress() {
        finish()
    }

    fun onCloseClicked() {
        backPressed()
    }
}
