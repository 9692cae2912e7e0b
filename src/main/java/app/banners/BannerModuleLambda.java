/*
 * Reruns one of two composables from a stored argument set: kind 0 calls BannersKt.BannerModule,
 * and kind 1 calls the Material DropdownMenu. Each constructor fixes the kind and packs its
 * arguments into shared fields whose meaning depends on that kind, and invoke casts them back to
 * the types the chosen call needs. Both paths force the rerun by setting bit 0 of the first
 * change-flag word, and they pass the second word through unchanged.
 */
package app.banners;

import androidx.compose.foundation.ScrollState;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;

import kotlinx.collections.immutable.ImmutableList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function6;

import androidx.compose.ui.Modifier;

import androidx.compose.material.AndroidMenu_androidKt;

import androidx.compose.ui.window.PopupProperties;

public final class BannerModuleLambda implements Function2 {
    // 0 restarts BannerModule, 1 restarts DropdownMenu
    public final int kind;
    /**
     * Banner list for kind 0, dismiss callback for kind 1; the other shared Object fields work the
     * same way, so a non-null value of the wrong type fails with a ClassCastException in invoke.
     */
    public final Object $bannersOrDismiss;
    public final Object $onClickOrScrollState;
    public final Modifier $modifier;
    public final Object $labelOrProperties;
    /**
     * Border colour for kind 0, menu offset for kind 1; both are long values passed straight
     * through without conversion.
     */
    public final long $borderColorOrOffset;
    /**
     * User-scroll switch for kind 0, expanded flag for kind 1.
     */
    public final boolean $scrollEnabledOrExpanded;
    public final Function $content;
    public final int $changed;
    public final int $changed1;

    /**
     * Kind 0 constructor; its parameters follow BannerModule's order.
     */
    public BannerModuleLambda(ImmutableList banners, Function1 onClick, Modifier modifier, String label, long bannerBorderColor, boolean userScrollEnabled, Function6 pager, int changed, int changed1) {
        kind = 0;
        this.$bannersOrDismiss = banners;
        this.$onClickOrScrollState = onClick;
        this.$modifier = modifier;
        this.$labelOrProperties = label;
        this.$borderColorOrOffset = bannerBorderColor;
        this.$scrollEnabledOrExpanded = userScrollEnabled;
        this.$content = pager;
        this.$changed = changed;
        this.$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    ImmutableList banners = (ImmutableList) this.$bannersOrDismiss;
                    Function1 onClick = (Function1) this.$onClickOrScrollState;
                    String label = (String) this.$labelOrProperties;
                    Function6 pager = (Function6) this.$content;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                    BannersKt.BannerModule(banners, onClick, this.$modifier, label, this.$borderColorOrOffset, this.$scrollEnabledOrExpanded, pager, composer, updateChangedFlags, this.$changed1);
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 takes the DropdownMenu path, so only 0 and 1 are meaningful
            // values.
            default:
                {
                    Function0 onDismissRequest = (Function0) this.$bannersOrDismiss;
                    ScrollState scrollState = (ScrollState) this.$onClickOrScrollState;
                    PopupProperties properties = (PopupProperties) this.$labelOrProperties;
                    Function3 content = (Function3) this.$content;
                    Composer composer = (Composer) obj;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                    // DropdownMenu takes the expanded flag first and the offset before the scroll
                    // state, so the argument order here differs from the field layout.
                    AndroidMenu_androidKt.DropdownMenu_4kj__NE(this.$scrollEnabledOrExpanded, onDismissRequest, this.$modifier, this.$borderColorOrOffset, scrollState, properties, content, composer, updateChangedFlags, this.$changed1);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Kind 1 constructor; it sets the same fields as the kind 0 constructor, so every final field
     * is assigned on either path.
     */
    public BannerModuleLambda(boolean expanded, Function0 onDismissRequest, Modifier modifier, long offset, ScrollState scrollState, PopupProperties properties, Function3 content, int changed, int changed1) {
        kind = 1;
        this.$scrollEnabledOrExpanded = expanded;
        this.$bannersOrDismiss = onDismissRequest;
        this.$modifier = modifier;
        this.$borderColorOrOffset = offset;
        this.$onClickOrScrollState = scrollState;
        this.$labelOrProperties = properties;
        this.$content = content;
        this.$changed = changed;
        this.$changed1 = changed1;
    }
}
