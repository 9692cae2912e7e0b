/*
 * Wraps a one-argument `callback` and, according to `kind`, converts the incoming value into what
 * that callback expects before forwarding it. Most branches wrap the value in a basket, settings,
 * onboarding or wishlist event, while others unpack packed numbers or pass the value on as is.
 * Kind 0 returns the callback's result as a `Boolean`; every other kind returns `Unit`.
 */
package androidx.compose.foundation;

import com.norralix.android.basket.BasketActivity;

public final class d1_2 implements kotlin.jvm.functions.Function1 {
    /**
     * Only the default branch checks this for null; every other branch calls it directly.
     */
    public final kotlin.jvm.functions.Function1 callback;
    public final int kind;

    public d1_2(kotlin.jvm.functions.Function1 function1, int i) {
        this.kind = i;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                u2.Node node = (u2.Node) obj;
                if (node instanceof c1_2) {
                    // The callback's result must be a `Boolean`, and any node that is not a `c1_2`
                    // raises `IllegalStateException` instead.
                    return (Boolean) this.callback.invoke(((c1_2) node).getGestureConnection());
                }
                throw new IllegalStateException("Node is not a GestureNode instance");
            case 1:
                app.settings.NorralixPlusTier it = (app.settings.NorralixPlusTier) obj;
                BasketActivity.Companion companion = BasketActivity.companion2;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                this.callback.invoke(new com.norralix.android.basket.BasketAction.NorralixPlusAddToBagCallback(it));
                return kotlin.Unit.INSTANCE;
            case 2:
                // Keeps the low 32 bits of the packed `long`, e.g. 0x0000000500000007 forwards 7.
                this.callback.invoke((int) (((r3.IntBox) obj).unbox_impl() & 0xffffffffL));
                return kotlin.Unit.INSTANCE;
            case 3:
                String it2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                this.callback.invoke(new com.norralix.android.settings.SettingsEvent.ProfileFormEvent.UpdateFirstName(it2));
                return kotlin.Unit.INSTANCE;
            case 4:
                app.settings.NorralixPlusTier it3 = (app.settings.NorralixPlusTier) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it3, "it");
                this.callback.invoke(it3);
                return kotlin.Unit.INSTANCE;
            case 5:
                androidx.compose.ui.layout.LayoutCoordinates it4 = (androidx.compose.ui.layout.LayoutCoordinates) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it4, "it");
                // Forwards the low 32 bits of the root position as a float, which in Compose's
                // packed `Offset` is the y coordinate.
                this.callback.invoke(Float.intBitsToFloat((int) (androidx.compose.ui.layout.LayoutCoordinatesKt.positionInRoot(it4) & 4294967295L)));
                return kotlin.Unit.INSTANCE;
            case 6:
                app.factories.KeyholderEvent type = (app.factories.KeyholderEvent) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
                this.callback.invoke(new com.norralix.android.onboarding.OnboardingAction.TrackingEvent(type));
                return kotlin.Unit.INSTANCE;
            default:
                // `getOrNull` yields null for an index outside the entries, e.g. -1 or the entry
                // count, and in that case no page event is sent.
                app.wishlist.EntryEnum entryEnum = (app.wishlist.EntryEnum) ys.ListsKt.getOrNull(app.wishlist.EntryEnum.getEntries(), (Integer) obj);
                if (entryEnum != null) {
                    kotlin.jvm.functions.Function1 function1 = this.callback;
                    if (function1 != null) {
                        function1.invoke(new com.norralix.android.wishlist.WishlistEvent.SetSelectorPage(entryEnum));
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
