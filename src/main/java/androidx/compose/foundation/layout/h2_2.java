/*
 * Fills a Compose InspectorInfo for padding given per side: the entry is named "padding" and the
 * four stored floats are recorded as Dp under "start", "top", "end" and "bottom", then Unit is
 * returned.
 */
package androidx.compose.foundation.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.platform.InspectorInfo;

public final class h2_2 implements Function1 {
    /**
     * The fields are declared in a different order from the constructor parameters; only the
     * assignments in the constructor decide which side each field holds.
     */
    public final float e;
    public final float d;
    public final float a;
    public final float c;

    public h2_2(float start, float top, float end, float bottom) {
        this.a = start;
        this.c = top;
        this.d = end;
        this.e = bottom;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        InspectorInfo inspectorInfo = (InspectorInfo) obj;
        inspectorInfo.setName("padding");
        inspectorInfo.getProperties().set("start", Dp.box_impl(this.a));
        inspectorInfo.getProperties().set("top", Dp.box_impl(this.c));
        inspectorInfo.getProperties().set("end", Dp.box_impl(this.d));
        inspectorInfo.getProperties().set("bottom", Dp.box_impl(this.e));
        return Unit.INSTANCE;
    }
}
