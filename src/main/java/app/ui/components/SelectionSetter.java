/*
 * Updates a MutableState and forwards the change to a callback. The constructor's parameter order
 * decides the behaviour. With the state first, a picked category resets the state to false. With
 * the callback first, a boolean is copied into the state.
 */
package app.ui.components;

import androidx.compose.runtime.MutableState;

import com.norralix.android.shop.brands.model.BrandsAToZCategory;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SelectionSetter implements Function1 {
    // 0: category picked, otherwise: boolean toggled
    public final int classId;
    public final Function1 callback;
    public final MutableState state;

    public SelectionSetter(MutableState state, Function1 callback) {
        this.classId = 0;
        this.state = state;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                BrandsAToZCategory it = (BrandsAToZCategory) value;
                // The state is set to false before the null check, so a null category still resets
                // it but does not call the callback.
                this.state.setValue(Boolean.FALSE);
                if (it != null) {
                    this.callback.invoke(it);
                }
                return Unit.INSTANCE;
            default:
                ((Boolean) value).booleanValue();
                // The new selection is written to the state first and then passed to the listener
                // if there is one. A null listener only skips the notification.
                boolean selected = ((Boolean) value).booleanValue();
                this.state.setValue(Boolean.valueOf(selected));
                Function1 listener = this.callback;
                if (listener != null) {
                    listener.invoke(Boolean.valueOf(selected));
                }
                return Unit.INSTANCE;
        }
    }

    public SelectionSetter(Function1 callback, MutableState state) {
        this.classId = 1;
        this.callback = callback;
        this.state = state;
    }
}
