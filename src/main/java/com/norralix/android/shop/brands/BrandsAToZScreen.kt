package com.norralix.android.shop.brands

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.theme.BaseTheme
import app.ui.components.BrandsAToZUI
import brands.atoz.BrandsAToZViewModel

/**
 * The brands A to Z screen. It shares the activity's [BrandsAToZViewModel]; the activity loads
 * the categories, and choosing a category here loads its brands.
 *
 * @param onBrandSelect Called with the value a tapped brand row reports.
 * @param onBackPressed Called when the user goes back.
 */
@Composable
fun BrandsAToZScreen(
    onBrandSelect: (String) -> Unit,
    onBackPressed: () -> Unit,
    viewModel: BrandsAToZViewModel = viewModel(),
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    BackHandler(onBack = onBackPressed)

    BaseTheme {
        BrandsAToZUI(
            uiState = uiState,
            actionCallback = onBrandSelect,
            onCategoryClicked = viewModel::selectCategory,
        )
    }
}
