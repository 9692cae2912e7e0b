/*
 * Defers one call that carries an int. Kind 0 sets a MaterialButton's icon size to value, and any
 * other kind passes value to a font callback's onFontRetrievalFailed. The target must match the
 * kind, or the cast in run throws ClassCastException.
 */
package app.dispatch2;

import com.google.android.material.button.MaterialButton;

import fonts.FontResources;

// Runs one of two bound actions, chosen by kind, with an int value.
public final class ValueRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int value;

    /**
     * The arguments come in the order target, value, kind, which differs from the field order.
     */
    public ValueRunnable(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MaterialButton materialButton = (MaterialButton) this.target;
                int[] iconStates = MaterialButton.T0;
                materialButton.setIconSize(this.value);
                return;
            default:
                ((FontResources.FontResultCallback) this.target).onFontRetrievalFailed(this.value);
                return;
        }
    }
}
