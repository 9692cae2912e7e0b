/*
 * Packs many unrelated one-argument callbacks into one Function1 class, where the integer kind
 * picks which body invoke runs. Each instance carries up to three captured values, and its branch
 * casts them back to the types it expects, while the invoke argument supplies the per-call input:
 * a list scope, a text range, a key-input buffer, an event, a response, an index or a boolean. The
 * branches register lazy list items, restyle annotated text ranges, handle text-field key commands
 * and build context menus. Others wire player listeners, handle home-screen banner and video
 * events, add list entries, pick product colours, apply personalisation colours and report
 * onboarding push-permission results. A kind paired with captures of other types fails at its
 * first cast with a ClassCastException.
 */
package rewards.composable

import android.content.Context
import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.TextFieldKeyInput
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.foundation.text.showCharacterPalette
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import androidx.media3.ui.compose.PlayerSurfaceKt.g
import androidx.media3.ui.compose.PlayerSurfaceKt.i
import app.callbacks.ItemContentLambda
import app.dispatch.SwitchLambda
import app.homescreen.modules.BannerModuleViewModel
import app.homescreen.modules.ReleasePlayerEffect
import app.homescreen.modules.TilesTwoCallback
import app.homescreen.modules.VideoModuleViewModel
import app.imageloader.LambdaDispatcher
import app.productdetails.FetchGiftWithPurchaseBannersJob
import app.productdetails.HandleVariantsCoroutine
import basket.composable.MultiActionLambda
import com.norralix.android.homescreen.HomescreenEvent
import com.norralix.android.onboarding.OnboardingAction
import com.norralix.android.onboarding.OnboardingEvent
import com.norralix.android.shop.productdetails.ProductDetailsResult
import com.norralix.android.shop.productdetails.ProductDetailsViewModel
import com.norralix.android.shop.productdetails.model.ProductDetails
import com.norralix.android.shop.productdetails.model.VariantsResponse
import com.norralix.android.views.model.personalisation.AppliedPersonalisation
import com.norralix.android.views.model.personalisation.PersonalisedColours
import composition.LabelLambda
import composition.ListContent
import contextmenu.ComponentOwner
import contextmenu.ComponentsHolder
import contextmenu.IconComponent
import contextmenu.SeparatorComponent
import contextmenu.TextClassificationComponent
import effects.DeleteLambda
import entries.ListItem
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import menu.ItemListScope
import menuitems.MenuItemIcons
import menuitems.TextClassificationItems
import navhost.CoroutineHolder
import navhost.ListDisposable
import statelist.ItemList
import textinput.CursorLambda

