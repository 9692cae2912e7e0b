/*
 * Reruns one of seven composables from a single stored argument set, with kind choosing which:
 * BannerImage, MembershipBannerModule, TilesFourModule, BundleProductCard, MaterialTheme,
 * WishlistCTA or WishlistItems. Constructors fix the kind and place the arguments in shared Object
 * and int fields, and invoke casts them back for the chosen call before passing the Composer. The
 * two int fields swap roles by kind: for kinds 3 and 6, $changedOrIndex is a plain index and
 * $defaultOrChanged holds the change flags, while the other kinds keep the flags in
 * $changedOrIndex and pass $defaultOrChanged unchanged as a second word.
 */
package app.banners;

import app.homescreen.modules.MembershipBannerModuleKt;
import app.homescreen.modules.TilesFourModuleKt;

import app.wishlist.composable.WishlistCtaDetails;
import app.wishlist.composable.WishlistCtaKt;
import app.wishlist.composable.WishlistItemsKt;

import com.cyrolor.framework.nnhomescreens.model.HomescreenModuleDefinition;
import com.norralix.android.shop.productdetails.model.BundleProduct;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.Unit;

import membership.MembershipManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import shop.productdetails.composable.ProductDetailsBundleCarouselKt;

import androidx.compose.ui.Modifier;

import androidx.compose.material.Colors;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Shapes;
import androidx.compose.material.Typography;

public final class ModuleDispatchLambda implements Function2 {
    // Selects which composable this instance restarts
    public final int kind;
    /**
     * Holds the URL, banner state, first callback, product, typography, CTA details or selected
     * index, depending on kind.
     */
    public final Object $details;
    /**
     * Holds the accessibility text, module definition, bundle text, colours, CTA text or item
     * list, depending on kind.
     */
    public final Object $subject;
    public final int $changedOrIndex;
    /**
     * A Modifier for kinds 0, 1, 2 and 5, the selection callback for kinds 3 and 6, and the theme
     * content for kind 4.
     */
    public final Object $modifierOrContent;
    /**
     * Click callback (a Function0 for kinds 0, 3, 5 and 6, a Function1 for kind 1), the second
     * Function1 for kind 2, or Shapes for kind 4.
     */
    public final Object $callback;
    public final int $defaultOrChanged;

