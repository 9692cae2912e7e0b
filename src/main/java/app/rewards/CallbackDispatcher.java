/*
 * Single Function1 that turns one incoming value into a call on a wrapped callback, with kind
 * choosing how. Most branches cast the argument, null-check it, and either forward it or wrap it
 * in an event or action object. Others take an int from a packed size, pass on only digit-only
 * text, report membership state, or map a tab index to a tab. Every branch but one returns Unit;
 * the Context branch returns the View that the callback builds.
 */
package app.rewards;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.norralix.android.account.login.LoginEvent;
import com.norralix.android.account.model.MembershipFetchResponse;
import com.norralix.android.onboarding.OnboardingAction;
import com.norralix.android.rewards.RewardsActivity;
import com.norralix.android.search.SearchEvent;
import com.norralix.android.settings.SettingsActivity;
import com.norralix.android.settings.SettingsEvent;
import com.norralix.android.settings.addressbook.model.AddEditAddressBookCountryCode;
import com.norralix.android.shop.productdetails.ProductDetailsEvent2;
import com.norralix.android.shop.productdetails.model.Variant;
import com.norralix.android.shop.productlist.ProductListFilterAction;
import com.norralix.android.wishlist.WishlistEvent;

import addressform.AddressFormAction;

import app.wishlist.WishlistTab;

import membership.MembershipManager;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlin.Unit;

public final class CallbackDispatcher implements Function1 {
    public final int kind;
    public final Function1 callback;

    /**
     * Arguments arrive as (callback, kind), the reverse of the field order. Each kind must match
     * the type of value the caller will pass, because every branch casts obj without checking and
     * a mismatch throws ClassCastException.
     */
    public CallbackDispatcher(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.kind;
        Function1 function1 = this.callback;
        switch (i) {
            case 0:
                String it = (String) obj;
                RewardsActivity.Companion companion = RewardsActivity.Companion;
                function1.invoke(new AddressFormAction.PostcodeLookup(it));
                return Unit.INSTANCE;
            // Compose packs IntSize with the width in the upper 32 bits and the height in the
            // lower 32, so the mask yields the height. For example, width 100 and height 40 pack
            // to 0x0000006400000028, and the mask leaves 40.
            case 1:
                // low 32 bits of the packed value
                function1.invoke((int) (((androidx.compose.ui.unit.IntSize) obj).unbox_impl() & 0xffffffffL));
                return Unit.INSTANCE;
            case 2:
                String it2 = (String) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                function1.invoke(new SearchEvent.SearchEventAction.SearchEventUpdateSearchText(it2));
                return Unit.INSTANCE;
            case 3:
                String it3 = (String) obj;
                int stable = SettingsActivity.$stable;
                function1.invoke(new AddressFormAction.PostcodeLookup(it3));
                return Unit.INSTANCE;
            case 4:
                // Unlike the other branches, this one returns the callback's result cast to View,
                // so here the callback acts as a view factory for the given Context.
                Context it4 = (Context) obj;
                Intrinsics.checkNotNullParameter(it4, "it");
                return (View) function1.invoke(it4);
            case 5:
                AddEditAddressBookCountryCode it5 = (AddEditAddressBookCountryCode) obj;
                Intrinsics.checkNotNullParameter(it5, "it");
                function1.invoke(new SettingsEvent.ProfileFormEvent.PhoneDialCodeSelected(it5));
                return Unit.INSTANCE;
            case 6:
                // Forwards the result of getHeight() on the argument, not the argument itself.
                d3.f_2 it6 = (d3.f_2) obj;
                Intrinsics.checkNotNullParameter(it6, "it");
                function1.invoke(it6.getHeight());
                return Unit.INSTANCE;
            case 7:
                // The response argument is only null-checked. The Boolean sent is whether
                // MembershipManager's current state holds a non-null response, and nothing is sent
                // when no callback was given.
                MembershipFetchResponse it7 = (MembershipFetchResponse) obj;
                Intrinsics.checkNotNullParameter(it7, "it");
                if (function1 != null) {
                    function1.invoke(Boolean.valueOf(MembershipManager.INSTANCE.getMembershipState().getResponse() != null));
                }
                return Unit.INSTANCE;
            case 8:
                // Unlike kinds 9, 11 and 15, this forward is skipped when the callback is null
                // instead of throwing.
                String it8 = (String) obj;
                Intrinsics.checkNotNullParameter(it8, "it");
                if (function1 != null) {
                    function1.invoke(it8);
                }
                return Unit.INSTANCE;
            case 9:
                String it9 = (String) obj;
                Intrinsics.checkNotNullParameter(it9, "it");
                function1.invoke(it9);
                return Unit.INSTANCE;
            case 10:
                String it10 = (String) obj;
                Intrinsics.checkNotNullParameter(it10, "value");
                // Only text made entirely of digits is forwarded, so "123" reaches the callback
                // while "12a" is dropped silently. An empty string passes too, since it holds no
                // non-digit.
                if (TextUtils.isDigitsOnly(it10)) {
                    function1.invoke(it10);
                }
                return Unit.INSTANCE;
            case 11:
                String it11 = (String) obj;
                Intrinsics.checkNotNullParameter(it11, "it");
                function1.invoke(it11);
                return Unit.INSTANCE;
            case 12:
                Variant it12 = (Variant) obj;
                Intrinsics.checkNotNullParameter(it12, "it");
                function1.invoke(new ProductDetailsEvent2.UiEvent.SizeSelected(it12));
                return Unit.INSTANCE;
            case 13:
                LoginEvent event = (LoginEvent) obj;
                Intrinsics.checkNotNullParameter(event, "event");
                function1.invoke(new OnboardingAction.LoginEvent(event));
                return Unit.INSTANCE;
            case 14:
                String it13 = (String) obj;
                Intrinsics.checkNotNullParameter(it13, "it");
                function1.invoke(new ProductListFilterAction.TopLevelFilterClicked(it13));
                return Unit.INSTANCE;
            case 15:
                String requestID = (String) obj;
                Intrinsics.checkNotNullParameter(requestID, "it");
                function1.invoke(requestID);
                return Unit.INSTANCE;
            case 16:
                // low 32 bits of the packed value
                function1.invoke((int) (((androidx.compose.ui.unit.IntSize) obj).unbox_impl() & 0xffffffffL));
                return Unit.INSTANCE;
            default:
                // Unboxing throws if obj is null; any other int is accepted and resolved below.
                int index = (Integer) obj;
                // first tab whose index matches
                Iterator<WishlistTab> iterator = WishlistTab.getEntries().iterator();
                WishlistTab tab = null;
                while (iterator.hasNext()) {
                    WishlistTab candidate = iterator.next();
                    if (candidate.getIndex() == index) {
                        tab = candidate;
                        break;
                    }
                }
                // An index that matches no tab sends nothing, so a value such as -1 is ignored
                // rather than reported.
                if (tab != null) {
                    function1.invoke(new WishlistEvent.SetWishlistTab(tab));
                }
                return Unit.INSTANCE;
        }
    }
}
