/*
 * Loads one large banner homescreen module and exposes it as a state flow that is either Hidden or
 * Visible with a UiState. performRefresh first emits a loading state, then fetches a
 * LargeBannerResponse for the module definition and maps it to display fields and view-tracking
 * data. A failed fetch hides the module. Clicks run the given action and then report tracking data
 * from trackClick, which reads the title held in the current state.
 */
package app.homescreen.modules

import app.cache.ModularHomescreenRequest
import app.compose.extensions.manualCache
import app.compose.extensions.manualUrl
import app.mapping.RemoteConfig
import app.session.ProductImageUrls
import settings.NNSettings
import app.util2.orFalse
import app.util2.orZero
import androidx.lifecycle.viewModelScope
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.cyrolor.framework.nnnetwork.network.model.SyncResponse
import com.norralix.android.homescreen.models.FeatureLink
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.homescreen.models.LargeBannerResponse
import homescreen.VisiblePositionModule
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import views.composable.ButtonType
import app.homescreen2.HomescreenModuleViewModel
import app.homescreen2.HomescreenModuleViewModel.UiState as ModuleState

class LargeBannerModuleViewModel : VisiblePositionModule<LargeBannerModuleViewModel.UiState>() {

  /**
   * Starts as Visible with a loading UiState, so the module shows as loading until the first
   * refresh or hideModule emits.
   */
  override val state = MutableStateFlow<ModuleState<UiState>>(HomescreenModuleViewModel.UiState.Visible(UiState()))

  data class UiState(
    val isLoading: Boolean = true,
    val backgroundColour: String? = null,
    val title: String? = null,
    val imageUrl: String? = null,
    val altText: String? = null,
    val paragraph: String? = null,
    val textMode: TextColour = TextColour.DARK,
    val buttonType: ButtonType? = null,
    val cta: FeatureLink? = null,
    val link: FeatureLink? = null,
    val isCentreAligned: Boolean = true,
    val viewsTracking: Map<String, Any>? = null,
  )

  /**
   * The response's textMode must equal this setting exactly for light text; any other value, null
   * included, gives DARK.
   */
  private val lightModeIdentifier = NNSettings.NNSettingsString("HomescreenLightModeIdentifier")

  /**
   * Emits Hidden from a coroutine, so the change reaches collectors asynchronously and not during
   * this call.
   */
  fun hideModule() {
    viewModelScope.launch {
      state.emit(HomescreenModuleViewModel.UiState.Hidden())
    }
  }

