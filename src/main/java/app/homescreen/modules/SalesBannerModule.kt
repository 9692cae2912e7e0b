/*
 * Renders a homescreen sales banner from the state of a view model kept per module.
 * SalesBannerModule refreshes that view model on every resume and draws nothing unless the state
 * is Visible. When it is Visible, SalesBannerContent loads a background image and a foreground
 * image, then lays out text, a primary button and a row of secondary CTAs over the background
 * colour. The content tells the view model to hide the spinner once both image loads have ended. A
 * module view tracking event is sent each time the tracking value changes. Taps on the banner or
 * on its primary button record a click and then open ctaUrl, while secondary CTAs open only their
 * own URL.
 */
package app.homescreen.modules

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.size.Size
import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition
import com.norralix.android.R
import com.norralix.android.homescreen.HomescreenEvent
import app.compose.extensions.noRippleClickable
import app.compose.extensions.testTagModifier
import app.session.AppUtils
import app.homescreen.ComposableLifecycle
import app.homescreen.productcarousel.HomescreenModuleContainer
import app.homescreen2.HomescreenModuleViewModel
import app.theme.mDisplay32
import app.theme.typography
import views.composable.CtaPrimaryButton

@Composable
fun SalesBannerModule(module: HomescreenModuleDefinition,
                      actionCallback: (String) -> Unit,
                      homescreenCallback: (HomescreenEvent) -> Unit,
                      modifier: Modifier = Modifier) {
    // The key joins id and type, so two modules that share an id but differ in type get separate
    // view model instances.
    val key = "${module.id}:${module.type}"
    val viewModel = viewModel<SalesBannerModuleViewModel>(key = key)

    ComposableLifecycle { _, event ->
        when (event) {
            // Refreshing on every ON_RESUME reloads the module each time the screen comes back
            // into view. Other lifecycle events are ignored.
            Lifecycle.Event.ON_RESUME -> viewModel.refresh(module)
            else -> Unit
        }
    }

    val uiState = viewModel.state.collectAsStateWithLifecycle().value
    // The Hidden branch emits nothing, so a hidden module takes no space in the layout.
    when(uiState) {
        is HomescreenModuleViewModel.UiState.Visible<*> -> {
            // The minimum height keeps the box at least 1dp tall even when the container draws no
            // content.
            Box(modifier = modifier.defaultMinSize(minHeight = 1.dp)) {
                // This cast requires that Visible always carries a
                // SalesBannerModuleViewModel.UiState. Any other payload throws ClassCastException.
                val state = uiState.state as SalesBannerModuleViewModel.UiState
                val viewVisibilityFlow = viewModel.state.collectAsStateWithLifecycle().value
                val viewsTracking = (viewVisibilityFlow as? HomescreenModuleViewModel.UiState.Visible)?.state?.viewsTracking
                HomescreenModuleContainer(loading = state.isLoading,
                                          content = {
                                              SalesBannerContent(
                                                  state = state,
                                                  viewModel = viewModel,
                                                  actionCallback = actionCallback,
                                                  homescreenCallback = homescreenCallback)
                                          })
                // The effect is keyed on viewsTracking, so the event fires on the first Visible
                // composition and again whenever the tracking value changes, null included.
                LaunchedEffect(viewsTracking) {
                    val moduleViewTrackingEvent = HomescreenEvent.HomescreenTracking.ModuleViewTracking(module.id, viewsTracking)
                    homescreenCallback(moduleViewTrackingEvent)
                }
            }
        }
        is HomescreenModuleViewModel.UiState.Hidden -> {}
    }
}

/**
 * The image is drawn only on Success, so while it is loading or after an error the background
 * colour shows through. boxScope is passed in so matchParentSize can size the image to the box,
 * whose size comes from the column. Crop fills that area without distortion.
 */
@Composable
private fun SalesBannerBackgroundImage(boxScope: BoxScope,
                                       painter: AsyncImagePainter,
                                       state: AsyncImagePainter.State) {
    if (state is AsyncImagePainter.State.Success) {
        Image(modifier = with(boxScope) { Modifier.matchParentSize() },
              painter = painter,
              contentDescription = null,
              contentScale = ContentScale.Crop)
    }
}

@Composable
private fun SalesBannerForegroundImage(painter: AsyncImagePainter,
                                       state: AsyncImagePainter.State) {
    // The image takes the full width and gets its height from its aspect ratio. Until the load
    // succeeds it takes no space.
    if (state is AsyncImagePainter.State.Success) {
        Image(painter = painter,
              modifier = Modifier.fillMaxWidth().testTagModifier("SALES_BANNER_IMAGE"),
              contentDescription = null,
              contentScale = ContentScale.FillWidth)
    }
}

