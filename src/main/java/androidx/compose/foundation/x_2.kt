/*
 * Packs many unrelated single-argument callbacks into one function object, each one picking its
 * branch from an integer index and reading its dependencies from two stored references. Callers
 * build an instance with the index and the two objects, then hand it anywhere a one-argument
 * lambda is expected. Each call to invoke casts the two captures and the argument to the types the
 * chosen branch needs. The branches cover drawing, effect cleanup, grid lines, caches, settings
 * and screen events. They share no state beyond what the captured objects themselves hold.
 */
package androidx.compose.foundation

import app.address.form.AddressFormUi
import android.graphics.Color
import android.os.Build
import android.os.Parcel
import android.view.SurfaceView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimationScope
import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.LinkStateInteractionSourceObserver
import androidx.compose.foundation.text.TextAnnotatorScope
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.unit.Constraints
import androidx.media3.ui.compose.PlayerSurfaceKt
import androidx.sqlite.SQLiteConnection
import attributes.AttributeStore
import brands.atoz.BrandsAToZUIState
import brandsscreen.WishlistNavDrawerItem
import com.cyrolor.framework.nnforms.form.model.FormRow
import com.cyrolor.framework.nnnotifications.notifications.database.model.Message
import com.cyrolor.morelyticssdk.Morelytics
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingActivity
import com.norralix.android.search.SearchActivity
import com.norralix.android.search.SearchActivity.ExecuteActionCoroutine
import com.norralix.android.search.SearchEffect
import com.norralix.android.settings.RowDataType
import com.norralix.android.settings.SettingsViewModel
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode
import com.norralix.android.settings.addressbook.model.AddEditAddressBookInformation
import com.norralix.android.settings.model.SettingsLayout
import com.norralix.android.shop.productdetails.ProductDetailsActivity
import com.norralix.android.shop.productdetails.ProductDetailsEvent2
import com.norralix.android.shop.productdetails.ProductDetailsResult
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productlist.ProductListViewModel
import com.norralix.android.tracking.trackers.TealiumTracker
import app.currency.CountryManager
import app.session.CredentialsStore
import app.core.KeyboardUtils
import kotlinx.coroutines.android.HandlerDispatcher
import app.env.EnvironmentSettings
import addressform.AddressFormAction
import addressform.FormViewModel
import handlers.EventHandler
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.attributes.Filter
import app.attributes.JsonAttribute
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.notifications2.MessageDaoImpl
import app.mapping.RemoteConfig
import app.mapping.SettingsManager
import settings.NNSettingsString
import app.util2.orZero
import okhttp3.internal.cache.DiskLruCache
import app.productdetails.ProductDetailsUiState
import app.productlist.ProductListPageContentRepository
import app.search2.ProductSearchUseCase
import app.push.PushNotifications
import settingsscreen.Section
import settings.ui.DiagnosticItem
import settings.ui.SettingsUiState
import settings.ui.UserDetails
import systembars.StatusBarStyle

