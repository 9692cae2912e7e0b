/*
 * Function object that fills a Compose InspectorInfo for symmetric padding: it names the entry
 * "padding" and records the two stored floats, boxed as Dp, under "horizontal" and "vertical",
 * then returns Unit.
 */
package androidx.compose.foundation.layout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.platform.InspectorInfo;

public final class g2_2 implements Function1 {
    public final float a;
    public final float c;

    public g2_2(float horizontal, float vertical) {
        this.a = horizontal;
        this.c = vertical;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        InspectorInfo inspectorInfo = (InspectorInfo) obj;
        inspectorInfo.setName("padding");
        // box_impl wraps the raw float into a Dp object so the property map holds an object value.
        inspectorInfo.getProperties().set("horizontal", Dp.box_impl(this.a));
        inspectorInfo.getProperties().set("vertical", Dp.box_impl(this.c));
        return Unit.INSTANCE;
    }
}
