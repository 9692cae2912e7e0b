/*
 * A floating action button that switches between an "on" and an "off" icon. It does this either
 * statically through bind or with an animated drawable through animate. Both static icon resource
 * ids are read from the SFFloatingButton styleable when the view is constructed.
 */
package com.norralix.android.shop.productdetails.utils;

import app.shared.core.Styleables;
import app.shared.core.ui.common.ViewUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norralix.android.R;

public class PDPFloatingActionButton extends FloatingActionButton {

    public int onIconRes;
    public int offIconRes;

    public PDPFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.SFFloatingButton);
        readAttributes(a);
        a.recycle();
    }

    public PDPFloatingActionButton(Context context) {
        super(context);

        TypedArray a = context.obtainStyledAttributes(null, Styleables.SFFloatingButton);
        readAttributes(a);
        a.recycle();
    }

    /**
     * Takes the resource ids at styleable indexes 5 (on) and 3 (off), each defaulting to 0. In the
     * layout editor it returns early, so both stay 0. Callers recycle the TypedArray right after
     * this, so it must not be kept.
     */
    public void readAttributes(TypedArray a) {
        if (isInEditMode()){
            return;
        }

        onIconRes = a.getResourceId(5, 0);
        offIconRes = a.getResourceId(3, 0);
    }

    /**
     * Hides the button, swaps in the on or off animation drawable, shows it again and starts the
     * animation. The cast assumes the drawable resource is an AnimationDrawable. If loading the
     * frames runs out of memory, the static icon from bind is used instead.
     */
    public void animate(boolean on){
        try {
            hide();
            setImageDrawable(ContextCompat.getDrawable(ViewUtils.AppContext(), on ? R.drawable.anim_wishlist_button_pdp : R.drawable.anim_wishlist_button_off_pdp));
            show();

            ((AnimationDrawable) getDrawable()).start();
        } catch(OutOfMemoryError e) {
            bind(on);
        }
    }

    /**
     * The static counterpart of animate, using the icon ids read from the attributes.
     */
    public void bind(boolean on){
        hide();
        setImageResource(on ? onIconRes : offIconRes);
        show();
    }
}
