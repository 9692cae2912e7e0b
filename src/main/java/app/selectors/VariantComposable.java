package app.selectors;

import androidx.compose.foundation.layout.x2_2;

import com.norralix.android.shop.productdetails.model.Variant;

import app.compose2.Composer;
import app.compose2.w2_2;

import kotlin.Unit;

import pt.Function1;
import pt.Function2;

/**
 * Restart callback that calls the size block again with the same captured arguments when this
 * scope is recomposed.
 */
public final class VariantComposable implements Function2 {
  public final x2_2 layoutScope;
  public final Variant variant;
  public final boolean isSelected;
  public final boolean isEnabled;
  public final Function1 onClick;
  public final int changed;

  public VariantComposable(x2_2 layoutScope, Variant variant, boolean isSelected, boolean isEnabled, Function1 onClick, int changed) {
    this.layoutScope = layoutScope;
    this.variant = variant;
    this.isSelected = isSelected;
    this.isEnabled = isEnabled;
    this.onClick = onClick;
    this.changed = changed;
  }

  @Override // pt.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    // Bit 0 of the captured changed mask is forced on before the mask is passed on.
    int updateChangedFlags = w2_2.updateChangedFlags(this.changed | 1);
    x2_2 scope = this.layoutScope;
    Variant variant = this.variant;
    boolean selected = this.isSelected;
    boolean enabled = this.isEnabled;
    Function1 function1 = this.onClick;
    ProductDetailsSizeSelectorKt.access$sizeBlock(scope, variant, selected, enabled, function1, composer, updateChangedFlags);
    return Unit.INSTANCE;
  }
}
