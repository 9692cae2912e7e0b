/*
 * Writes an int into a MutableIntState from a callback value. classId 1 reads an IntSize and
 * stores its width. Id 0 and every other id treat the value as a Number and store its int value.
 */
package app.ui.components;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.unit.IntSize;

public final class IntStateSetter implements Function1 {
    public final int classId;
    public final MutableIntState target;

    /**
     * The caller passes classId directly, and it decides how the value is read.
     */
    public IntStateSetter(MutableIntState target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                this.target.setIntValue(((Number) value).intValue());
                return Unit.INSTANCE;
            case 1:
                // the upper 32 bits of the packed value
                this.target.setIntValue((int) (((IntSize) value).unbox_impl() >> 32));
                return Unit.INSTANCE;
            default:
                this.target.setIntValue(((Number) value).intValue());
                return Unit.INSTANCE;
        }
    }
}
