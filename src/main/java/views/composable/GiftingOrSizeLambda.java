/*
 * Replays one of two composable calls picked by caseIndex: PersonalisationGiftingDialog for case 0
 * and ProductDetailsSizeSelector for any other value. Each constructor fixes its case and packs
 * its values into shared fields whose names fit neither call exactly. For example, items,
 * selectedItem and onFirstAction hold Strings in case 0 but a List, a Variant and a Function1 in
 * case 1. invoke unpacks the fields with casts that match the constructor that built the object,
 * forces the lowest bit of changedFlags through updateChangedFlags and passes extraFlags
 * unchanged.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.selectors.ProductDetailsSizeSelectorKt;
import com.norralix.android.shop.productdetails.model.Variant;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class GiftingOrSizeLambda implements Function2 {

    /**
     * The first constructor sets 0 and the second sets 1; the switch sends every value except 0 to
     * the size selector.
     */
    public final int caseIndex;
    public final Object items;
    public final Object selectedItem;
    public final Object onFirstAction;
    public final kotlin.Function onSecondAction;
    /**
     * Always a Modifier. In case 0 it is passed fourth, after the three strings; in case 1 it is
     * the last value before the Composer.
     */
    public final androidx.compose.ui.Modifier state;
    public final kotlin.Function onThirdAction;
    /**
     * Carries gifting in case 0 and defaultStates in case 1.
     */
    public final boolean enabled;
    public final int changedFlags;
    public final int extraFlags;

    /**
     * Case 0 layout: header goes to items, mainMessage to selectedItem and giftMessage to
     * onFirstAction. The two Function0 callbacks go to onSecondAction and onThirdAction.
     */
    public GiftingOrSizeLambda(
        final String header,
        final String mainMessage,
        final String giftMessage,
        final androidx.compose.ui.Modifier modifier,
        final boolean gifting,
        final kotlin.jvm.functions.Function0 onMainClicked,
        final kotlin.jvm.functions.Function0 onGiftClicked,
        final int changedFlags,
        final int extraFlags) {
        this.caseIndex = 0;
        this.items = header;
        this.selectedItem = mainMessage;
        this.onFirstAction = giftMessage;
        this.state = modifier;
        this.enabled = gifting;
        this.onSecondAction = onMainClicked;
        this.onThirdAction = onGiftClicked;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    /**
     * Case 1 layout: the three Function1 callbacks fill onFirstAction, onSecondAction and
     * onThirdAction in the order given.
     */
    public GiftingOrSizeLambda(
        final List items,
        final Variant selectedItem,
        final boolean defaultStates,
        final kotlin.jvm.functions.Function1 onBackClicked,
        final kotlin.jvm.functions.Function1 onClick,
        final kotlin.jvm.functions.Function1 onCtaClicked,
        final androidx.compose.ui.Modifier modifier,
        final int changedFlags,
        final int extraFlags) {
        this.caseIndex = 1;
        this.items = items;
        this.selectedItem = selectedItem;
        this.enabled = defaultStates;
        this.onFirstAction = onBackClicked;
        this.onSecondAction = onClick;
        this.onThirdAction = onCtaClicked;
        this.state = modifier;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(final Object composer,
                               final Object changed) {
        switch (caseIndex) {
            case 0:
            {
                // These locals are named sizeGuideUrl, header and mainMessage, but they carry
                // header, mainMessage and giftMessage from the constructor. The dialog therefore
                // receives the three strings in their original order.
                String sizeGuideUrl = (String) items;
                String header = (String) selectedItem;
                String mainMessage = (String) onFirstAction;
                kotlin.jvm.functions.Function0 onMainClicked = (kotlin.jvm.functions.Function0) onSecondAction;
                kotlin.jvm.functions.Function0 onGiftClicked = (kotlin.jvm.functions.Function0) onThirdAction;
                // Each branch does its own Composer cast and integer unboxing; the integer's value
                // is never used.
                final Composer composerImpl = (Composer) composer;
                ((Integer) changed).intValue();
                androidx.compose.ui.Modifier state = this.state;
                boolean gifting = enabled;
                // Example: captured changedFlags 0x20 become 0x21 before adjustment.
                final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                PersonalisationGiftingDialogKt.PersonalisationGiftingDialog
                (
                    sizeGuideUrl,
                    header,
                    mainMessage,
                    state,
                    gifting,
                    onMainClicked,
                    onGiftClicked,
                    composerImpl, updatedFlags,
                    extraFlags
                );
                break;
            }
            default:
            {
                // Despite the reused local names, these hold the List of items and the selected
                // Variant.
                List sizeGuideUrl = (List) items;
                Variant header = (Variant) selectedItem;
                kotlin.jvm.functions.Function1 onBackClicked = (kotlin.jvm.functions.Function1) onFirstAction;
                kotlin.jvm.functions.Function1 onClick = (kotlin.jvm.functions.Function1) onSecondAction;
                kotlin.jvm.functions.Function1 onCtaClicked = (kotlin.jvm.functions.Function1) onThirdAction;
                final Composer composerImpl = (Composer) composer;
                ((Integer) changed).intValue();
                androidx.compose.ui.Modifier modifier = state;
                boolean defaultStates = enabled;
                final int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);

                ProductDetailsSizeSelectorKt.ProductDetailsSizeSelector(
                    sizeGuideUrl,
                    header,
                    defaultStates,
                    onBackClicked,
                    onClick,
                    onCtaClicked,
                    modifier,
                    composerImpl, updatedFlags,
                    extraFlags
                );
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
