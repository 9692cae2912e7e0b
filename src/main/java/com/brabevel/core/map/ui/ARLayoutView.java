/*
 * Frame layout that fills itself with one ARArrowView and passes each display matrix it receives
 * on to that view.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.brabevel.core.map.util.DisplayMatrixListener;

/**
 * A layout holding an {@link ARArrowView} that is drawn with the display matrix passed to
 * {@link #onMatrixChange(Matrix)}.
 */

public class ARLayoutView extends FrameLayout implements DisplayMatrixListener {

    public static final String TAG = ARLayoutView.class.getSimpleName();

    /**
     * Created and added in the constructor with MATCH_PARENT in both directions, so the arrows
     * cover this layout.
     */
    public final ARArrowView arrowView;

    public ARLayoutView(Context context) {
        this(context, null);
    }

    public ARLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ARLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        arrowView = new ARArrowView(context);
        arrowView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(arrowView);
    }

    @Override
    public void onMatrixChange(Matrix matrix) {
        // The arrow view changes this matrix in place to pivot about its bottom centre and uses it
        // at its next draw.
        arrowView.updateRotationMatrix(matrix);
    }
}
