/*
 * Replays one of six composable calls picked by caseIndex: gifting bottom sheet content, a
 * scrolling banner, module card buttons, a drawer row, wishlist board choices in a bottom sheet,
 * and the wishlist board products UI. Five shared fields typed Object or kotlin.Function hold the
 * chosen call's values, and invoke casts them to the types of that branch. A wrong pairing of
 * caseIndex and values therefore fails with a ClassCastException only when the lambda is invoked.
 * Every branch casts the Composer, unboxes the integer without using it, and passes changedFlags
 * with the lowest bit forced through updateChangedFlags.
 */
package views.composable;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import com.norralix.android.base.model.DrawerRow;
import com.norralix.android.shop.productlist.model.ProductListResponseProduct;
import com.norralix.android.views.model.StandardModuleCardData;
import com.norralix.android.views.model.personalisation.AppliedPersonalisation;
import com.norralix.android.views.model.personalisation.PersonalisationCriteria;
import com.norralix.android.wishlist.WishlistUIState;
import app.homescreen.modules.TextColour;
import toolbar.DrawerRowPosition;
import toolbar.DrawerUiKt;
import membership.MembershipManager;
import productlist.ui.ProductListWishlistBoardsBottomSheetKt;
import app.wishlist.composable.WishlistBoardProductsUiKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import java.util.List;

public final class SwitchableComposeLambda implements Function2 {

    // Selects which composable invoke() calls; 5 is the wishlist board products UI.
    public final int caseIndex;
    /**
     * first and second always hold data values. fourth holds a callback in case 1 and in the
     * default branch and data elsewhere; third and fifth hold callbacks in every branch.
     */
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final kotlin.Function third;
    public final kotlin.Function fifth;
    public final int changedFlags;

    /** WishlistBoardProductsUI */
    public SwitchableComposeLambda(
        final WishlistUIState state,
        final String itemsHeader,
        final kotlin.jvm.functions.Function1 onClick,
        final kotlin.jvm.functions.Function1 onWishlistClick,
        final kotlin.jvm.functions.Function1 onRemoveClick,
        final int changedFlags) {
        // onClick goes to third and onWishlistClick to fourth. The default branch reads them back
        // in the same roles, so they reach WishlistBoardProductsUI in parameter order.
        this.caseIndex = 5;
        this.first = state;
        this.second = itemsHeader;
        this.third = onClick;
        this.fourth = onWishlistClick;
        this.fifth = onRemoveClick;
        this.changedFlags = changedFlags;
    }

    /**
     * General form: the caller picks caseIndex and must supply values whose types match that
     * branch's casts, because nothing here checks the pairing. Note that fourth is taken before
     * third.
     */
    public SwitchableComposeLambda(
        final Object first,
        final Object second,
        final Object fourth,
        final kotlin.Function third,
        final kotlin.Function fifth,
        final int changedFlags,
        final int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.third = third;
        this.fifth = fifth;
        this.changedFlags = changedFlags;
    }

    /**
     * Same as above, except that fifth is typed kotlin.jvm.functions.Function0 and comes before third. When both function
     * arguments are kotlin.jvm.functions.Function0, swapping them still compiles and silently swaps the callbacks.
     */
    public SwitchableComposeLambda(
        final Object first,
        final Object second,
        final Object fourth,
        final kotlin.jvm.functions.Function0 fifth,
        final kotlin.Function third,
        final int changedFlags,
        final int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.changedFlags = changedFlags;
    }

