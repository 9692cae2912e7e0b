/*
 * Packs many unrelated one-argument callbacks into one class. The constructor captures three
 * values and a kind. invoke casts those captures and its argument to whatever the chosen branch
 * needs. The branches cover drawing highlights for a text field, replacing an item with
 * placeholder, fallback or error values, toggling a password field, forwarding home screen clicks,
 * handling loaded product details, applying a chosen font, setting scale, alpha and origin on a
 * layer, registering a lifecycle observer, launching product list actions and validating a price
 * filter when focus is lost.
 */
package app.input

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.callbacks.CallbackLambda
import app.currency.CountryManager
import app.homescreen.modules.TilesTwoViewModel
import app.menu.MenuId
import app.productdetails.ProductDetailsAction
import app.productdetails.ProductDetailsCallbackHandler
import app.productdetails.ProductDetailsStateUpdate
import app.productdetails.RecentlyViewedUpdateJob
import settings.NNSettings
import app.util2.then
import com.norralix.android.currency.model.Language
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.homescreen.models.HomescreenClickData
import com.norralix.android.shop.productdetails.ProductDetailsResult
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productlist.ProductListAction
import com.norralix.android.shop.productlist.ProductListActivity
import com.norralix.android.shop.productlist.ProductListFilterAction
import com.norralix.android.shop.productlist.model.ProductListFilterOption
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import rewards.composable.DispatchLambda

