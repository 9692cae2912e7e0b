/*
 * Packs three unrelated single-argument callbacks into one class: the variant field picks the
 * body, and the five untyped slots are cast to whatever that body needs. Variant 0 registers an
 * activity-result launcher and stores it in a holder. Variant 1 builds a ProductDetailsViewModel
 * from five dependencies. Any other variant hands a navigation back-stack entry, plus the run of
 * list entries ending at it, to a controller. The slots are fixed at construction, so callers must
 * fill them in the order the chosen body casts them, or invoke throws ClassCastException.
 */
package app.functional;

import android.os.Bundle;

import androidx.activity.compose.ActivityResultLauncherHolder;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.State;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavDestination;

import app.ui.lambdas.BasketService;

import c.c_2$a;

import app.adapter.CallbackAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import app.productdetails.ProductDetailsPageContentRepositoryImpl;
import app.productdetails.ProductDetailsRestClient;

import app.rennemex.RenneMexService;

import webproxy.RewardsTracker;
import u8.h_2;

public final class SwitchingFunction implements Function1 {
    // Selects which of the bodies below runs
    public final int variant;
    /**
     * What first through fifth hold depends on variant; see the casts in each case.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public SwitchingFunction(Object first, Object second, Object third, Object fourth, Object fifth, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                ActivityResultLauncherHolder launcherHolder = (ActivityResultLauncherHolder) this.first;
                ActivityResultRegistry registry = (ActivityResultRegistry) this.second;
                String key = (String) this.third;
                ActivityResultContract contract = (ActivityResultContract) this.fourth;
                State onResult = (State) this.fifth;
                
                DisposableEffectScope DisposableEffect = (DisposableEffectScope) obj;
                // Registers under the key and contract with onResult wrapped in a CallbackAdapter
                // as the callback, and the holder keeps the launcher that register returns.
                launcherHolder.setLauncher(registry.register(key, contract, new CallbackAdapter(onResult, 2)));
                
                return new c_2$a(launcherHolder);
            case 1:
                ProductDetailsRestClient productDetailsRestClient = (ProductDetailsRestClient) this.first;
                ProductDetailsPageContentRepositoryImpl productDetailsPageContentRepositoryImpl = (ProductDetailsPageContentRepositoryImpl) this.second;
                RenneMexService renneMexService = (RenneMexService) this.third;
                BasketService basketService = (BasketService) this.fourth;
                RewardsTracker rewardsTracker = (RewardsTracker) this.fifth;
                CreationExtras initializer = (CreationExtras) obj;
                // Throws if the CreationExtras is null; the extras are not otherwise read.
                Intrinsics.checkNotNullParameter(initializer, "$this$initializer");
                
                return new com.norralix.android.shop.productdetails.ProductDetailsViewModel((ProductDetailsRestClient) this.first, (ProductDetailsPageContentRepositoryImpl) this.second, (RenneMexService) this.third, (BasketService) this.fourth, (RewardsTracker) this.fifth);

            default:
                Ref.BooleanRef navigated = (Ref.BooleanRef) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                Ref.IntRef nextIndex = (Ref.IntRef) this.third;
                h_2 controller = (h_2) this.fourth;
                Bundle bundle = (Bundle) this.fifth;
                NavBackStackEntry entry = (NavBackStackEntry) obj;
                Intrinsics.checkNotNullParameter(entry, "entry");
                // The flag is raised for every entry passed in, whether or not the entry is found
                // in the list.
                navigated.element = true;
                int indexOf = arrayList.indexOf(entry);
                List entries;
                if (indexOf != -1) {
                    // Takes the not-yet-consumed run ending at this entry and moves nextIndex past
                    // it, so each list position is handed over once. With nextIndex 2 and the
                    // entry at index 4, subList(2, 5) yields indices 2, 3 and 4, and nextIndex
                    // becomes 5. The sublist is a view backed by arrayList, and an entry found
                    // before nextIndex makes subList throw.
                    entries = arrayList.subList(nextIndex.element, indexOf + 1);
                    nextIndex.element = indexOf + 1;
                } else {
                    entries = CollectionsKt.emptyList();
                }
                NavDestination destination = entry.getDestination();

                controller.a(destination, bundle, entry, entries);
                return Unit.INSTANCE;
        }
    }
}
