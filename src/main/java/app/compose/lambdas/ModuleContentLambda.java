package app.compose.lambdas;

import com.cyrolor.framework.nnhomescreens.model.Image;
import com.norralix.android.views.model.StandardModuleCardData;

import app.compose2.w2_2;

import app.homescreen.modules.TextColour;

import compose.HotspotModuleKt;

import shop.productdetails.composable.StockCountTextKt;
import shop.productdetails.composable.StockMessaging;

import swipe.SwipeToDeleteConfirmationConfig;
import swipe.SwipeToDeleteItemKt;

import views.composable.CardTags;
import views.composable.CircleColourSwatchKt;
import views.composable.CtaLinkKt;
import views.composable.LinkType;
import views.composable.ListItemNameLayoutKt;
import views.composable.StandardModuleCardKt;

import kotlin.Unit;

/**
 * Adapts one of eight composable calls to a two-argument invoke. kind picks the call, and each
 * case casts the four Object slots back by position. Every constructor must therefore store its
 * values in exactly the slots its case reads.
 */
public final class ModuleContentLambda implements pt.p_2 {
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object first;
    public final int changed;
    public final int defaults;

    /**
     * obj2 goes to second, which case 0 reads as the modifier and case 6 as the second String.
     */
    public ModuleContentLambda(Object obj, Object obj2, Object obj3, Object obj4, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.changed = i;
        this.defaults = i2;
    }

    public ModuleContentLambda(StandardModuleCardData standardModuleCardData, CardTags cardTags, TextColour textColour, int i, pt.a_2 function0, int i2) {
        this.kind = 7;
        this.second = standardModuleCardData;
        this.third = cardTags;
        this.fourth = textColour;
        this.changed = i;
        this.first = function0;
        this.defaults = i2;
    }

    public ModuleContentLambda(String str, LinkType linkType, String str2, pt.a_2 function0, int i, int i2) {
        this.kind = 5;
        this.second = str;
        this.third = linkType;
        this.fourth = str2;
        this.first = function0;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Not in parameter order: obj2 lands in third and modifier in second. Cases 1 to 4 read second
     * as the modifier and third as their second argument.
     */
    public ModuleContentLambda(Object obj, Object obj2, u1.j_2 modifier, Object obj3, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.third = obj2;
        this.second = modifier;
        this.fourth = obj3;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Fixes kind to 2 and fills the slots the way case 2 casts them: content lambda in third,
     * function0 in first.
     */
    public ModuleContentLambda(pt.q_2 composableFunction3, pt.a_2 function0, u1.j_2 modifier, SwipeToDeleteConfirmationConfig swipeToDeleteConfirmationConfig, int i, int i2) {
        this.kind = 2;
        this.third = composableFunction3;
        this.first = function0;
        this.second = modifier;
        this.fourth = swipeToDeleteConfirmationConfig;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // pt.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Only the first argument is forwarded, after the four stored values; the second is
        // ignored. Cases 0 to 6 OR 1 into changed before updateChangedFlags and pass defaults
        // through as is.
        switch (this.kind) {
            case 0:
                pt.a_2 function0 = (pt.a_2) this.first;
                u1.j_2 modifier = (u1.j_2) this.second;
                e0.a1_2 prefetchRequests = (e0.a1_2) this.third;
                e0.p0_2 listenerHolder = (e0.p0_2) this.fourth;
                e0.o0_2.LazyLayout(function0, modifier, prefetchRequests, listenerHolder, (d1.o_2) obj, w2_2.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Image image = (Image) this.first;
                pt.l_2 function1 = (pt.l_2) this.third;
                u1.j_2 modifier2 = (u1.j_2) this.second;
                String str = (String) this.fourth;
                HotspotModuleKt.HotspotModule(image, function1, modifier2, str, (d1.o_2) obj, w2_2.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                SwipeToDeleteItemKt.SwipeToDeleteItem((pt.q_2) this.third, (pt.a_2) this.first, (u1.j_2) this.second, (SwipeToDeleteConfirmationConfig) this.fourth, (d1.o_2) obj, w2_2.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                StockCountTextKt.StockCountText((Integer) this.first, (StockMessaging) this.third, (u1.j_2) this.second, (f3.r0_2) this.fourth, (d1.o_2) obj, w2_2.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 4:
                CircleColourSwatchKt.CircleColourSwatch((String) this.first, (String) this.third, (u1.j_2) this.second, (f3.r0_2) this.fourth, (d1.o_2) obj, w2_2.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 5:
                CtaLinkKt.CtaLink((String) this.second, (LinkType) this.third, (String) this.fourth, (pt.a_2) this.first, (d1.o_2) obj, w2_2.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags = w2_2.updateChangedFlags(this.changed | 1);
                ListItemNameLayoutKt.ListItemNameLayout((String) this.first, (String) this.second, (f3.r0_2) this.third, (f3.r0_2) this.fourth, (d1.o_2) obj, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            // Reached for kind 7 and for any value outside 0 to 6. The int roles flip here.
            // changed is passed as a plain argument to the card, and defaults is the one ORed with
            // 1 and passed through updateChangedFlags. This matches how the six-argument card
            // constructor fills them.
            default:
                StandardModuleCardKt.StandardModuleCardLink((StandardModuleCardData) this.second, (CardTags) this.third, (TextColour) this.fourth, this.changed, (pt.a_2) this.first, (d1.o_2) obj, w2_2.updateChangedFlags(this.defaults | 1));
                return Unit.INSTANCE;
        }
    }
}
