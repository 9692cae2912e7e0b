/*
 * Captures one call of the size block from the product details size selector so Compose can rerun
 * it inside its row. invoke takes only the Composer and copies the stored row scope, variant,
 * selected and enabled flags and click callback into locals. It passes them on with changed forced
 * by its lowest bit.
 */
package app.selectors;

import androidx.compose.foundation.layout.RowScope;

import com.norralix.android.shop.productdetails.model.Variant;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class VariantComposable implements Function2 {
  /**
   * The row the block is laid out in. It is passed first, as the receiver scope of the size block.
   */
  public final RowScope layoutScope;
  public final Variant variant;
  public final boolean isSelected;
  public final boolean isEnabled;
  public final Function1 onClick;
  public final int changed;

  public VariantComposable(RowScope layoutScope, Variant variant, boolean isSelected, boolean isEnabled, Function1 onClick, int changed) {
    this.layoutScope = layoutScope;
    this.variant = variant;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.onClick = onClick;
    this.changed = changed;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    RowScope scope = this.layoutScope;
    Variant variant = this.variant;
    boolean selected = this.isSelected;
    boolean enabled = this.isEnabled;
    Function1 function1 = this.onClick;
    ProductDetailsSizeSelectorKt.access$sizeBlock(scope, variant, selected, enabled, function1, composer, updateChangedFlags);
    return Unit.INSTANCE;
  }
}
