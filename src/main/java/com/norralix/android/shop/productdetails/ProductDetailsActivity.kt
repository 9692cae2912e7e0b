/*
 * Shows a product details screen built with Compose: a scaffold plus a modal bottom sheet whose
 * visibility follows uiState.bottomSheetType from ProductDetailsViewModel. Two effects keep the
 * sheet and that state in step: a non-null type shows the sheet, and a fully hidden sheet sets the
 * type back to null. User actions arrive as strings, and the activity passes them on to
 * MainViewModel together with itself. Queue results run their redirect action against this
 * activity.
 */
package com.norralix.android.shop.productdetails

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.caldatra.QueueResult

class ProductDetailsActivity : ComponentActivity() {

    /**
     * Both arguments are null, so the extras and factory producers keep their defaults and the
     * activity's default factory creates this view model.
     */
    private val productDetailsViewModel by viewModels<ProductDetailsViewModel>(null, null)

    //Get MainViewModel
    private val mainViewModel: MainViewModel by viewModels<MainViewModel> {
        // This factory is only built when mainViewModel is first read.
        MainViewModelFactory(CoreInjector.getGlobalFirebaseRepository(), CoreInjector.getSFSdkProvider())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ProductDetailsUI()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ProductDetailsUI() {
        val scope = rememberCoroutineScope()
        val keyboardController = LocalSoftwareKeyboardController.current
        val uiState by productDetailsViewModel.uiState.collectAsState()
        // With skipPartiallyExpanded set to false, the sheet can rest in the partially expanded
        // state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)

        val bottomSheetContent: @Composable () -> Unit = {
            ProductDetailsBottomSheetContent(
                uiState = uiState,
                performAction = ::performAction,
                executeAction = ::executeAction,
                onDismissRequest = { scope.launch { sheetState.hide() } }
            )
        }

        CoreTheme {
            Box {
                ProductDetailsScaffold(
                    uiState = uiState,
                    performAction = ::performAction,
                    caldaTraActivityEventBlock = ::executeCaldaTraAction
                )

                CoreModalBottomSheet(
                    isVisible = uiState.bottomSheetType != null,
                    sheetState = sheetState,
                    bottomSheet = bottomSheetContent,
                    headerViewComposable = { ProductDetailsMediaHandeHeaderView(performAction = ::performAction) },
                    onDismissRequest = { scope.launch { sheetState.hide() } }
                )

                // Clears the selected sheet once the sheet has been fully hidden
                LaunchedEffect(sheetState) {
                    // The flow emits on each change of currentValue, so it catches every path to
                    // Hidden: a swipe, onDismissRequest, or the effect below. Clearing the type
                    // means that picking the same type again counts as a change of key and reopens
                    // the sheet.
                    snapshotFlow { sheetState.currentValue }.collect { sheetValue ->
                        if (sheetValue == SheetValue.Hidden) {
                            productDetailsViewModel.updateBottomSheetState(null)
                        }
                    }
                }

                // Shows or hides the sheet whenever the selected sheet type changes
                LaunchedEffect(uiState.bottomSheetType) {
                    // The remembered scope is used instead of the effect's own scope, so a show or
                    // hide already in progress keeps running when the key changes and the effect
                    // restarts.
                    scope.launch {
                        keyboardController?.hide()
                        if (uiState.bottomSheetType == null) {
                            sheetState.hide()
                        } else {
                            sheetState.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * Выполняет событие.
     *
     * @param productDetailsEvent
     */
    private fun executeAction(productDetailsEvent: ProductDetailsEvent.CallbackEvent.ActionCallback) = performAction(productDetailsEvent.action)

    /**
     * @param sfAction The selected action to be actioned.
     */
    fun performAction(sfAction: String) {
        // No resources are given; the activity itself is passed as the host for the action.
        mainViewModel.performActivityAction(resources = null, requireActivity = this, actionType = sfAction)
    }

    private fun executeCaldaTraAction(queueResult: QueueResult) {
        // The redirect runs at once on the calling thread. Any exception it throws is caught into
        // the Result, which is then discarded.
        lifecycleScope.runCatching {
            queueResult.redirectAction.invoke(this@ProductDetailsActivity)
        }
    }
}
