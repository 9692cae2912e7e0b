/*
 * Writes a fixed boolean into shared state when invoked: type 0 writes false and any other type
 * writes true, so two instances over the same state can switch it off and on.
 */
package rewards.composable;

import app.compose2.MotionFrameOfReference;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class BooleanSetter implements Function0 {
    public final int type;
    public final MotionFrameOfReference state;

    public BooleanSetter(MotionFrameOfReference state, int type) {
        this.type = type;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