@Composable
private fun SalesBannerContent(state: SalesBannerModuleViewModel.UiState,
                               viewModel: SalesBannerModuleViewModel,
                               actionCallback: (String) -> Unit,
                               homescreenCallback: (HomescreenEvent) -> Unit) {
    val context = LocalContext.current

    val backgroundColorHexString = state.background?.colour
    // The helper receives background_white as the fallback for the hex string. That string is null
    // when the state has no background.
    val backgroundColor = AppUtils.parseHexWithColorResDefault(string = backgroundColorHexString,
                                                               fallbackColor = R.color.background_white,
                                                               context = context)

    // The click is recorded before navigation. If there is no ctaUrl, only the click is recorded.
    val onClick: () -> Unit = {
        viewModel.recordSalesBannerClickEvent(state, homescreenCallback)
        state.ctaUrl?.let(actionCallback)
    }

    // Size.ORIGINAL requests the image at full resolution instead of the laid-out size. A load
    // that fails ends in Error, which the check below treats as finished.
    val backgroundImage = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
        .data(state.background?.imageURL)
        .size(Size.ORIGINAL)
        .build())

    // Collecting the painter state as Compose state recomposes both the image composables and the
    // spinner effect as the load moves through its states.
    val backgroundPainterState = backgroundImage.state.collectAsState()

    val foregroundImage = rememberAsyncImagePainter(
        ImageRequest.Builder(context)
        .data(state.foreground?.imageURL)
        .size(Size.ORIGINAL)
        .build())

    val foregroundPainterState = foregroundImage.state.collectAsState()

    // The background and the click handler apply to the whole container, so a tap anywhere on it
    // that no child consumes runs onClick.
    val backgroundModifier = Modifier
        .background(backgroundColor)
        .noRippleClickable(onClick = onClick)
        .testTagModifier("SALES_BANNER_BACKGROUND_IMAGE")
    HomescreenModuleContainer(loading = state.isLoading,
                              modifier = backgroundModifier,
                                          content = {
                                              BoxWithConstraints {
                                                  SalesBannerBackgroundImage(boxScope = this, painter = backgroundImage, state = backgroundPainterState.value)
                                                  if (state.ctaUrl != null) {
                                                      // Covers the banner's full size under the column, so
                                                      // the column's buttons take their own taps.
                                                      Box(modifier = Modifier.matchParentSize().noRippleClickable(onClick = onClick))
                                                  }
                                                  Column {
                                                      SalesBannerForegroundImage(painter = foregroundImage,
                                                                                 state = foregroundPainterState.value)
                                                      // Null or blank text is skipped. The text colour
                                                      // comes from the resource that textMode points to.
                                                      state.text?.takeIf { it.isNotBlank() }?.let {
                                                          Text(text = it,
                                                               modifier = Modifier.testTagModifier("SALES_BANNER_TEXT"),
                                                               textAlign = TextAlign.Center,
                                                               style = typography.mDisplay32.copy(color = colorResource(state.textMode.textColour)))
                                                      }
                                                      // The button shows only when its link text is not
                                                      // blank. It reuses the banner's onClick, so it
                                                      // records a click and opens state.ctaUrl, not a URL
                                                      // from the link.
                                                      state.primaryCtaButton?.takeIf { it.first.text.isNotBlank() }?.let { (link, buttonType) ->
                                                          CtaPrimaryButton(text = link.text, type = buttonType, testTag = "SALES_BANNER_FIRST_CTA", onClick = onClick)
                                                      }
                                                      // The secondary row is composed only when there is
                                                      // at least one CTA.
                                                      if (state.salesBannerCtas.isNotEmpty()) {
                                                          SalesBannerSecondaryCtas(state = state,
                                                                                   actionCallback = actionCallback,
                                                                                   homescreenCallback = homescreenCallback,
                                                                                   viewModel = viewModel)
                                                      }
                                                  }
                                              }
                                          })

    // hide the spinner once both images have finished loading, successfully or not
    LaunchedEffect(backgroundPainterState.value, foregroundPainterState.value) {
        // The effect reruns whenever either painter state changes, and this lambda runs once per
        // rerun. For example, background Success with foreground Loading gives false, so nothing
        // happens. When the foreground then reaches Error, the result is true and hideSpinner is
        // called.
        val didFinishLoading = {
            val backgroundImageLoaded = backgroundPainterState.value is AsyncImagePainter.State.Success
                                        || backgroundPainterState.value is AsyncImagePainter.State.Error
            val foregroundImageLoaded = foregroundPainterState.value is AsyncImagePainter.State.Success
                                        || foregroundPainterState.value is AsyncImagePainter.State.Error
            backgroundImageLoaded && foregroundImageLoaded
        }
        when  {
            didFinishLoading() -> {
                viewModel.hideSpinner()
            }
            else -> {

            }
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun SalesBannerSecondaryCtas(state: SalesBannerModuleViewModel.UiState,
                                     actionCallback: (String) -> Unit,
                                     homescreenCallback: (HomescreenEvent) -> Unit,
                                     viewModel: SalesBannerModuleViewModel) {
    // At most three CTAs go in each row, and each takes weight 1 of its row. With five CTAs, the
    // first row splits into thirds and the second row into halves.
    FlowRow(modifier = Modifier.fillMaxWidth(),
            maxItemsInEachRow = 3) {
        // A secondary CTA tap only forwards cta.url to actionCallback. Unlike the banner tap, it
        // records no click event.
        state.salesBannerCtas.forEach { cta ->
            val onClick = {
                actionCallback(cta.url)
            }
            Box(modifier = Modifier.weight(1f).noRippleClickable(onClick = onClick)) {
                // Every CTA needs a non-null type, and TEXT CTAs also need non-null text,
                // otherwise the `!!` throws NullPointerException.
                when (cta.type!!) {
                    SalesBannerModuleViewModel.UiState.SalesBannerCtaType.TEXT -> {
                        // The helper receives textview_black as the fallback for the CTA's text
                        // colour.
                        Text(text = cta.text!!,
                             color = AppUtils.parseHexWithColorResDefault(cta.textColour, R.color.textview_black, LocalContext.current))
                    }

                    SalesBannerModuleViewModel.UiState.SalesBannerCtaType.IMAGE -> {
                        val context = LocalContext.current
                        // A painter is remembered for each image CTA at this point in the loop.
                        // Its load state is not checked, so the Image is composed while the load
                        // is still in progress.
                        val image = rememberAsyncImagePainter(
                            ImageRequest.Builder(context)
                                .data(cta.imageUrl)
                                .size(Size.ORIGINAL)
                                .build())
                        Image(painter = image,
                              contentDescription = null,
                              contentScale = ContentScale.FillWidth)
                    }
                }
            }
        }
    }
}
