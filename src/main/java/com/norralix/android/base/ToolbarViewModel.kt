/*
 * Keeps the toolbar's display state as one immutable ToolbarUIState in a MutableStateFlow and
 * exposes it read-only to observers. Most methods replace a single field through update and copy,
 * so every other field keeps its last value. updateViewSettings rewrites several fields at once,
 * so a later call replaces titles, logo flags and icon flags set earlier by the single-field
 * methods. Collectors of toolbarUIState receive each new state, but StateFlow skips values equal
 * to the current one.
 */
package com.norralix.android.base

import androidx.lifecycle.ViewModel
import com.norralix.android.base.model.ViewSettings
import com.norralix.android.shop.productdetails.model.ProductDetails
import app.telnora.BackgroundMode
import app.telnora.MenuItemStyle
import app.telnora.NavigationIconMode
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import settings.NNSettingsString

/**
 * ViewModel implementation for managing the toolbar's UI state.
 */
class ToolbarViewModel : ViewModel() {

    companion object {}

    /**
     * Defaults describe the toolbar before any update: light background, inverted navigation icon,
     * empty texts, no icons and zero counts. Data-class equality decides whether a change is
     * emitted.
     */
    data class ToolbarUIState(
        val backgroundMode: BackgroundMode = BackgroundMode.LIGHT,
        val iconMode: NavigationIconMode = NavigationIconMode.Inverted,
        val drawerIconEnabled: Boolean = false,
        val upEnabled: Boolean = false,
        val isNavIconBack: Boolean = false,
        val showProfile: Boolean = false,
        val inboxCount: Int = 0,
        val hasSFPlusSubscription: Boolean = false,

        val titleText: String = "",
        val subtitleText: String = "",
        val environmentText: String? = null,
        val menuItems: List<MenuItemStyle> = emptyList(),
        val showAddIcon: Boolean = false,
        val showBag: Boolean = false,
        val showLogo: Boolean = false,
        val showSecureLogo: Boolean = false,
        val showShare: Boolean = false,
        val showSearch: Boolean = false,

        val showSearchBar: Boolean = false,

        val showClearIcon: Boolean = false,
        val closeText: String? = null,
        val bagCount: Int = 0,
        val productDetails: ProductDetails? = null
    )

    /**
     * Starting from the all-default state means a new collector gets a value at once.
     */
    private val mutableUIState = MutableStateFlow(ToolbarUIState())
    val toolbarUIState: StateFlow<ToolbarUIState> = mutableUIState.asStateFlow()

    /**
     * Updates toolbar properties based on ViewSettings; a null value leaves the state unchanged.
     */
    fun updateViewSettings(viewSettings: ViewSettings?) {
        /**
         * A null argument skips the block, so the existing state stays as it is.
         */
        viewSettings?.run {
            // update reruns this lambda if another thread changed the value meanwhile, so each
            // copy starts from the latest state. Fields not named here, such as counts, menu items
            // and background mode, keep their values.
            mutableUIState.update { current ->
                current.copy(
                    drawerIconEnabled = drawerEnabled,
                    upEnabled = isUpEnabled,
                    showProfile = isEnabled("INBOX"),
                    titleText = title,
                    subtitleText = subtitle,
                    showLogo = logoVisible,
                    showSecureLogo = secureLogoVisible,
                    showShare = isEnabled("SHARE"),
                    showSearch = isEnabled("SEARCH"),
                    showBag = isEnabled("BAG"),
                    closeText = NNSettingsString("CloseMenuItemText").takeIf { isEnabled("CLOSE") }
                )
            }
        }
    }

    /**
     * The count is stored as given, with no clamping, so negative values pass through.
     */
    fun updateInboxCount(inboxCount: Int) {
        mutableUIState.update { current -> current.copy(inboxCount = inboxCount) }
    }

    /**
     * List equality is by content, so passing items equal to the current list emits nothing.
     */
    fun updateMenuItems(items: List<MenuItemStyle>) {
        mutableUIState.update { current -> current.copy(menuItems = items) }
    }

    fun updateTitleText(text: String) {
        mutableUIState.update { current -> current.copy(titleText = text) }
    }

    fun updateSubtitleText(text: String) {
        mutableUIState.update { current -> current.copy(subtitleText = text) }
    }

    /**
     * Passing null clears the environment text.
     */
    fun updateEnvironmentText(text: String?) {
        mutableUIState.update { current -> current.copy(environmentText = text) }
    }

    fun toggleLogo(showIcon: Boolean) {
        mutableUIState.update { current -> current.copy(showLogo = showIcon) }
    }

    fun toggleAddIcon(showAddIcon: Boolean) {
        mutableUIState.update { current -> current.copy(showAddIcon = showAddIcon) }
    }

    /**
     * updateViewSettings also writes showBag, so whichever of the two runs last decides it.
     */
    fun toggleBagIcon(showIcon: Boolean) {
        mutableUIState.update { current -> current.copy(showBag = showIcon) }
    }

    /**
     * updateViewSettings also sets showSearch from the "SEARCH" key, so the later call wins.
     */
    fun toggleSearchIcon(showIcon: Boolean) {
        mutableUIState.update { current -> current.copy(showSearch = showIcon) }
    }

    fun toggleSearchBar(showSearchBar: Boolean) {
        mutableUIState.update { current -> current.copy(showSearchBar = showSearchBar) }
    }

    fun updateBagCount(bagCount: Int) {
        mutableUIState.update { current -> current.copy(bagCount = bagCount) }
    }

    /**
     * The parameter is non-null, so this method cannot reset productDetails to null.
     */
    fun updateProductDetails(productDetails: ProductDetails) {
        mutableUIState.update { current -> current.copy(productDetails = productDetails) }
    }

    fun updateIconMode(iconMode: NavigationIconMode) {
        mutableUIState.update { current -> current.copy(iconMode = iconMode) }
    }

    fun updateBackgroundMode(backgroundMode: BackgroundMode) {
        mutableUIState.update { current -> current.copy(backgroundMode = backgroundMode) }
    }

    /**
     * upEnabled is also overwritten by each non-null updateViewSettings call.
     */
    fun toggleUpIcon(upEnabled: Boolean) {
        mutableUIState.update { current -> current.copy(upEnabled = upEnabled) }
    }

    fun toggleNavigationIcon(isBack: Boolean) {
        mutableUIState.update { current -> current.copy(isNavIconBack = isBack) }
    }

    fun toggleClearIcon(showClearIcon: Boolean) {
        mutableUIState.update { current -> current.copy(showClearIcon = showClearIcon) }
    }

    /**
     * Stores the flag in the hasSFPlusSubscription field.
     */
    fun toggleNorralixPlusStatus(hasSFPlusSubscription: Boolean) {
        mutableUIState.update { current -> current.copy(hasSFPlusSubscription = hasSFPlusSubscription) }
    }
}
