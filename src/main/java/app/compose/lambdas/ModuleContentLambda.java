/*
 * Replays one of eight composable calls, chosen by kind, with four captured objects and two
 * captured ints, using the Composer that arrives as the first invoke argument. The constructors
 * put their arguments into the first to fourth slots in different orders so that each case's casts
 * line up with its call's parameter order. Kind and slot layout must therefore stay paired. Every
 * branch returns Unit.INSTANCE.
 */
package app.compose.lambdas;

import com.cyrolor.framework.nnhomescreens.model.Image;
import com.norralix.android.views.model.StandardModuleCardData;

import androidx.compose.runtime.RecomposeScopeImplKt;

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

public final class ModuleContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Values 0 to 6 pick their own case; every other value, including the 7 set by the
     * StandardModuleCardData constructor, falls to the default branch.
     */
    public final int kind;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object first;
    /**
     * In cases 0 to 6 this is ORed with 1 and run through updateChangedFlags; in the default
     * branch it is handed over unchanged as an ordinary int argument.
     */
    public final int changed;
    /**
     * Passed as-is as the last argument in cases 0 to 6; in the default branch it is the value
     * ORed with 1 and run through updateChangedFlags.
     */
    public final int defaults;

    /**
     * Stores the objects in declaration order, which matches cases 0 and 6, whose calls read
     * first, second, third and fourth in that order.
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

    /**
     * The lambda goes into first and i into changed, because StandardModuleCardLink takes the int
     * and then the lambda after the TextColour.
     */
    public ModuleContentLambda(StandardModuleCardData standardModuleCardData, CardTags cardTags, TextColour textColour, int i, kotlin.jvm.functions.Function0 function0, int i2) {
        this.kind = 7;
        this.second = standardModuleCardData;
        this.third = cardTags;
        this.fourth = textColour;
        this.changed = i;
        this.first = function0;
        this.defaults = i2;
    }

    /**
     * Keeps the lambda in first so case 5 can pass it last, after the two strings and the
     * LinkType.
     */
    public ModuleContentLambda(String str, LinkType linkType, String str2, kotlin.jvm.functions.Function0 function0, int i, int i2) {
        this.kind = 5;
        this.second = str;
        this.third = linkType;
        this.fourth = str2;
        this.first = function0;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Swaps the middle pair: the second object goes into third and the Modifier into second,
     * matching cases 1, 3 and 4, which pass third before the Modifier.
     */
    public ModuleContentLambda(Object obj, Object obj2, androidx.compose.ui.Modifier modifier, Object obj3, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.third = obj2;
        this.second = modifier;
        this.fourth = obj3;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Fixes kind 2 and stores the content function in third, since SwipeToDeleteItem takes it
     * first, then the lambda held in first and the Modifier held in second.
     */
    public ModuleContentLambda(kotlin.jvm.functions.Function3 composableFunction3, kotlin.jvm.functions.Function0 function0, androidx.compose.ui.Modifier modifier, SwipeToDeleteConfirmationConfig swipeToDeleteConfirmationConfig, int i, int i2) {
        this.kind = 2;
        this.third = composableFunction3;
        this.first = function0;
        this.second = modifier;
        this.fourth = swipeToDeleteConfirmationConfig;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) this.first;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.second;
                e0.a1_2 prefetchRequests = (e0.a1_2) this.third;
                e0.p0_2 listenerHolder = (e0.p0_2) this.fourth;
                // Setting the low bit before updateChangedFlags is the step shared by cases 0 to
                // 6; for example changed 6 becomes 7 before the call.
                e0.o0_2.LazyLayout(function0, modifier, prefetchRequests, listenerHolder, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 1:
                Image image = (Image) this.first;
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.third;
                androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.second;
                String str = (String) this.fourth;
                HotspotModuleKt.HotspotModule(image, function1, modifier2, str, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 2:
                SwipeToDeleteItemKt.SwipeToDeleteItem((kotlin.jvm.functions.Function3) this.third, (kotlin.jvm.functions.Function0) this.first, (androidx.compose.ui.Modifier) this.second, (SwipeToDeleteConfirmationConfig) this.fourth, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 3:
                StockCountTextKt.StockCountText((Integer) this.first, (StockMessaging) this.third, (androidx.compose.ui.Modifier) this.second, (androidx.compose.ui.text.TextStyle) this.fourth, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 4:
                CircleColourSwatchKt.CircleColourSwatch((String) this.first, (String) this.third, (androidx.compose.ui.Modifier) this.second, (androidx.compose.ui.text.TextStyle) this.fourth, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 5:
                CtaLinkKt.CtaLink((String) this.second, (LinkType) this.third, (String) this.fourth, (kotlin.jvm.functions.Function0) this.first, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ListItemNameLayoutKt.ListItemNameLayout((String) this.first, (String) this.second, (androidx.compose.ui.text.TextStyle) this.third, (androidx.compose.ui.text.TextStyle) this.fourth, (androidx.compose.runtime.Composer) obj, updateChangedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                // Here the roles of the two ints flip: changed is an ordinary argument, defaults
                // supplies the flags, and no separate defaults value is passed.
                StandardModuleCardKt.StandardModuleCardLink((StandardModuleCardData) this.second, (CardTags) this.third, (TextColour) this.fourth, this.changed, (kotlin.jvm.functions.Function0) this.first, (androidx.compose.runtime.Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.defaults | 1));
                return Unit.INSTANCE;
        }
    }
}
