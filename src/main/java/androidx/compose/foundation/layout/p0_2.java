/*
 * Function1 with two behaviours chosen by kind, both working on a shared ObjectRef. Kind 0 stores
 * the passed Placeable into the ref and returns Unit. Any other kind treats the argument as a key
 * and returns a Boolean based on the Bundle currently held in that same ref.
 */
package androidx.compose.foundation.layout;

import android.os.Bundle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class p0_2 implements Function1 {
    public final int a;
    public final ObjectRef c;

    public p0_2(int kind, ObjectRef objectRef) {
        this.a = kind;
        this.c = objectRef;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.a;
        ObjectRef objectRef = this.c;
        switch (kind) {
            case 0:
                androidx.compose.ui.layout.Placeable value = (androidx.compose.ui.layout.Placeable) obj;
                objectRef.element = value;
                return Unit.INSTANCE;
            default:
                String str = (String) obj;
                int initFlag = r8.r0_2.d;
                // A null key throws here before the Bundle is read.
                Intrinsics.checkNotNullParameter(str, "key");
                Bundle bundle = (Bundle) objectRef.element;
                // True when no Bundle has been stored yet or when the m9.b_2 contains check fails
                // for the key; e.g. a null element yields true for every key.
                return Boolean.valueOf(bundle == null || !m9.b_2.contains_impl(m9.b_2.constructor_impl(bundle), str));
        }
    }
}
