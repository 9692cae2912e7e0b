/*
 * Captures every argument of one SelectorDropdown call so Compose can rerun it when its recompose
 * scope is invalidated. invoke uses only the Composer it receives and ignores the integer
 * argument. It passes the stored label, items, enabled flag, callback, modifier, selection,
 * placeholder and error text back in declaration order.
 */
package app.selectors;

import app.productdetails.SelectorItems;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class SelectorDropdownComposable implements Function2 {
  public final String label;
  public final SelectorItems items;
  public final boolean enabled;
  public final Function1 onSelected;
  public final Modifier modifier;
  /**
   * Boxed Integer, so a null selection can be stored and passed on.
   */
  public final Integer selectedIndex;
  public final String placeholder;
  public final String errorText;
  public final int changed;
  public final int defaults;

  public SelectorDropdownComposable(String label, SelectorItems items, boolean enabled, Function1 onSelected, Modifier modifier, Integer selectedIndex, String placeholder, String errorText, int changed, int defaults) {
    this.label = label;
    this.items = items;
    this.enabled = enabled;
    this.onSelected = onSelected;
    this.modifier = modifier;
    this.selectedIndex = selectedIndex;
    this.placeholder = placeholder;
    this.errorText = errorText;
    this.changed = changed;
    this.defaults = defaults;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Integer) obj2).intValue();
    // The lowest bit forces the rerun, while defaults keeps marking which parameters were left at
    // their defaults.
    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    SelectorDropdownKt.SelectorDropdown(this.label, this.items, this.enabled, this.onSelected, this.modifier, this.selectedIndex, this.placeholder, this.errorText, composer, updateChangedFlags, this.defaults);
    return Unit.INSTANCE;
  }
}
