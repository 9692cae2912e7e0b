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
import com.norralix.android.app.compose2.SText14
import com.norralix.android.app.compose2.XsDisplay16
import com.norralix.android.app.compose2.typography
import com.norralix.android.settings.compose.rememberSettingString
import com.norralix.android.testTag

internal object ComposableLambdas {
  val blackBackground: @Composable () -> Unit = {
    Box(
      Modifier
        .testTag("lambda_1121364498\$lambda\$0")
        .fillMaxWidth()
        .background(Color.Black),
    )
  }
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
  val emptyContent: @Composable () -> Unit = {}
  val maskSave = { it: SaverScope, value: q3.k_2 ->
    value.mask
  }
  /**
   * Saved as a two-item list, tag first and then styles, so list position carries the meaning.
   */
  val clickableSave = { it: SaverScope, value: LinkAnnotation.Clickable ->
    arrayListOf(
      f3.c0_2.save(value.tag),
      f3.c0_2.save(value.styles, f3.c0_2.j, it)
    )
  }
  /**
   * Each entry is saved as a five-item list in a fixed order: type, value, start, end, tag. Any
   * item type not listed here throws UnsupportedOperationException.
   */
  val annotationRangeSave = { it: SaverScope, range: f3.d_2.d_3<*> ->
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
      f3.c0_2.save(type),
      // annotated value
      when (type) {
        // These casts cannot fail, because type was picked from this same item's class just above.
        f3.f_2.Paragraph -> f3.c0_2.save(range.item as ParagraphStyle, f3.c0_2.h, it)
        f3.f_2.Span -> f3.c0_2.save(range.item as SpanStyle, f3.c0_2.i, it)
        f3.f_2.VerbatimTts -> f3.c0_2.save(range.item as VerbatimTtsAnnotation, f3.c0_2.d, it)
        f3.f_2.Url -> f3.c0_2.save(range.item as UrlAnnotation, f3.c0_2.e, it)
        f3.f_2.Link -> f3.c0_2.save(range.item as LinkAnnotation.Url, f3.c0_2.f, it)
        f3.f_2.Clickable -> f3.c0_2.save(range.item as LinkAnnotation.Clickable, f3.c0_2.g, it)
        // Only the string value is stored here; the tag goes in the last slot.
        f3.f_2.String -> f3.c0_2.save((range.item as StringAnnotation).value)
      },
      // annotated start
      f3.c0_2.save(range.start),
      // annotated end
      f3.c0_2.save(range.end),
      // tag
      f3.c0_2.save(range.tag)
    )
  }
  /**
   * Position carries meaning here too: alignment, then trim, then mode.
   */
  val alignmentTrimModeSave = { it: SaverScope, value: q3.h_2 ->
    arrayListOf(
      f3.c0_2.save(value.alignment, f3.c0_2.D, it),
      f3.c0_2.save(value.trim, f3.c0_2.E, it),
      f3.c0_2.save(value.mode, f3.c0_2.F, it)
    )
  }
  val trimSave = { it: SaverScope, value: q3.h_2.d_2 ->
    value.value
  }
  val verbatimTtsSave = { it: SaverScope, value: VerbatimTtsAnnotation ->
    f3.c0_2.save(value.verbatim)
  }
  /**
   * Two items: linearity first, then the subpixel positioning flag.
   */
  val linearitySave = { it: SaverScope, value: q3.s_2 ->
    arrayListOf(
      f3.c0_2.save(value.linearity, f3.e0_2.e, it),
      f3.c0_2.save(value.subpixelTextPositioning)
    )
  }
  /**
   * Saved as offset plus a vertical flag. Any orientation other than Vertical is stored as false.
   */
  val scrollerPositionSave = { it: SaverScope, value: j0.p2_2 ->
    listOf(value.offset, value.orientation == Orientation.Vertical)
  }
  val stateSave = { it: SaverScope, value: r8.s0_2 ->
    value.saveState()
  }
  /**
   * The Int is the width the content is given, and the result is the most height it needs at that
   * width.
   */
  val maxIntrinsicHeightOf = { measurable: IntrinsicMeasurable, w: Int ->
    measurable.maxIntrinsicHeight(w)
  }
  val maxIntrinsicWidthOf = { measurable: IntrinsicMeasurable, h: Int ->
    measurable.maxIntrinsicWidth(h)
  }
}