    /**
     * Any caseIndex outside 0 to 4 falls to the default branch, the same branch the dedicated
     * constructor selects with 5.
     */
    @Override
    public final Object invoke(
        final Object p1,
        final Object p2) {
        switch (caseIndex) 
        {
            case 0:
            {
                AppliedPersonalisation giftingSheetType = (AppliedPersonalisation) first;
                PersonalisationCriteria personalisationCriteria = (PersonalisationCriteria) second;
                PersoGiftingType perGiftingType = (PersoGiftingType) fourth;
                // third is the Function1 continue callback and fifth the Function0 dismissal
                // callback. They are passed in that order, after the three data values.
                kotlin.jvm.functions.Function1 onContinue = (kotlin.jvm.functions.Function1) third;
                kotlin.jvm.functions.Function0 onGiftingDismissed = (kotlin.jvm.functions.Function0) fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                PersoGiftingBottomSheetContentKt.PersoGiftingBottomSheetContent(giftingSheetType, personalisationCriteria, perGiftingType, onContinue, onGiftingDismissed, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 1:
            {
                List items = (List) first;
                CardTags cardTags = (CardTags) second;
                // fourth is passed before third, so the Function2 in fourth reaches
                // ScrollingBanner as its third argument and the one in third as its fourth.
                Function2 onClick = (Function2) fourth;
                Function2 onVisibleItems = (Function2) third;
                kotlin.jvm.functions.Function5 onAnalyticItem = (kotlin.jvm.functions.Function5) fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ScrollingBannerKt.ScrollingBanner(items, cardTags, onClick, onVisibleItems, onAnalyticItem, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 2:
            {
                StandardModuleCardData moduleData = (StandardModuleCardData) first;
                CardTags cardTags2 = (CardTags) second;
                TextColour textColour = (TextColour) fourth;
                // Here fifth is read before third: the Function0 in fifth is the card click and
                // the one in third the wishlist action. This matches the constructor that takes
                // fifth before third.
                kotlin.jvm.functions.Function0 onCardClicked = (kotlin.jvm.functions.Function0) fifth;
                kotlin.jvm.functions.Function0 onCardWishlist = (kotlin.jvm.functions.Function0) third;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                StandardModuleCardKt.StandardModuleCardButtons(moduleData, cardTags2, textColour, onCardClicked, onCardWishlist, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 3:
            {
                DrawerRow drawerRow = (DrawerRow) first;
                DrawerRowPosition drawerRowPosition = (DrawerRowPosition) second;
                // fourth holds the membership state for the drawer row, while third and fifth both
                // hold Function2 callbacks, passed as onOpen and then onDismiss.
                MembershipManager.MembershipState mems = (MembershipManager.MembershipState) fourth;
                Function2 onOpen = (Function2) third;
                Function2 onDismiss = (Function2) fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                DrawerUiKt.drawerRowUi(drawerRow, drawerRowPosition, mems, onOpen, onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            case 4:
            {
                ProductListResponseProduct product = (ProductListResponseProduct) first;
                String selectedBoardId = (String) second;
                // fourth holds the board list and is passed third; the Function1 in third and the
                // Function0 in fifth follow.
                List productBoards = (List) fourth;
                kotlin.jvm.functions.Function1 onCreateBoard = (kotlin.jvm.functions.Function1) third;
                kotlin.jvm.functions.Function0 onBoardSelected = (kotlin.jvm.functions.Function0) fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                ProductListWishlistBoardsBottomSheetKt.addToWishlistBottomSheetBoards(product, selectedBoardId, productBoards, onCreateBoard, onBoardSelected, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
            default:
            {
                WishlistUIState state = (WishlistUIState) first;
                String itemsHeader = (String) second;
                // fourth and third are passed in swapped slot order, giving onClick before
                // onWishlistClick as the dedicated constructor expects.
                kotlin.jvm.functions.Function1 onWishlistClick = (kotlin.jvm.functions.Function1) fourth;
                kotlin.jvm.functions.Function1 onClick = (kotlin.jvm.functions.Function1) third;
                kotlin.jvm.functions.Function1 onRemoveClick = (kotlin.jvm.functions.Function1) fifth;
                Composer composer = (Composer) p1;
                ((Integer) p2).intValue();
                WishlistBoardProductsUiKt.WishlistBoardProductsUI(state, itemsHeader, onClick, onWishlistClick, onRemoveClick, composer, RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));

                return Unit.INSTANCE;
            }
        }
    }
}