// Each kind selects one lambda body; captured1..captured3 hold the values that body captured.
class DispatchLambda(val captured1: kotlin.Any?,
        val captured2: kotlin.Any?,
        val captured3: kotlin.Any?, val kind: kotlin.Int) : Function1<kotlin.Any?, kotlin.Any> {
  /**
   * Kinds 0 to 9 are matched explicitly, and any other value, including a negative one, runs the
   * onboarding branch; branches without an explicit Unit return the value of their last
   * expression.
   */
  public override fun invoke(param: kotlin.Any?): kotlin.Any = when(kind) {
    0 -> {
        val rowContent = captured1 as ListContent
        val content2 = captured2 as kotlin.Function2<*, *, *>
        val state = captured3 as MutableState<*>
        val scope = param as LazyListScope
        // Adds one item whose content is a composable lambda instance with a fixed key; it wraps
        // ItemContentLambda kind 1 over the three captured values.
        scope.`item`(`content`=
            composableLambdaInstance(565226346, true, ItemContentLambda(rowContent,
                content2, state, 1)))
        kotlin.Unit
      }
  1 -> {
        val changeTracker = captured1 as Ref.BooleanRef
        val range = captured2 as AnnotatedString.Range<*>
        val replacementStyle = captured3 as SpanStyle?
        val current = param as AnnotatedString.Range<*>
        // The BooleanRef carries state between calls, so results depend on the order in which
        // ranges are visited: it records whether the previously visited range equalled the target
        // range.
        val changed = changeTracker.element
        val item = current.item
        // A range is replaced only when the previous range matched the target and this one is a
        // SpanStyle with identical bounds; for example, with target (2,5) visited first, a
        // following SpanStyle range at (2,5) is rebuilt with replacementStyle, or with a default
        // SpanStyle when that is null.
        val result = if (changed && item is SpanStyle && current.start == range.start && current.end == range.end)
            AnnotatedString.Range(replacementStyle ?: SpanStyle(), current.start, current.end) else current
        changeTracker.element = range == current
        result
      }
  2 -> {
        val command = captured1 as KeyCommand
        val editState = captured2 as TextFieldKeyInput
        val singleLine = editState.singleLine
        val onValueChange = editState.onValueChange
        val sheetState = editState.selectionManager
        val undoManager = editState.undoManager
        val changeTracker = captured3 as Ref.BooleanRef
        val buffer = param as TextFieldPreparedSelection
        // The dispatch uses the enum ordinal, so reordering KeyCommand entries silently changes
        // the mapping; ordinal 12 does nothing, and ordinals outside 0..48 throw
        // NoWhenBranchMatchedException.
        when(command.ordinal) {
      0 -> buffer.collapseLeftOr(SwitchLambda(24))
      1 -> buffer.collapseRightOr(CursorLambda(1))
      2 -> buffer.moveCursorRightByWord()
      3 -> buffer.moveCursorLeftByWord()
      4 -> buffer.moveCursorNextByParagraph()
      5 -> buffer.moveCursorPrevByParagraph()
      6 -> buffer.moveCursorToLineStart()
      7 -> buffer.moveCursorToLineEnd()
      8 -> buffer.moveCursorToLineLeftSide()
      9 -> buffer.moveCursorToLineRightSide()
      10 -> buffer.moveCursorUpByLine()
      11 -> buffer.moveCursorDownByLine()
      48 -> showCharacterPalette()
      12 -> {
        }
      13 -> buffer.moveCursorUpByPage()
      14 -> buffer.moveCursorDownByPage()
      15 -> buffer.moveCursorToHome()
      16 -> buffer.moveCursorToEnd()
      17 -> sheetState.copy(false)
      18 -> sheetState.paste()
      19 -> sheetState.cut()
      20 -> {
        // deleteIfSelectedOr may return null, and only a non-null command list is applied to the
        // edit state.
        buffer.deleteIfSelectedOr(DispatchingLambda(5))?.let {
              editState.apply(it)
            }
      }
      21 -> {
        buffer.deleteIfSelectedOr(DeleteLambda(12))?.let {
              editState.apply(it)
            }
      }
      22 -> buffer.deleteIfSelectedOr(LambdaDispatcher(5))?.let {
              editState.apply(it)
            }
      23 -> buffer.deleteIfSelectedOr(SwitchLambda(25))?.let {
              editState.apply(it)
            }
      24 -> buffer.deleteIfSelectedOr(CursorLambda(2))?.let {
              editState.apply(it)
            }
      25 -> buffer.deleteIfSelectedOr(DispatchingLambda(6))?.let {
              editState.apply(it)
            }
      26 -> buffer.selectAll()
      // Each selecting branch performs the same movement as its plain counterpart above and then
      // calls selectMovement on the returned buffer.
      27 -> buffer.moveCursorLeft().selectMovement()
      28 -> buffer.moveCursorRight().selectMovement()
      29 -> buffer.moveCursorUpByLine().selectMovement()
      30 -> buffer.moveCursorDownByLine().selectMovement()
      31 -> buffer.moveCursorUpByPage().selectMovement()
      32 -> buffer.moveCursorDownByPage().selectMovement()
      33 -> buffer.moveCursorToHome().selectMovement()
      34 -> buffer.moveCursorToEnd().selectMovement()
      35 -> buffer.moveCursorLeftByWord().selectMovement()
      36 -> buffer.moveCursorRightByWord().selectMovement()
      37 -> buffer.moveCursorNextByParagraph().selectMovement()
      38 -> buffer.moveCursorPrevByParagraph().selectMovement()
      39 -> buffer.moveCursorToLineStart().selectMovement()
      40 -> buffer.moveCursorToLineEnd().selectMovement()
      41 -> buffer.moveCursorToLineLeftSide().selectMovement()
      42 -> buffer.moveCursorToLineRightSide().selectMovement()
      43 -> buffer.deselect()
      44 -> {
          // In a multi-line field the key commits a newline with new-cursor position 1. In a
          // single-line field it runs the IME action and stores that action's boolean result in
          // the shared BooleanRef, which the creator of this lambda also holds.
          if (!singleLine) {
            editState.apply(listOf(CommitTextCommand("\n", 1)))
          } else {
            changeTracker.element = editState.state.onImeActionPerformedWithResult.invoke(editState.imeAction)
          }
        }
      45 -> {
          if (!singleLine) {
            editState.apply(listOf(CommitTextCommand("\t", 1)))
          } else {
            // A tab in a single-line field inserts nothing and clears the shared flag.
            changeTracker.element = false
          }
        }
      46 -> {
          // The current buffer value is snapshotted before undoing, so the present state is
          // recorded first; redo below takes no snapshot, and a null undoManager makes both
          // commands no-ops.
          undoManager?.makeSnapshot(buffer.value)
          undoManager?.undo()?.let {
                onValueChange.invoke(it)
              }
        }
      47 -> {
          undoManager?.redo()?.let {
                onValueChange.invoke(it)
              }
        }
      else -> throw NoWhenBranchMatchedException()
    }
        kotlin.Unit
      }
      3 -> {
        val componentsHolder = captured1 as ComponentsHolder
        val context = captured2 as Context
        val owner = captured3 as ComponentOwner
        val listScope = param as ItemListScope
        // Components are turned into menu entries in holder order; a component that is none of the
        // three handled types adds nothing, since this when has no else branch.
        componentsHolder.components.forEach { component ->
            when(component) {
              is IconComponent -> {
                  // A leadingIcon of 0 leaves the icon slot null; any other value gets a
                  // composable icon lambda built from the component.
                  listScope.item(`label`=
                      LabelLambda(component, 4),
                      `leadingIcon`=
                      if (component.leadingIcon == 0) null
                      else composableLambdaInstance(-1930700965, true, MenuItemIcons.LeadingIcon(component)),
                      `onClick`=
                      MultiActionLambda(8, component, owner))
                }
              is TextClassificationComponent -> {
                  TextClassificationItems.textClassificationItem(listScope, context, component)
                }
              is SeparatorComponent -> listScope.separator()
            }
          }
      }
      4 -> {
        val player = captured1 as Player?
        val onEnd = captured2 as kotlin.Function1<kotlin.Int, kotlin.Unit>
        val view = captured3 as View
        // A listener is created and added only when a player exists, so i receives a null listener
        // together with a null player otherwise.
        var listener: g? = null
        if (player != null) {
          listener = g(onEnd, view)
          player.addListener(listener)
        }
        i(listener, player)
      }
      5 -> {
        val onHomeScreenEvent = captured1 as kotlin.Function1<kotlin.Any?, kotlin.Unit>
        val viewModel = captured2 as BannerModuleViewModel
        val onAction = captured3 as kotlin.Function1<kotlin.Any?, kotlin.Unit>
        val callback = param as TilesTwoCallback
        // Exactly three callback subtypes are handled, and any other subtype throws.
        when {
            callback is TilesTwoCallback.HomeScreenCallback ->
            onHomeScreenEvent.invoke(callback.homeScreenCallback)
          callback is TilesTwoCallback.IndicatorsCallback -> {
              // The page index is updated before the tracked modules are reported.
              viewModel.updateCurrentPageIndex(callback.currentPageIndex)
              viewModel.trackAllViews(callback.updatedTrackedModules)
            }
          callback is TilesTwoCallback.OnClickCallback -> {
              // The click action is forwarded before the click is tracked, and the tracking
              // updates returned by the view model are then sent as a ClickTracking event.
              onAction.invoke(callback.clickData.action)
              val updates = viewModel.trackClick(callback.clickData)
              onHomeScreenEvent.invoke(HomescreenEvent.HomescreenTracking.ClickTracking(updates))
            }
          else -> throw NoWhenBranchMatchedException()
        }
        kotlin.Unit
      }
      6 -> {
        val uiState = captured1 as VideoModuleViewModel.UiState
        val viewModel = captured2 as VideoModuleViewModel
        val context = captured3 as Context
        // The player is initialised only when a video URL is present, but the ReleasePlayerEffect
        // below is built from the view model in both cases and is this branch's result.
        uiState.moduleVideoUrl?.let { videoUrl ->
            viewModel.initialiseVideoPlayer(context, videoUrl, uiState.loop, uiState.playbackPosition)
          }
          ReleasePlayerEffect(viewModel)
      }
      7 -> {
        val list = captured1 as ItemList<ListItem>
        val item = captured2 as ListItem
        val coroutine = captured3 as CoroutineHolder
        
        // The item is added before the Entry is built, and the Entry holding the coroutine holder,
        // item and list is returned.
        list.add(item)
        ListDisposable.Scope.Entry(coroutine, item, list)
      }
      8 -> {
        val viewModel = captured1 as ProductDetailsViewModel
        val details = captured2 as ProductDetails
        val onResult = captured3 as androidx.compose.foundation.b_2
        val response = param as VariantsResponse
        // An empty colour list skips all state changes and reports Failure(true) through onResult.
        response.colours.takeIf { it.isNotEmpty() }?.let { colours ->
            viewModel.state.update { state ->
                state.copy(`variantsResponse`=
                    response)
              }
            viewModel.fetchCountdownTimer()
            // The banners job is launched without waiting. The colour is then chosen in this
            // order: the one matching initColour; else the search product's default colour, if it
            // is in stock or no colour is; else the first in-stock colour; else the first colour.
            // For example, with red out of stock, blue in stock, no match for initColour and red
            // as the default, blue is selected.
            viewModel.viewModelScope.launch(block=FetchGiftWithPurchaseBannersJob(viewModel, null))
            (colours.firstOrNull { colour -> colour.value == viewModel.initColour } ?: colours.firstOrNull
                { colour -> colour.value == viewModel.searchProduct?.defaultColour }?.takeIf { colour -> (
                  colour.inStock) || colours.none { it.inStock } } ?: (colours.firstOrNull {
                it.inStock } ?: colours.firstOrNull()))?.let { colourToSelect ->
                viewModel.selectColour(colourToSelect)
              }
            // The variants coroutine is launched only after the colour selection above has been
            // requested.
            viewModel.viewModelScope.launch(block=HandleVariantsCoroutine(viewModel, response,
                details, null))
          } ?: onResult.invoke(ProductDetailsResult.Failure(true))
        kotlin.Unit
      }
      9 -> {
        val onResult = captured1 as kotlin.Function1<AppliedPersonalisation, kotlin.Unit>
        val personalisation = captured2 as AppliedPersonalisation
        val colours = captured3 as PersonalisedColours
        // The Int argument is used as the index into the colours, and the personalisation object
        // is mutated in place before being passed to onResult.
        personalisation.appliedColour = colours.getOrNull(param as kotlin.Int)
        onResult.invoke(personalisation)
      }
      else -> {
        val onEvent = captured1 as
        kotlin.Function1<OnboardingAction, kotlin.Unit>
        val onDone = captured2 as kotlin.Function0<kotlin.Unit>
        val dialogVisible = captured3 as MutableState<kotlin.Boolean>
        // The permission result is sent first, then the dialog state is cleared, and onDone runs
        // last.
        onEvent.invoke(OnboardingAction.UiEvent(OnboardingEvent.PushPermission((param as kotlin.Boolean))))
        dialogVisible.value = false
        onDone.invoke()
      }
    }
}