// Runs one of several lambda bodies, chosen by [caseIndex], over two captured values.
@Suppress("UNCHECKED_CAST")
class x_2(
    @JvmField val caseIndex: Int,
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
) : (Any?) -> Any? {

    /**
     * Builds a link-styling instance fixed to branch 8; the textLinkScope argument is accepted but
     * not stored, so only the range and the interaction observer reach invoke.
     */
    constructor(
        textLinkScope: TextLinkScope,
        firstCapture: AnnotatedString.Range<*>,
        secondCapture: LinkStateInteractionSourceObserver
    ) : this(8, firstCapture, secondCapture)

    /**
     * Every branch casts the captures and the argument without checks, so an instance whose index
     * and captured types disagree throws ClassCastException on the first call. Most branches
     * return Unit, but some return real values: the list of line items, the filter decision, the
     * parcel value, the disk-cache result and a new view model.
     */
    override fun invoke(p: Any?): Any? = when (caseIndex) {
        // Draws the node's own content first, so the path filled with the brush is painted on top
        // of it.
        0 -> {
            val path = firstCapture as Path
            val brush = secondCapture as Brush
            val drawScope = p as ContentDrawScope
            drawScope.drawContent()
            drawScope.drawPath(path, brush)
            Unit
        }
        // Returns the onDispose result, which DisposableEffect requires; the listener stays
        // registered on the dispatcher only while the effect is in the composition.
        1 -> {
            val handler = firstCapture as HandlerDispatcher
            val listener = secondCapture as EventHandler
            val scope = p as DisposableEffectScope
            handler.addHandler(listener)
            scope.onDispose {
                handler.removeHandler(listener)
            }
        }
        // Turns one grid line index into (item index, child constraints) pairs, one per span, with
        // consecutive item indices starting at the line's first item.
        2 -> {
            val layoutHolder = firstCapture as LazyGridSpanLayoutProvider
            val spansHolder = secondCapture as LazyGridMeasuredLineProvider
            val configuration = layoutHolder.getLineConfiguration(p as Int)
            var itemIndex = configuration.firstItemIndex
            val items = ArrayList<Pair<Int, Constraints>>(configuration.spans.size)
            val spans = configuration.spans
            // Track the starting crossAxisIndex for this item.
            var crossAxisIndex = 0
            // Each span starts at the lane where the previous one ended; for spans 2, 1, 1 with
            // first item 5, the result is (5, constraints at lane 0 width 2), (6, lane 2 width 1),
            // (7, lane 3 width 1).
            spans.forEach { lineSpan ->
                val lanes = lineSpan.currentLineSpan
                items.add(itemIndex to spansHolder.childConstraints(crossAxisIndex, lanes))
                itemIndex++
                crossAxisIndex += lanes
            }
            items
        }
        // Records the write on the composition before adding the written object to the optional
        // set; a null set only skips the second step.
        3 -> {
            val writer = firstCapture as ControlledComposition
            val sink = secondCapture as MutableScatterSet<Any>?
            writer.recordWriteOf(p as Any)
            sink?.add(p)
            Unit
        }
        // Wraps one attribute key and its stored value so the filter can decide whether to keep
        // it, and returns that decision.
        4 -> {
            val keeper = firstCapture as Filter
            val store = secondCapture as AttributeStore
            val key = p as String
            // The key must be present in store.fields, because the non-null assertion throws
            // NullPointerException for a missing key.
            val jsonAttribute = JsonAttribute(
                key = key,
                value = store.fields[key]!!
            )

            keeper.shouldKeep(jsonAttribute)
        }
        // Starts the search action in the captured scope and returns at once, without waiting for
        // it to finish.
        5 -> {
            val scope = firstCapture as CoroutineScope
            val activity = secondCapture as SearchActivity
            val effect = p as SearchEffect
            scope.launch(block = ExecuteActionCoroutine(activity, effect, null))
            Unit
        }
        // Stores the new layout on the link scope, when there is one, before forwarding it to the
        // optional caller callback, so the callback already sees the scope updated.
        6 -> {
            val textState = firstCapture as TextLinkScope?
            val callback = secondCapture as ((TextLayoutResult) -> Unit)?
            val layoutResult = p as TextLayoutResult
            textState?.textLayoutResult = layoutResult
            callback?.invoke(layoutResult)
            Unit
        }
        // Returns the onDispose result so the enclosing DisposableEffect can run the cleanup.
        7 -> {
            val pressedInteraction = firstCapture as MutableState<PressInteraction.Press?>
            val interactionSource = secondCapture as MutableInteractionSource?
            val scope = p as DisposableEffectScope
            // Cancels a pending press when the effect leaves the composition.
            scope.onDispose {
                // A press that is still stored is paired with a Cancel carrying the same Press,
                // and the state is then cleared so no press survives the effect.
                pressedInteraction.value?.let { interactionSource?.tryEmit(PressInteraction.Cancel(it)) }
                pressedInteraction.value = null
            }
        }
        // Computes the link's current style by layering the state styles over the base style in a
        // fixed order: focused, then hovered, then pressed.
        8 -> {
            val node = firstCapture as AnnotatedString.Range<LinkAnnotation>
            val interaction = secondCapture as LinkStateInteractionSourceObserver
            val annotator = p as TextAnnotatorScope
            val style = node.item.styles?.style
            val focusedStyle = if (interaction.isFocused) node.item.styles?.focusedStyle else null
            // A later merge overrides the earlier one, and a missing base falls back to the state
            // style alone; with only the pressed flag set, the chain yields the pressed style, and
            // with no flags set and no base it yields null.
            val targetStyle: SpanStyle? = style?.merge(focusedStyle) ?: focusedStyle
            val hoveredStyle: SpanStyle? = if (interaction.isHovered) node.item.styles?.hoveredStyle else null
            val hoveredTarget: SpanStyle? = targetStyle?.merge(hoveredStyle) ?: hoveredStyle
            val pressedStyle: SpanStyle? = if (interaction.isPressed) node.item.styles?.pressedStyle else null
            // A null result is passed on as is, so replaceStyle receives null when neither a base
            // style nor any active state style exists.
            annotator.replaceStyle(node, hoveredTarget?.merge(pressedStyle) ?: pressedStyle)
            Unit
        }
        9 -> {
            val cache = firstCapture as TypefaceRequestCache
            val key = secondCapture as TypefaceRequest
            val result = p as TypefaceResult
            // Reads and writes the result cache only under the cache lock, so concurrent font
            // loads cannot interleave their put and remove calls.
            synchronized(cache.lock) {
                if (result.cacheable) {
                    cache.resultCache.put(key, result)
                } else {
                    // A result that may not be cached removes any entry already held for the key,
                    // so the request does not keep mapping to an earlier result.
                    cache.resultCache.remove(key)
                }
            }
            Unit
        }
        // Builds the whole settings screen state from an address-book response and the settings
        // layout, then publishes it with a single update.
        10 -> {
            val viewModel = firstCapture as SettingsViewModel
            val layout = secondCapture as SettingsLayout
            val response = p as AddEditAddressBookInformation
            // A missing country list becomes empty rather than null, so the dial-code lookups
            // below just find nothing.
            val countryList: List<AddEditAddressBookCountryCode> =
                response.dialCodeCountryList?.values?.toList()
                    ?.sortedWith(SettingsViewModel.AddressCountryCodeComparator())
                    ?: emptyList()

            val sections = layout.sections
            val uiState = viewModel.uiState

            // Only the first section whose type equals "Diagnostics" feeds the diagnostic rows;
            // without one, the logs end up empty.
            val diagnosticsSection = sections.find { section ->
                section.sectionType == "Diagnostics"
            }

            // idItems is filled before the row loop below runs, because IDS rows read their title
            // and value from it; when no IDS row exists, idItems keeps whatever it held before.
            val logsList: List<DiagnosticItem>? = diagnosticsSection?.let { sectionInfo ->
                sectionInfo.rows.find { row ->
                    RowDataType.getType(row.dataType.uppercase()) == RowDataType.IDS
                }?.let { idsRow ->
                    viewModel.idItems = buildList {
                        // Blank values are dropped before mapping, so a missing identifier
                        // produces no entry at all.
                        val ids = mapOf(
                            "{APP_ID}" to KeyboardUtils.getNNDeviceId(),
                            "{DEVICE_ID}" to Morelytics.getDeviceId(),
                            "{SESSION_ID}" to Morelytics.getSessionId(),
                            "{PUSH_TOKEN}" to PushNotifications.token(),
                            "{TEALIUM_GA4_SESSION_ID}" to TealiumTracker.ga4SessionId,
                            "{TEALIUM_SESSION_ID}" to TealiumTracker.tealium?.session?.id.orZero().toString(),
                            "{TEALIUM_VISITOR_ID}" to (TealiumTracker.tealium?.visitorId ?: "")
                        ).filterValues { !it.isBlank() }
                        // After remote mapping, any entry whose value both starts with "{" and
                        // ends with "}" is dropped; for example, a value of "{DEVICE_ID}" is
                        // removed, while a value with only one brace is kept.
                        val mappedIds = RemoteConfig.delegate.map(
                            "SettingsIDMapping", ids, emptyMap(), String::class.java, String::class.java
                        ).entries.filter { entry ->
                            !entry.value.startsWith("{") || !entry.value.endsWith("}")
                        }
                        // Each mapped key fills the slot that the row loop fills with a title, and
                        // each mapped value fills the value slot.
                        mappedIds.forEach { entry ->
                            add(
                                DiagnosticItem(
                                    idsRow.clickLabelSettingKey,
                                    idsRow.longClickLabelSettingKey,
                                    RowDataType.IDS,
                                    entry.value,
                                    entry.key
                                )
                            )
                        }
                    }
                }

                // Rows whose data type is unknown, whose title is null or blank, or whose value is
                // null are skipped through return@forEach.
                buildList {
                    sectionInfo.rows.forEach { row ->
                        val dataType = RowDataType.getType(row.dataType.uppercase()) ?: return@forEach
                        val titleSettingKey = row.titleSettingKey
                        val title: String = if (dataType == RowDataType.IDS) {
                            // Picks the ID item at idIndex wrapped around the list size; with 3
                            // items and idIndex 4 it takes item 1, and the empty check avoids a
                            // modulo by zero.
                            val idItems = viewModel.idItems
                            (if (idItems.isEmpty()) null else idItems.getOrNull(viewModel.idIndex % idItems.size))?.title
                        } else {
                            // A blank title key falls back to the data type's default title key
                            // before the settings string is looked up.
                            NNSettingsString(titleSettingKey.takeIf { !it.isBlank() } ?: dataType.titleDefaultSetting)
                        }
                            .takeIf { !it.isNullOrBlank() } ?: return@forEach

                        val value: String = when (dataType) {
                            RowDataType.ENVIRONMENT -> EnvironmentSettings.getEnvironmentName()

                            RowDataType.IDS -> {
                                val idItems = viewModel.idItems
                                (if (idItems.isEmpty()) null else idItems.getOrNull(viewModel.idIndex % idItems.size))?.subtitle
                            }

                            RowDataType.LAST_UPDATED -> {
                                // The last-updated value is treated as seconds and turned into
                                // milliseconds; for example, 1000 becomes 1,000,000 ms.
                                val delayInMilliseconds: Long = TimeUnit.SECONDS.toMillis(
                                    SettingsManager.getInstance().getSettingsLastUpdated()
                                )
                                val date = Date(delayInMilliseconds)
                                val dateFormat = NNSettingsString("UpdateSettingsDateFormat")
                                // The date pattern comes from settings and is formatted with
                                // Locale.ROOT, so the output does not change with the device
                                // locale.
                                val formattedDateFormat = SimpleDateFormat(
                                    /* pattern = */ dateFormat, /* locale = */ Locale.ROOT
                                ).format(date)
                                NNSettingsString("UpdateSettingsMessage").replace(
                                    "{DATE}", formattedDateFormat
                                )
                            }

                            RowDataType.VERSION -> NNSettingsString(
                                "SettingsCurrentVersionText",
                                mapOf("{VERSION}" to KeyboardUtils.getAppVersion())
                            )
                        } ?: return@forEach

                        // Environment rows are built but never listed.
                        DiagnosticItem(
                            row.clickLabelSettingKey,
                            row.longClickLabelSettingKey,
                            dataType,
                            value,
                            title
                        ).apply {
                            // The return@forEach skips the add only for ENVIRONMENT rows; every
                            // other built item is added to the list.
                            if (dataType == RowDataType.ENVIRONMENT) return@forEach else add(this)
                        }
                    }
                }
            }
            // Null entries are removed so the published logs list never contains null.
            val diagnostics = (logsList ?: emptyList()).filterNotNull()

            // An empty stored prefix becomes null so that it cannot match a country through an
            // empty-string comparison.
            val prefix = CredentialsStore.getPhonePrefix().takeIf { it.isNotEmpty() }
            // The dial code is chosen in order: the one already selected in the UI state, then the
            // country matching the stored phone prefix, then the country matching the current
            // country code; if none match, it stays null.
            val selectedDialCode = uiState.value.selectedDialCode
                ?: countryList.firstOrNull { country -> country.countryCode == prefix }
                ?: countryList.firstOrNull { item -> item.countryCode == CountryManager.getCountryCode() }

            val userDetails = UserDetails(
                firstName = CredentialsStore.loadFirstName(),
                lastName = CredentialsStore.loadLastName(),
                phoneNumber = CredentialsStore.loadPhoneNumber(),
                dialCode = selectedDialCode?.dialCode,
                salutation = CredentialsStore.loadSalutation(),
                subscriptionEmail = CredentialsStore.loadUsername()
            )

            // Both the editable and the saved copies of dial code and user details start with the
            // same values.
            uiState.update { state ->
                state.copy(
                    logs = diagnostics,
                    addressBookDialCodeList = countryList,
                    isLoading = false,
                    sections = sections.mapNotNull { section ->
                        val filteredRows = section.rows.filter { row ->
                            val isLoggedIn = CredentialsStore.hasCredentials()

                            (row.showForLoggedOut == null && row.showForLoggedIn == null)
                                    || (isLoggedIn && row.showForLoggedIn == true)
                                    || (!isLoggedIn && row.showForLoggedOut == true)
                        }

                        // Only include the section if it has filtered rows
                        if (filteredRows.isNotEmpty()) {
                            section.copy(rows = filteredRows.toMutableList())
                        } else {
                            null
                        }
                    },
                    selectedDialCode = selectedDialCode,
                    userDetails = userDetails,
                    savedSelectedDialCode = selectedDialCode,
                    savedUserDetails = userDetails
                )
            }
            Unit
        }
        // Forwards each text change as a field value change that carries the form row, its label
        // and the new text.
        11 -> {
            val holder = firstCapture as AddressFormUi
            val row = secondCapture as FormRow
            val text = p as String
            holder.onAddressEvent(
                AddressFormAction.FormAction(
                    FormViewModel.FormEvent.FieldValueChange(
                        row = row,
                        label = row.getLabel(),
                        value = text
                    )
                )
            )
            Unit
        }
        // The launch happens only on API 34 and when the build fingerprint is not "robolectric" in
        // any letter case; on every other build, this branch does nothing.
        12 -> {
            val scope = firstCapture as CoroutineScope
            val surfaceState = secondCapture as MutableState<*>
            val surfaceView = p as SurfaceView
            // Only applied on API 34 outside Robolectric.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE &&
                !Build.FINGERPRINT.equals("robolectric", ignoreCase = true)
            ) {
                // The block runs on the main dispatcher inside the captured scope.
                scope.launch(Dispatchers.Main, block = PlayerSurfaceKt.f(surfaceView, surfaceState, null))
            }
            Unit
        }
        // Returns whatever the call produces for the cache, the editor and the exception passed
        // in.
        13 -> {
            DiskLruCache.Editor.a(
                firstCapture as DiskLruCache,
                secondCapture as DiskLruCache.Editor,
                p as IOException
            )
        }
        // Emits one lazy item per settings section, each drawn with the full state and the shared
        // event callback.
        14 -> {
            val state = firstCapture as SettingsUiState
            val onEvent = secondCapture as (Any?) -> Unit
            val lazyListScope = p as LazyListScope
            lazyListScope.items(state.sections) { section ->
                Section(section, state, onEvent)
            }
            Unit
        }
        // Emits one lazy item per brand entry, each wired to the same selection callback.
        15 -> {
            val state = firstCapture as BrandsAToZUIState
            val onSelect = secondCapture as (Any?) -> Unit
            val lazyListScope = p as LazyListScope
            lazyListScope.items(state.items) { item ->
                WishlistNavDrawerItem(item, onSelect)
            }
            Unit
        }
        // The loader passed to readValue is the one used for reading class-typed values from the
        // parcel; the value read is returned.
        16 -> {
            val parcel = firstCapture as Parcel
            val loader = secondCapture as ClassLoader
            parcel.readValue(loader)
        }
        // Inserts the captured message through the insert adapter on the connection passed in.
        17 -> {
            val dao = firstCapture as MessageDaoImpl
            val message = secondCapture as Message
            dao.insertAdapter.insert(p as SQLiteConnection, message)
            Unit
        }
        // Calls both functions with the same argument in order, first then second, and discards
        // both results.
        18 -> {
            val first = firstCapture as (Any?) -> Any?
            val second = secondCapture as (Any?) -> Any?
            first(p)
            second(p)
            Unit
        }
        // The state value must be a ProductDetailsUiState at call time, or the cast throws.
        19 -> {
            val activity = firstCapture as ProductDetailsActivity
            val state = secondCapture as State<*>
            val event = p as ProductDetailsEvent2
            activity.handleEvent(event, state.value as ProductDetailsUiState)
            Unit
        }
        // Turns off loading before reporting the failure, so the callback runs with the loading
        // indicator already cleared.
        20 -> {
            val viewModel = firstCapture as ProductDetailsViewModel
            val callback = secondCapture as b_2
            viewModel.showLoading(false)
            callback.invoke(ProductDetailsResult.Failure(false))
            Unit
        }
        // The float ref holds the last animated value, so each frame drags only by the change
        // since the previous one; with the ref at 10 and the animation at 25, it drags by 15 and
        // stores 25.
        21 -> {
            val state = firstCapture as DragScope
            val ref = secondCapture as Ref.FloatRef
            val change = p as AnimationScope<Float, *>
            // The ref must start at the animation's initial value, or the first frame drags by the
            // wrong amount.
            val old = ref.element
            state.dragBy(change.value - old)
            ref.element = change.value
            Unit
        }
        // Routes each onboarding action to the view model, the activity or the padding state,
        // depending on its subtype.
        22 -> {
            val activity = firstCapture as OnboardingActivity
            val paddingState = secondCapture as MutableState<Boolean>
            val callback = p as OnboardingAction
            when (callback) {
                is OnboardingAction.FormsEvent -> {
                    activity.viewModel.onFormsEvent(callback.event)
                }

                is OnboardingAction.PaddingChange -> {
                    // Writing the state lets readers of the top padding flag recompose with the
                    // new visibility.
                    paddingState.value = callback.topPaddingVisible
                }

                is OnboardingAction.LoginEvent -> {
                    activity.viewModel.onEvent(callback.event)
                }

                is OnboardingAction.RegisterEvent -> {
                    activity.viewModel.onEvent(callback.event)
                }

                is OnboardingAction.UiEvent -> {
                    activity.viewModel.onEvent(callback.event)
                }

                is OnboardingAction.ActionEvent -> {
                    activity.performAction(callback.action)
                }

                is OnboardingAction.TrackingEvent -> {
                    activity.viewModel.onTrackingEvent(callback.trackingType)
                }

                is OnboardingAction.StatusEvent -> {
                    // Both styles keep a transparent scrim; Transparent lets the bar's contrast
                    // follow the system theme, while Light always uses the light style.
                    when (callback.status) {
                        StatusBarStyle.Transparent -> {
                            activity.enableEdgeToEdge(
                                statusBarStyle = SystemBarStyle.auto(
                                    lightScrim = Color.TRANSPARENT,
                                    darkScrim = Color.TRANSPARENT,
                                )
                            )
                        }

                        StatusBarStyle.Light -> {
                            activity.enableEdgeToEdge(
                                statusBarStyle = SystemBarStyle.light(
                                    scrim = Color.TRANSPARENT,
                                    darkScrim = Color.TRANSPARENT,
                                )
                            )
                        }
                    }
                }
            }
            Unit
        }
        else -> {
            // Any index not matched above builds a new ProductListViewModel on every call, using
            // the captured use case and repository.
            val search = firstCapture as ProductSearchUseCase
            val repository = secondCapture as ProductListPageContentRepository
            ProductListViewModel(search, repository)
        }
    }
}
