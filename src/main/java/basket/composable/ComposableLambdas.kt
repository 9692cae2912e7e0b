/*
 * Holds shared lambda values: three composable contents (a full-width black box, an out-of-stock
 * dialog body built from two setting strings, and an empty slot), save lambdas that reduce text
 * and layout values to saveable values or lists, and two intrinsic-size helpers. Each save lambda
 * takes a SaverScope, and several hand nested values to entries on SaversKt with that same scope.
 * Lists are built in a fixed field order, so whatever restores them must read in that same order.
 */
package basket.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.StringAnnotation
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.VerbatimTtsAnnotation
import androidx.compose.ui.unit.dp
import app.theme.SText14
import app.theme.XsDisplay16
import app.theme.typography
import settings.compose.rememberSettingString
import androidx.compose.ui.platform.testTag
/**
 * Each value is created once, when the object is first used, and every caller shares it.
 */
internal object ComposableLambdas {
  /**
   * The Box has no children, so its height is only whatever minimum height its parent imposes.
   */
  val blackBackground: @Composable () -> Unit = {
    Box(
      Modifier
        .testTag("lambda_1121364498\$lambda\$0")
        .fillMaxWidth()
        .background(Color.Black),
    )
  }
  /**
   * Title and body are looked up by setting key and stacked with 4dp between them.
   */
  val outOfStockDialogContent: @Composable () -> Unit = {
    Column(
      modifier = Modifier.testTag("lambda_778895156\$lambda\$0"),

      horizontalAlignment = Alignment.Start,
      verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
      Text(
        text = rememberSettingString("BasketOutOfStockDialogTitle"),
        style = typography.XsDisplay16,
      )
      Text(
        text = rememberSettingString("BasketOutOfStockDialogBody"),
        style = typography.SText14,
      )
    }
  }
  /**
   * Fills a required composable slot while showing nothing.
   */
  val emptyContent: @Composable () -> Unit = {}
  /**
   * Only the mask property is saved.
   */
  val maskSave = { it: SaverScope, value: q3.k_2 ->
    value.mask
  }
  /**
   * Two-element list: the tag, then the styles saved through the given scope.
   */
  val clickableSave = { it: SaverScope, value: LinkAnnotation.Clickable ->
    arrayListOf(
      androidx.compose.ui.text.SaversKt.save(value.tag),
      androidx.compose.ui.text.SaversKt.save(value.styles, androidx.compose.ui.text.SaversKt.j, it)
    )
  }
  /**
   * Builds a five-element list of type marker, item, start, end and tag. For example, a SpanStyle
   * over 2..5 tagged "x" becomes [Span marker, saved style, 2, 5, "x"]. Any item type not listed
   * throws UnsupportedOperationException.
   */
  val annotationRangeSave = { it: SaverScope, range: androidx.compose.ui.text.AnnotatedString.d_3<*> ->
    // decide type based on annotation
    val type = when (range.item) {
      is ParagraphStyle -> f3.f_2.Paragraph
      is SpanStyle -> f3.f_2.Span
      is VerbatimTtsAnnotation -> f3.f_2.VerbatimTts
      is UrlAnnotation -> f3.f_2.Url
      is LinkAnnotation.Url -> f3.f_2.Link
      is LinkAnnotation.Clickable -> f3.f_2.Clickable
      is StringAnnotation -> f3.f_2.String
      else -> throw UnsupportedOperationException()
    }

    arrayListOf(
      // type
      androidx.compose.ui.text.SaversKt.save(type),
      // annotated value
      when (type) {
        // Each branch casts the item back to the type matched above and saves it with its own
        // SaversKt entry and the same scope.
        f3.f_2.Paragraph -> androidx.compose.ui.text.SaversKt.save(range.item as ParagraphStyle, androidx.compose.ui.text.SaversKt.h, it)
        f3.f_2.Span -> androidx.compose.ui.text.SaversKt.save(range.item as SpanStyle, androidx.compose.ui.text.SaversKt.i, it)
        f3.f_2.VerbatimTts -> androidx.compose.ui.text.SaversKt.save(range.item as VerbatimTtsAnnotation, androidx.compose.ui.text.SaversKt.d, it)
        f3.f_2.Url -> androidx.compose.ui.text.SaversKt.save(range.item as UrlAnnotation, androidx.compose.ui.text.SaversKt.e, it)
        f3.f_2.Link -> androidx.compose.ui.text.SaversKt.save(range.item as LinkAnnotation.Url, androidx.compose.ui.text.SaversKt.f, it)
        f3.f_2.Clickable -> androidx.compose.ui.text.SaversKt.save(range.item as LinkAnnotation.Clickable, androidx.compose.ui.text.SaversKt.g, it)
        // A string annotation keeps only its text value and needs no scope.
        f3.f_2.String -> androidx.compose.ui.text.SaversKt.save((range.item as StringAnnotation).value)
      },
      // annotated start
      androidx.compose.ui.text.SaversKt.save(range.start),
      // annotated end
      androidx.compose.ui.text.SaversKt.save(range.end),
      // tag
      androidx.compose.ui.text.SaversKt.save(range.tag)
    )
  }
  /**
   * Three entries in order: alignment, trim, mode, each saved with its own SaversKt entry.
   */
  val alignmentTrimModeSave = { it: SaverScope, value: androidx.compose.ui.text.style.LineHeightStyle ->
    arrayListOf(
      androidx.compose.ui.text.SaversKt.save(value.alignment, androidx.compose.ui.text.SaversKt.D, it),
      androidx.compose.ui.text.SaversKt.save(value.trim, androidx.compose.ui.text.SaversKt.E, it),
      androidx.compose.ui.text.SaversKt.save(value.mode, androidx.compose.ui.text.SaversKt.F, it)
    )
  }
  /**
   * Saves the wrapped value alone.
   */
  val trimSave = { it: SaverScope, value: q3.h_2.d_2 ->
    value.value
  }
  /**
   * Keeps only the verbatim text.
   */
  val verbatimTtsSave = { it: SaverScope, value: VerbatimTtsAnnotation ->
    androidx.compose.ui.text.SaversKt.save(value.verbatim)
  }
  /**
   * Two entries: linearity, saved through f3.e0_2.e with the scope, then the subpixel positioning
   * flag as it is.
   */
  val linearitySave = { it: SaverScope, value: q3.s_2 ->
    arrayListOf(
      androidx.compose.ui.text.SaversKt.save(value.linearity, f3.e0_2.e, it),
      androidx.compose.ui.text.SaversKt.save(value.subpixelTextPositioning)
    )
  }
  /**
   * Orientation becomes a boolean that is true only for Vertical, so every other orientation saves
   * as false.
   */
  val scrollerPositionSave = { it: SaverScope, value: j0.p2_2 ->
    listOf(value.offset, value.orientation == Orientation.Vertical)
  }
  /**
   * Saving is left entirely to the value's own saveState.
   */
  val stateSave = { it: SaverScope, value: r8.s0_2 ->
    value.saveState()
  }
  /**
   * The Int is the other axis: height is asked for at the given width here, and width at the given
   * height below.
   */
  val maxIntrinsicHeightOf = { measurable: IntrinsicMeasurable, w: Int ->
    measurable.maxIntrinsicHeight(w)
  }
  val maxIntrinsicWidthOf = { measurable: IntrinsicMeasurable, h: Int ->
    measurable.maxIntrinsicWidth(h)
  }
}
