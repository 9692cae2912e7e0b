package app.ui;

import android.widget.Checkable;

/**
 * A Checkable that dispatches its onCheckedChanged events to an internal OnCheckedChangeListener.
 *
 * @param <T> checkable view type
 */
public interface MaterialCheckable<T extends MaterialCheckable<T>> extends Checkable {

    public interface InternalCheckedListener<C> {

    }

    /** Sets an internal OnCheckedChangeListener */
    void setInternalOnCheckedChangeListener(InternalCheckedListener<T> listener);

    /**
     * Views already provide getId(), so a view implementing this interface needs no extra method.
     */
    int getId();
}
