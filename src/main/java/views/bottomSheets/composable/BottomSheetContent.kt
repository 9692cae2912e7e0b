/*
 * Builds the body of a bottom sheet as one vertical stack: a title row with an animated back
 * button and a close button, then a subtitle, a header, a divider that shows once the content is
 * scrolled, the main content with an optional overlay, and an optional footer. BottomSheetContent
 * owns the shared scroll state and the divider state, and it caps the sheet's height. It passes
 * slots and callbacks down to the smaller composables. The close button, the header's dismiss
 * callback and the bottom content's callback all lead to dismissCallback.
 */
package views.bottomSheets.composable

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norralix.android.R
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.coroutines.CoroutineScope
import settings.compose.rememberSettingString
import app.compose.extensions.testTagModifier
import app.compose.extensions.pxToDp
import views.composable.IconButtonColor
import views.composable.IconButtonSmall

/**
 * The two flags are separate: scrollable is passed on as the title row's centered flag, and
 * isScrollable decides whether the main content scrolls. closeTag defaults to closeButtonTag, and
 * dismissCallback defaults to onDismiss, so callers can override either one alone.
 */
@Composable
fun BottomSheetContent(
    title: String? = null,
    titleKey: String? = null,
    style: TextStyle? = null,
    variablePlaceholders: PersistentMap<String, String> = persistentMapOf(),
    titleColor: Color? = null,
    backgroundColor: Color? = null,
    scrollable: Boolean = false,
    header: @Composable ((onAction: (String) -> Unit, dismissCallback: () -> Unit) -> Unit)? = null,
    content: @Composable (ColumnScope.() -> Unit)? = null,
    isScrollable: Boolean = true,
    footer: @Composable (() -> Unit)? = null,
    bottomContent: @Composable ((shouldDismiss: () -> Unit) -> Unit)? = null,
    alignment: Alignment = Alignment.TopCenter,
    fullHeight: Boolean = false,
    bottomInset: Boolean = false,
    showTitle: Boolean = true,
    closeDescription: String = "",
    onBack: ((scope: CoroutineScope) -> Unit)? = null,
    onAction: ((String) -> Unit)? = null,
    subtitle: @Composable (() -> Unit)? = null,
    showBackButton: Boolean = true,
    showCloseButton: Boolean = true,
    closeButtonTag: String? = null,
    closeTag: String? = closeButtonTag,
    onDismiss: () -> Unit = {},
    dismissCallback: () -> Unit = onDismiss,
) {
    // The cap is 78.5% of the window container height in pixels, truncated and then passed through
    // pxToDp. For example, a 2000 px window gives 1570 px, which is then converted to the Dp limit
    // used below.
    val maxHeight =
        LocalWindowInfo.current.containerSize.height.times(0.785).toInt().pxToDp()

    // This state is remembered here rather than in BottomSheetMainContent so that the divider
    // above the content can watch it.
    val scrollState = rememberScrollState()
    val showDivider = remember { mutableStateOf(false) }

    // Every change to the scroll offset is recomputed into showDivider, and it is true only when
    // scrolling is enabled and the offset is above 0. When isScrollable is false, the state is
    // never attached to verticalScroll, so its value stays 0.
    LaunchedEffect(scrollState) {
        snapshotFlow { scrollState.value }
            .collect { value -> showDivider.value = isScrollable && value > 0 }
    }

    // When fullHeight is set, the minimum equals the maximum, so the sheet always takes the capped
    // height. Otherwise it wraps its content up to that cap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = if (fullHeight) maxHeight else 0.dp, max = maxHeight)
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .background(colorResource(R.color.background_white)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (showTitle) {
            // Passing onBack as null when showBackButton is false is what hides the back icon,
            // because its visibility depends only on whether the callback is null. A null closeTag
            // becomes an empty test tag.
            BottomSheetContentTitleRow(
                title,
                titleKey,
                style,
                variablePlaceholders,
                titleColor ?: colorResource(R.color.textview_black),
                backgroundColor ?: colorResource(R.color.background_white),
                closeDescription,
                scrollable,
                onBack?.takeIf { showBackButton },
                dismissCallback,
                showCloseButton,
                closeTag.orEmpty()
            )
        }

        subtitle?.invoke()

        // The header is handed a non-null onAction wrapper even when onAction is null. In that
        // case its calls do nothing.
        BottomSheetHeaderContent(header, onAction, dismissCallback)

        // The divider is always laid out, so its 1-row height never makes the layout jump. Until
        // the content is scrolled it is drawn in the sheet's white background colour, which makes
        // it blend in.
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(
                if (showDivider.value) R.color.bottomsheet_scroll_divider
                else R.color.background_white
            )
        )

        // The footer is laid out after the main content, so it sits below it. The main content's
        // weighted box gets only the height that remains after the unweighted rows, so a tall
        // content area scrolls instead of pushing the footer off the sheet.
        BottomSheetMainContent(
            content = content,
            scrollable = isScrollable,
            scrollState = scrollState,
            bottomContent = bottomContent,
            alignment = alignment,
            fullHeight = fullHeight,
            navBarPadding = footer != null || bottomInset,
            onAction = dismissCallback
        )

        BottomSheetFooterContent(footer)
    }
}