  /**
   * Each refresh emits a loading state first, so a module that was Hidden shows as loading again
   * while the request runs.
   */
  override fun performRefresh(module: HomescreenModuleDefinition) {
    viewModelScope.launch {
      state.emit(HomescreenModuleViewModel.UiState.Visible(UiState(isLoading = true)))

      // The module's data field is used as the request URL, and a null reloadTimeMillis gives a
      // cache time of zero; sync suspends until a Success or Failure comes back.
      val response = ModularHomescreenRequest.init(LargeBannerResponse::class.java)
        .manualUrl(module.data)
        .manualCache(module.reloadTimeMillis.orZero())
        .homescreenModule(module)
        .sync()

      // This local shadows the state property, which is why the emit below qualifies the property
      // with this@LargeBannerModuleViewModel.
      val state = when (response) {
        is SyncResponse.Success -> {
          val largeBannerData = response.response
          val textColour = if (largeBannerData.textMode == lightModeIdentifier) TextColour.LIGHT else TextColour.DARK
          // Alignment is matched against this setting, with "center" as its default, ignoring
          // case; a null alignment gives false.
          val centreAlignment = NNSettings.NNSettingsString("QuickLinksCentreAlignment", "center")
          // The default title is used only for tracking placeholders; the UiState keeps the raw
          // title, which may be null.
          val promotionTitle = largeBannerData.title
            ?: NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionDefaultTitle")
          val placeholders = mutableMapOf("{TITLE}" to promotionTitle.orEmpty())
          val promotionCreatives = mutableListOf<String>()
          val promotionPositions = mutableListOf<String>()
          val promotionIds = mutableListOf<String>()
          val promotionNames = mutableListOf<String>()
          // Only links carrying a data layer are tracked as promotions
          listOf(largeBannerData.cta, largeBannerData.link).forEach { featureLink ->
            val dataLayer = featureLink?.dataLayer ?: return@forEach
            // Every tracked link adds one entry to each of the four lists, so the lists stay
            // parallel by index; with a data layer on both cta and link, each list holds two
            // entries, cta first.
            promotionCreatives += NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionCreative", placeholders)
            promotionPositions += NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionPosition")
            promotionIds += NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionId", dataLayer)
            promotionNames += NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionName", placeholders)
          }
          HomescreenModuleViewModel.UiState.Visible(
            UiState(
              isLoading = false,
              backgroundColour = largeBannerData.backgroundColour,
              title = largeBannerData.title,
              imageUrl = largeBannerData.imageUrl?.let { ProductImageUrls.addImageUrlParameters(it, "HomescreenLargeBannerImageParameters") },
              altText = largeBannerData.altText,
              paragraph = largeBannerData.paragraph,
              textMode = textColour,
              buttonType = (
                RemoteConfig.delegate.map(
                  "HomepageButtonBackgroundColourMapping",
                  emptyMap<String, String>(),
                  emptyMap<String, String>(),
                  String::class.java,
                  String::class.java,
                )[largeBannerData.buttonColour] ?: largeBannerData.buttonColour
                )
                .let { ButtonType.toCtaType(it) }
                ?: when (textColour) {
                  // Used when the remote mapping, or the raw buttonColour if the mapping has no
                  // entry for it, gives no ButtonType from toCtaType: light text gets a black
                  // button and dark text a yellow one.
                  TextColour.LIGHT -> ButtonType.BLACK
                  TextColour.DARK -> ButtonType.YELLOW
                },
              cta = largeBannerData.cta,
              link = largeBannerData.link,
              isCentreAligned = largeBannerData.alignment
                ?.equals(centreAlignment, ignoreCase = true)
                .orFalse(),
              viewsTracking = if (promotionCreatives.isEmpty()) {
                // No view tracking when neither cta nor link carried a data layer.
                null
              } else {
                // One page-view string fills the event name, GA event name and GA event category
                // keys.
                val pageView = NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPageView")
                mapOf<String, Any>(
                  "{PROMOTION_CREATIVE}" to promotionCreatives,
                  "{PROMOTION_POSITION}" to promotionPositions,
                  "{PROMOTION_ID}" to promotionIds,
                  "{PROMOTION_NAME}" to promotionNames,
                  "{EVENT_NAME}" to pageView,
                  "{GA_EVENT_NAME}" to pageView,
                  "{GA_EVENT_CATEGORY}" to pageView,
                ).defaultTrackingData()
              },
            ),
          )
        }
        is SyncResponse.Failure -> HomescreenModuleViewModel.UiState.Hidden()
      }

      // On Success this is the built Visible state; on Failure it is Hidden.
      this@LargeBannerModuleViewModel.state.emit(state)
    }
  }

  /**
   * Returns null when the click has no data layer. The title comes from the current Visible state,
   * and the default title is used when the module is hidden or has no title; each promotion value
   * is a one-element list, unlike the per-link lists built for views.
   */
  fun trackClick(clickData: HomescreenClickData): Map<String, Any>? = clickData.dataLayer?.let {
    ((state.value as? HomescreenModuleViewModel.UiState.Visible<UiState>)?.state?.title
      ?: NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionDefaultTitle"))
      .let { uiStateTitle ->
        mapOf<String, Any>(
          "{PROMOTION_CREATIVE}" to listOf(NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionCreative", mapOf("{TITLE}" to uiStateTitle))),
          "{PROMOTION_POSITION}" to listOf(NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionPosition")),
          "{PROMOTION_ID}" to listOf(NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionId", it)),
          "{PROMOTION_NAME}" to listOf(NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPromotionName", mapOf("{TITLE}" to uiStateTitle))),
          "{EVENT_NAME}" to NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPageClick"),
          "{GA_EVENT_NAME}" to NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPageClick"),
          "{GA_EVENT_CATEGORY}" to NNSettings.NNSettingsString("TealiumHomescreenLargeBannerPageClick"),
        ).defaultTrackingData()
      }
  }

  // Prepends the shared GA label and action entries to the tracking data
  private fun Map<String, Any>.defaultTrackingData() = mapOf<String, Any>(
    "{GA_EVENT_LABEL}" to NNSettings.NNSettingsString("TealiumHomescreenLargeBannerEventLabel"),
    "{GA_EVENT_ACTION}" to NNSettings.NNSettingsString("TealiumHomescreenLargeBannerGaEventAction"),
  ) + this

  /**
   * A click with a blank or missing action does nothing. Otherwise the action runs first, then
   * the click is reported as a ClickTracking event (with a null data layer when trackClick has
   * none, which sends nothing).
   */
  fun onClick(clickData: HomescreenClickData, actionCallback: (String) -> Unit, homescreenCallback: (HomescreenEvent) -> Unit) {
    val action = clickData.action?.takeUnless { it.isBlank() } ?: return
    actionCallback(action)
    // trackClick reads state.value at click time, so the tracked title is the one from the last
    // emitted state, and the map is copied into a mutable one for the event.
    homescreenCallback(HomescreenEvent.HomescreenTracking.ClickTracking(trackClick(clickData)?.toMutableMap()))
  }
}
