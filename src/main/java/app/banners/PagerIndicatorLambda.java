/*
 * Stores the arguments of one PageIndicatorsKt.HorizontalPagerIndicator_K_mkGiw call and, when
 * invoked with a Composer, makes that call again with them so the indicator can be recomposed on
 * its own.
 */
package app.banners;

import androidx.compose.ui.graphics.Shape;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class PagerIndicatorLambda implements Function2 {
    public final long $activeColor;
    public final Shape $activeShape;
    public final int $changed;
    public final int $changed1;
    public final int $count;
    public final long $inactiveColor;
    public final float $strokeWidth;
    public final Modifier $this_HorizontalPagerIndicator;
    public final Function1 $onSelect;
    public final float $selectedSize;
    public final float $spacing;
    public final PagerState $state;

    /**
     * The floats f, f2 and f3 land in $selectedSize, $spacing and $strokeWidth in that order, and
     * j and j2 land in the active and inactive colours; because these share types, swapping two at
     * a call site still compiles but changes the indicator.
     */
    public PagerIndicatorLambda(PagerState pagerState, Modifier modifier, int i, Function1 function1, long j, long j2, float f, float f2, float f3, Shape shape, int i2, int i3) {
        this.$state = pagerState;
        this.$this_HorizontalPagerIndicator = modifier;
        this.$count = i;
        this.$onSelect = function1;
        this.$activeColor = j;
        this.$inactiveColor = j2;
        this.$selectedSize = f;
        this.$spacing = f2;
        this.$strokeWidth = f3;
        this.$activeShape = shape;
        this.$changed = i2;
        this.$changed1 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Arguments go out in constructor order; bit 0 of $changed forces the rerun and $changed1
        // passes through unchanged.
        PageIndicatorsKt.HorizontalPagerIndicator_K_mkGiw(this.$state, this.$this_HorizontalPagerIndicator, this.$count, this.$onSelect, this.$activeColor, this.$inactiveColor, this.$selectedSize, this.$spacing, this.$strokeWidth, this.$activeShape, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$changed1);
        return Unit.INSTANCE;
    }
}
