/*
 * Exposes Clock.getTimestampMilliseconds as a zero-argument Function0<Long>, so code taking such a
 * function reads the current time through the shared INSTANCE.
 */
package app.network2;

import data.store.Clock;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function0;

public final class TimestampFunction extends FunctionReferenceImpl implements Function0<Long> {
    /**
     * Reference metadata: arity 0, owner Clock, and the method's name and signature returning
     * long.
     */
    public static final TimestampFunction INSTANCE = new TimestampFunction(0, Clock.class, "getTimestampMilliseconds", "getTimestampMilliseconds()J", 1);

    public TimestampFunction(int n, Class clazz, String string, String string2, int n2) {
        super(n, clazz, string, string2, n2);
    }

    @Override
    public final Long invoke() {
        return Clock.getTimestampMilliseconds();
    }
}