// One function object shared by several lambdas; `kind` selects which body runs.
@Suppress("UNCHECKED_CAST")
class DispatchingLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * The kind picks the branch, and any value outside 0 to 10, negatives included, falls to the
     * last branch. Each branch casts first, second, third and p1 unchecked, so a kind paired with
     * the wrong captures fails with ClassCastException at the first bad cast. Branches 1 and 2
     * return what their delegate call returns, branch 9 returns the y5.c_2.a result, branch 3
     * returns the item, possibly replaced, and the rest return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val textFieldState = first as j0.i1_2
                val fieldValue = second as androidx.compose.ui.text.input.TextFieldValue
                val mapping = third as k3.h0_2
                val drawScope = p1 as d2.g_2
                // Drawing is skipped entirely while layoutResult is null, so nothing is painted
                // until a layout result exists.
                val layoutResult = textFieldState.layoutResult
                if (layoutResult != null) {
                    j0.z1_2.draw(
                        drawScope.drawContext.canvas,
                        fieldValue,
                        textFieldState.selectionPreviewHighlightRange,
                        textFieldState.deletionPreviewHighlightRange,
                        mapping,
                        layoutResult.value,
                        textFieldState.highlightPaint,
                        textFieldState.selectionBackgroundColor,
                    )
                }
                Unit
            }
            1 -> {
                // Passes all three captures and the list straight to Language.onLanguagesLoaded
                // and returns its result unchanged.
                Language.onLanguagesLoaded(
                    first as (Any?) -> Any?,
                    second as ArrayList<Any?>,
                    third as Language,
                    p1 as List<Any?>,
                )
            }
            2 -> {
                val holder = first as q1.f_2
                val registry = third as q1.k_2
                // A key already present in holder.c throws IllegalArgumentException here, before
                // holder.a or holder.c is touched, so a duplicate leaves both as they were.
                require(!holder.c.contains(second)) { "Key $second was used multiple times " }
                // The key moves: it is taken out of holder.a, then stored in holder.c with
                // registry, and only after that is q1.f_2.b called with the same key and registry.
                holder.a.remove(second)
                holder.c.set(second, registry)
                q1.f_2.b(holder, second, registry)
            }
            3 -> {
                val placeholder = first as f2.d_2?
                val fallback = second as f2.d_2?
                val error = third as f2.d_2?
                var item = p1 as pa.d_2.c_2
                // Only two item subtypes can be replaced; any other subtype passes through
                // unchanged, and a null capture for the matching case also keeps the item as is.
                if (item is pa.d_2.c_2.c_3) {
                    if (placeholder != null) {
                        item = item.copy(placeholder)
                    }
                } else if (item is pa.d_2.c_2.b_2) {
                    // A failure whose throwable is gb.l_2 takes fallback, and any other failure
                    // takes error; if that throwable type arrives with fallback null, the item is
                    // kept even when error is non-null.
                    if (item.result.throwable is gb.l_2) {
                        if (fallback != null) {
                            item = item.copy(fallback)
                        }
                    } else if (error != null) {
                        item = item.copy(error)
                    }
                }
                item
            }
            4 -> {
                val scope = first as CoroutineScope
                val passwordVisible = second as androidx.compose.runtime.MutableState<Boolean>
                val visualTransformation = third as androidx.compose.runtime.MutableState<androidx.compose.ui.text.input.VisualTransformation>
                // Cancels every child coroutine of the scope's context before toggling, so work
                // launched earlier in that scope stops before the flag flips.
                scope.coroutineContext.cancelChildren()
                passwordVisible.value = !passwordVisible.value
                // Whatever then produces for the new flag is stored; if it yields null, a new
                // k3.j0_2 is stored instead.
                val transformation = passwordVisible.value.then { androidx.compose.ui.text.input.VisualTransformation.None }
                visualTransformation.value = transformation ?: k3.j0_2()
                Unit
            }
            5 -> {
                val onAction = first as (Any?) -> Any?
                val onEvent = second as (Any?) -> Any?
                val viewModel = third as TilesTwoViewModel
                val data = p1 as HomescreenClickData
                val action = data.action
                // Clicks without an action are ignored completely: neither onAction nor the
                // tracking event fires. With an action, it is dispatched first and the event built
                // from viewModel.trackClick(data) follows.
                if (action != null) {
                    onAction(action)
                    onEvent(HomescreenEvent.HomescreenTracking.ClickTracking(viewModel.trackClick(data)))
                }
                Unit
            }
            6 -> {
                val viewModel = first as ProductDetailsViewModel
                val onResult = second as (Any?) -> Any?
                val s = third as String
                val details = p1 as ProductDetails
                // Loading is cleared before anything else, so the empty part number path also ends
                // the loading state.
                viewModel.setLoadingState(false)
                val repository = viewModel.repository
                val state = viewModel._state
                // An empty partNumber reports Failure(false) and stops there: no state update,
                // bundles, variant download or recently viewed job runs.
                if (details.partNumber.length == 0) {
                    onResult(ProductDetailsResult.Failure(false))
                } else {
                    viewModel.viewModelScope.launch(block = ProductDetailsStateUpdate(viewModel, details))
                    state.update {
                        it.copy(
                            brand = details.brand,
                            displayFlag = details.displayFlag,
                            name = details.name,
                            subBrand = details.subBrand,
                        )
                    }
                    viewModel.applyDefaultPersonalisation()
                    viewModel.updateBrandTab(details.brand)
                    // displayFlag is compared with the ProductDetailsInStoreOnlyIdentifier setting
                    // ignoring case, so "instore" would match "InStore".
                    viewModel.setInStoreOnly(
                        details.displayFlag.equals(
                            NNSettings.NNSettingsString("ProductDetailsInStoreOnlyIdentifier"),
                            ignoreCase = true,
                        )
                    )
                    // The sales tax flag is only ever set here, never cleared. It needs all three
                    // conditions: shouldShow.salesTaxMessage, the current country code listed in
                    // PdpSalesTaxIncludedCountries, and ShowSalesTaxMessages true, which defaults
                    // to false.
                    if (state.value.shouldShow.salesTaxMessage) {
                        val countries = MenuId.delegate.list(
                            "PdpSalesTaxIncludedCountries",
                            emptyList<String>(),
                            String::class.java,
                        )
                        if (countries.contains(CountryManager.countryCode) &&
                            NNSettings.NNSettingsBool("ShowSalesTaxMessages", false)
                        ) {
                            state.update { it.copy(showSalesTaxMessage = true) }
                        }
                    }
                    // otherInfo comes from getProductDetails2, not from details. Entries whose
                    // title equals the configured response title setting are dropped before any
                    // indexing.
                    val otherInfo = viewModel.getProductDetails2()?.otherInfo?.filter {
                        it.title != NNSettings.NNSettingsString("NorralixSaysResponseTitle")
                    }
                    // index counts positions in the filtered list, so titles A, excluded, B get
                    // indices 0 and 1.
                    otherInfo?.forEachIndexed { index, info ->
                        val key = "ProductDetailsOtherHTML_" + info.title
                        // A null value becomes an empty string, so {HTML} is replaced with
                        // nothing.
                        val html = "{HTML}" to (info.value ?: "")
                        val skuPlaceholder = NNSettings.NNSettingsString("ProductDetailsOtherHTMLSKUPlaceholderString") to
                            NNSettings.NNSettingsString("ProductDetailsOtherHTMLSKUSubstitution")
                        // Fall back to the first variant of the first colour when nothing is selected
                        val sku = viewModel.getSelectedVariant()?.sku
                            ?: viewModel.getVariantsResponse()?.colours?.firstOrNull()?.variants?.firstOrNull()?.sku
                            ?: ""
                        // The template is looked up under ProductDetailsOtherHTML_ plus the title,
                        // so title Care reads ProductDetailsOtherHTML_Care. Three substitutions
                        // apply: {HTML}, the configured SKU placeholder and {SKU}. The SKU is
                        // empty when no variant exists.
                        info.html = NNSettings.NNSettingsString(key, mapOf(html, skuPlaceholder, "{SKU}" to sku))
                        info.index = index
                    }
                    // A null otherInfo, as when getProductDetails2 returns null, is stored as an
                    // empty list.
                    state.update { it.copy(otherInfo = otherInfo ?: ArrayList()) }
                    // With PdpBundlesActive on, bundles are fetched only if productDetails2 and
                    // its partNumber are both non-null, and existing data is left as is otherwise.
                    // With the setting off, existing bundle data is cleared.
                    if (NNSettings.NNSettingsBool("PdpBundlesActive")) {
                        val bundlesHandler = ProductDetailsCallbackHandler(viewModel, 1)
                        val bundlesAction = ProductDetailsAction(viewModel, 1)
                        val productDetails2 = viewModel.getProductDetails2()
                        if (productDetails2 != null) {
                            val partNumber = productDetails2.partNumber
                            if (partNumber != null) {
                                repository.fetchBundles(
                                    partNumber,
                                    androidx.compose.foundation.y_2(16, bundlesAction, bundlesHandler),
                                )
                            }
                        }
                    } else {
                        viewModel.clearBundleData()
                    }
                    // Success is reported before the variant download starts, and the download
                    // callbacks also receive onResult, so onResult can be called again later.
                    onResult(ProductDetailsResult.Success(details))
                    // State is read after setInStoreOnly has run, so a product flagged
                    // in-store-only skips the variant download.
                    if (!state.value.isInStoreOnly) {
                        repository.downloadVariants(
                            s,
                            DispatchLambda(viewModel, details, onResult, 8),
                            CallbackLambda(onResult, 3),
                        )
                    }
                    // The recently viewed job is launched last, whether or not variants were
                    // downloaded.
                    viewModel.viewModelScope.launch(block = RecentlyViewedUpdateJob(viewModel))
                }
                Unit
            }
            7 -> {
                val onChange = first as (Any?) -> Any?
                val personalisation = second as AppliedPersonalisation
                // getOrNull turns an out-of-range index into null, so with three fonts, index 5
                // clears appliedFont instead of throwing. personalisation is changed in place and
                // that same object is passed to onChange.
                personalisation.appliedFont = (third as List<String>).getOrNull(p1 as Int)
                onChange(personalisation)
                Unit
            }
            8 -> {
                val transformOrigin = first as androidx.compose.runtime.MutableState<*>
                val scale = second as androidx.compose.runtime.State<*>
                val alpha = third as androidx.compose.runtime.State<*>
                val layer = p1 as b2.b1_2
                // One scale value sets both axes, so the layer always scales uniformly. The Number
                // casts accept any numeric state type.
                layer.scaleX = (scale.value as Number).toFloat()
                layer.scaleY = (scale.value as Number).toFloat()
                layer.alpha = (alpha.value as Number).toFloat()
                layer.transformOrigin = transformOrigin.value as b2.l2_2
                Unit
            }
            9 -> {
                val lifecycleOwner = first as LifecycleOwner
                val event = second as y5.d_2
                val onEvent = third as (Any?) -> Any?
                val ref = Ref.ObjectRef<Any?>()
                // The same ref instance goes to both the observer and y5.c_2.a, whose result this
                // branch returns.
                val observer = y5.b_2(event, ref, onEvent)
                // The observer is added to the lifecycle before y5.c_2.a receives it.
                lifecycleOwner.lifecycle.addObserver(observer)
                y5.c_2.a(lifecycleOwner, observer, ref)
            }
            10 -> {
                val scope = first as CoroutineScope
                val activity = second as ProductListActivity
                val gridState = third as d0.w0_2
                val action = p1 as ProductListAction
                // Returns Unit at once, and the action runs later inside the launched job.
                scope.launch(block = ProductListActivity.ActionJob(activity, action, gridState))
                Unit
            }
            else -> {
                val onAction = first as (Any?) -> Any?
                val price = second as ProductListFilterOption.Price
                val wasFocused = third as androidx.compose.runtime.MutableState<Boolean>
                val focusState = p1 as z1.g0_2
                // wasFocused is set on gaining focus and never reset here. After the first focus,
                // every later focus loss triggers PriceFilterValidation, while a focus loss before
                // any focus does nothing.
                when (focusState.isFocused) {
                    true -> wasFocused.value = true
                    false -> if (wasFocused.value) {
                        onAction(ProductListFilterAction.PriceFilterValidation(price))
                    }
                }
                Unit
            }
        }
    }
}