@Composable
fun BottomSheetContentBackIcon(
    centered: Boolean,
    onBack: ((scope: CoroutineScope) -> Unit)?,
    scope: CoroutineScope
) {
    // The box reserves at least 48dp in centered mode even when the back button is hidden, so the
    // centered title does not shift as the button appears. In start-aligned mode only 8dp is
    // reserved.
    Box(
        modifier = Modifier
            .defaultMinSize(
                minWidth = if (centered) 48.dp else 8.dp,
                minHeight = 48.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // In start-aligned mode the button's width grows from the start edge as it enters, which
        // slides the title along with it. In centered mode only the opacity animates, because the
        // reserved width already holds the space.
        AnimatedVisibility(
            visible = onBack != null,
            enter = if (centered) fadeIn()
            else expandHorizontally(expandFrom = Alignment.Start) +
                    fadeIn(),
            exit = if (centered) fadeOut()
            else shrinkHorizontally(shrinkTowards = Alignment.Start) +
                    fadeOut()
        ) {
            // The scope comes from the title row's rememberCoroutineScope, so any work onBack
            // launches with it is cancelled when the title row leaves the composition.
            IconButtonSmall(
                icon = R.drawable.icn_back,
                onClick = { onBack?.invoke(scope) },
            )
        }
    }
}

@Composable
fun BottomSheetContentTitleRow(
    title: String?,
    titleKey: String?,
    style: TextStyle?,
    settingsArgs: PersistentMap<String, String>,
    titleColor: Color,
    backgroundColor: Color,
    closeDescription: String,
    centered: Boolean,
    onBack: ((scope: CoroutineScope) -> Unit)?,
    dismissCallback: () -> Unit,
    showCloseButton: Boolean = true,
    closeTag: String = "",
) {
    // This scope is created once per title row and shared with the back icon's click handler.
    val scope = rememberCoroutineScope()
    // title and titleKey both name a settings key (title wins); the key is resolved with
    // settingsArgs as placeholders, and if both are null the title is an empty string.
    val text = (title ?: titleKey)?.let { rememberSettingString(it, settingsNamespace = settingsArgs) } ?: ""

    Row(
        modifier = Modifier
            .background(backgroundColor)
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The row's order is back icon, then title, then close button. The title's weight gives it
        // all the width the two buttons leave free.
        BottomSheetContentBackIcon(centered, onBack, scope)

        // Keying the animation on the resolved text cross-fades the old title into the new one
        // whenever the text changes. The title keeps a fixed test tag for UI tests.
        AnimatedContent(
            text,
            modifier = Modifier
                .weight(1f)
                .testTagModifier("BOTTOM_SHEET_TITLE"),
            transitionSpec = { fadeIn() togetherWith fadeOut() }
        ) { targetState ->
            Text(
                text = targetState,
                modifier = Modifier.fillMaxWidth(),
                color = titleColor,
                textAlign = if (centered) TextAlign.Center else TextAlign.Start,
                style = style ?: LocalTextStyle.current
            )
        }

        // A hidden close button leaves its space to the weighted title. In that case the sheet can
        // still be dismissed through the header, through the bottom content, or by whoever hosts
        // it.
        if (showCloseButton) {
            IconButtonSmall(
                icon = R.drawable.icn_cross,
                contentPadding = PaddingValues(8.dp),
                iconColor = IconButtonColor.GREY,
                contentDescription = closeDescription,
                testTag = closeTag,
                onClick = { dismissCallback() },
            )
        }
    }
}

@Composable
fun BottomSheetFooterContent(
    footer: (@Composable () -> Unit)?
) {
    // Nothing is laid out without a footer.
    footer?.let {
        // navigationBarsPadding is applied here, which is why BottomSheetContent tells the main
        // content to skip its own inset when a footer exists.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            it()
        }
    }
}

@Composable
fun BottomSheetHeaderContent(
    header: (@Composable (onAdd: (String) -> Unit, dismissCallback: () -> Unit) -> Unit)?,
    onAdd: ((String) -> Unit)?,
    dismissCallback: () -> Unit
) {
    header?.let {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Both callbacks are wrapped in new lambdas, so the header can call onAdd even when it
            // is null. Dismissing always goes through dismissCallback.
            it({ value -> onAdd?.invoke(value) }, { dismissCallback() })
        }
    }
}

@Composable
fun ColumnScope.BottomSheetMainContent(
    content: @Composable (ColumnScope.() -> Unit)?,
    scrollable: Boolean,
    scrollState: ScrollState,
    bottomContent: @Composable ((shouldDismiss: () -> Unit) -> Unit)?,
    alignment: Alignment,
    fullHeight: Boolean,
    navBarPadding: Boolean,
    onAction: () -> Unit
) {
    // weight(1f, fullHeight) fills the remaining height only in full-height mode. Otherwise the
    // box may be shorter than that remaining space but never taller. The box's alignment positions
    // the bottom content, while the content column pins itself to the top.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .weight(1f, fullHeight),
        contentAlignment = alignment
    ) {
        // When fullHeight is set, the content column fills the whole box, so a full-height sheet's
        // content area is as tall as the sheet allows even if the content itself is short.
        Column(
            modifier = Modifier
                .then(
                    if (fullHeight) Modifier.fillMaxSize()
                    else Modifier.fillMaxWidth()
                )
                .align(Alignment.TopCenter)
                .then(
                    if (scrollable) {
                        Modifier.verticalScroll(scrollState)
                    } else {
                        Modifier
                    }
                ).then(
                    // The navigation bar inset is left out when something below already applies it
                    if (navBarPadding) Modifier
                    else Modifier.navigationBarsPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The content lambda runs in this column's scope, so modifiers such as weight that the
            // caller uses inside it apply to this column.
            content?.invoke(this)
        }

        // This box is the second child of the enclosing Box, so it is drawn on top of the content
        // at the given alignment rather than below it. It always applies the navigation bar inset
        // itself.
        bottomContent?.let {
            Box(
                modifier = Modifier
                    .navigationBarsPadding()
            ) {
                // The shouldDismiss callback given to the bottom content is the dismissCallback
                // passed down from BottomSheetContent.
                it { onAction() }
            }
        }
    }
}
