/*
 * Holds three single-argument callbacks in one class, selected by variant and all driven by the
 * stored value. They are a constant function, an identity test that also looks through a wrapper,
 * and a route generator fed with a destination's argument types.
 */
package app.ui.lambda;

import androidx.navigation.NavArgument;
import androidx.navigation.NavDestination;

import app.compose2.e3_2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RouteFunction implements Function1 {
    // Selects which of the bodies below runs
    public final int variant;
    public final Object value;

    public RouteFunction(Object value, int variant) {
        this.variant = variant;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument must be an Integer or the cast throws, and the stored value is
                // returned whatever the number is.
                int intValue = ((Integer) obj).intValue();
                return this.value;
            case 1:
                Object item = obj;

                boolean z;

                // Uses reference equality, not equals, both for the item and for what getWrapped
                // returns, so an equal but distinct object gives false.
                if (item != this.value){
                    e3_2 wrapper = (item instanceof e3_2) ? (e3_2) item : null;
                    z = (wrapper != null ? wrapper.getWrapped() : null) == this.value;
                } else {
                    z = true;
                }

                return z;

            default:
                NavDestination destination = (NavDestination) obj;
                Intrinsics.checkNotNullParameter(destination, "startDestination");
                java.util.Map arguments = destination.getArguments();
                // The map is sized for the argument count and keeps the destination's argument
                // order, mapping each argument name to its NavArgument's type.
                LinkedHashMap arguments2 = new LinkedHashMap(MapsKt.mapCapacity(arguments.size()));
                Iterator iterator = arguments.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
                    arguments2.put(entry.getKey(), ((NavArgument) entry.getValue()).getType());
                }
                return v8.k_2.generateRouteWithArgs(this.value, arguments2);
        }
    }
}