    /**
     * Kind 3 constructor; index is stored in $changedOrIndex and changed in $defaultOrChanged.
     */
    public ModuleDispatchLambda(BundleProduct product, String text, int index, Function1 onSelect, Function0 onClick, int changed) {
        kind = 3;
        this.$details = product;
        this.$subject = text;
        this.$changedOrIndex = index;
        this.$modifierOrContent = onSelect;
        this.$callback = onClick;
        this.$defaultOrChanged = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    String accessibilityText = (String) this.$subject;
                    String url = (String) this.$details;
                    Function0 onClick = (Function0) this.$callback;
                    Modifier modifier = (Modifier) this.$modifierOrContent;
                    Composer composer = (Composer) obj;
                    // Kinds 0, 1, 2, 4 and 5 follow this pattern: the force bit goes on
                    // $changedOrIndex, and $defaultOrChanged is passed unchanged as the last
                    // argument.
                    BannersKt.BannerImage(accessibilityText, url, onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedOrIndex | 1), this.$defaultOrChanged);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    HomescreenModuleDefinition definition = (HomescreenModuleDefinition) this.$subject;
                    MembershipManager.BannerState bannerState = (MembershipManager.BannerState) this.$details;
                    Function1 onClick = (Function1) this.$callback;
                    Modifier modifier = (Modifier) this.$modifierOrContent;
                    Composer composer = (Composer) obj;
                    MembershipBannerModuleKt.MembershipBannerModule(definition, bannerState, onClick, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedOrIndex | 1), this.$defaultOrChanged);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    HomescreenModuleDefinition definition = (HomescreenModuleDefinition) this.$subject;
                    Function1 first = (Function1) this.$details;
                    Function1 second = (Function1) this.$callback;
                    Modifier modifier = (Modifier) this.$modifierOrContent;
                    Composer composer = (Composer) obj;
                    TilesFourModuleKt.TilesFourModule(definition, first, second, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedOrIndex | 1), this.$defaultOrChanged);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    BundleProduct product = (BundleProduct) this.$details;
                    String text = (String) this.$subject;
                    Function1 onSelect = (Function1) this.$modifierOrContent;
                    Function0 onClick = (Function0) this.$callback;
                    Composer composer = (Composer) obj;
                    // Here the force bit goes on $defaultOrChanged, because $changedOrIndex
                    // carries the card index, which BundleProductCard takes as an ordinary
                    // argument; no second flag word is passed.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$defaultOrChanged | 1);
                    ProductDetailsBundleCarouselKt.BundleProductCard(product, text, this.$changedOrIndex, onSelect, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Colors colors = (Colors) this.$subject;
                    Typography typography = (Typography) this.$details;
                    Shapes shapes = (Shapes) this.$callback;
                    Function2 content = (Function2) this.$modifierOrContent;
                    Composer composer = (Composer) obj;
                    // MaterialTheme receives the content lambda from $modifierOrContent, and
                    // colours, typography and shapes come from fields that hold other types for
                    // other kinds.
                    MaterialThemeKt.MaterialTheme(colors, typography, shapes, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedOrIndex | 1), this.$defaultOrChanged);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    String text = (String) this.$subject;
                    WishlistCtaDetails details = (WishlistCtaDetails) this.$details;
                    Modifier modifier = (Modifier) this.$modifierOrContent;
                    Function0 onClick = (Function0) this.$callback;
                    Composer composer = (Composer) obj;
                    WishlistCtaKt.WishlistCTA(text, details, modifier, onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changedOrIndex | 1), this.$defaultOrChanged);
                    return Unit.INSTANCE;
                }
            // Reached for kind 6 and for any kind not listed above, so an unknown kind is treated
            // as a WishlistItems call.
            default:
                {
                    List items = (List) this.$subject;
                    Integer selected = (Integer) this.$details;
                    Function1 onSelect = (Function1) this.$modifierOrContent;
                    Function0 onClick = (Function0) this.$callback;
                    Composer composer = (Composer) obj;
                    // As in kind 3, the flags live in $defaultOrChanged and $changedOrIndex is the
                    // index handed to WishlistItems.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$defaultOrChanged | 1);
                    WishlistItemsKt.WishlistItems(items, selected, this.$changedOrIndex, onSelect, onClick, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * General constructor that takes kind explicitly; callers must put each argument in the field
     * invoke reads for that kind, because the types are only checked by the casts in invoke.
     */
    public ModuleDispatchLambda(Object subject, Object details, Object callback, Object modifierOrContent, int changedOrIndex, int defaultOrChanged, int kind) {
        this.kind = kind;
        this.$subject = subject;
        this.$details = details;
        this.$callback = callback;
        this.$modifierOrContent = modifierOrContent;
        this.$changedOrIndex = changedOrIndex;
        this.$defaultOrChanged = defaultOrChanged;
    }

    /**
     * Kind 5 constructor; changed goes to $changedOrIndex and defaults goes to $defaultOrChanged.
     */
    public ModuleDispatchLambda(String text, WishlistCtaDetails details, Modifier modifier, Function0 onClick, int changed, int defaults) {
        kind = 5;
        this.$subject = text;
        this.$details = details;
        this.$modifierOrContent = modifier;
        this.$callback = onClick;
        this.$changedOrIndex = changed;
        this.$defaultOrChanged = defaults;
    }

    /**
     * Kind 6 constructor, using the same field layout as the kind 3 constructor.
     */
    public ModuleDispatchLambda(List items, Integer selected, int index, Function1 onSelect, Function0 onClick, int changed) {
        kind = 6;
        this.$subject = items;
        this.$details = selected;
        this.$changedOrIndex = index;
        this.$modifierOrContent = onSelect;
        this.$callback = onClick;
        this.$defaultOrChanged = changed;
    }
}
