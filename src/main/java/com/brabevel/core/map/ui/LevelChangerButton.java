/*
 * A square, transparent button that shows "+" or "-" for stepping between map levels. Its text is
 * blue when active and dark gray otherwise. The label is set after construction through
 * setIncrementOrDecrement, and until then the button has no text.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;

public class LevelChangerButton extends Button {

	public final int semiGray;
	public final int semiBlue;
	public LevelChangerStyle style;

	public enum LevelChangerStyle {
		INCREMENT,
		DECREMENT
	}

	public LevelChangerButton(Context context) {
		this(context, null);
	}

	public LevelChangerButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.borderlessButtonStyle);
	}

	public LevelChangerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 40 dp converted to pixels for this display and used for both width and height, so the
		// button is square; the LinearLayout params assume a LinearLayout parent.
		int width = (int) UnitUtil.convertDpToPixel(40.0F, getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		setLayoutParams(params);

		Resources r = getResources();
		semiGray = r.getColor(R.color.dark_gray);
		semiBlue = r.getColor(R.color.blue);

		setBackgroundColor(r.getColor(android.R.color.transparent));

		// Starts inactive, so the text is gray until setActive(true) is called.
		setActive(false);

	}

	public void setActive(boolean active) {
		int textColor = active ? semiBlue : semiGray;

		setTextColor(textColor);
	}

	public void setIncrementOrDecrement(LevelChangerStyle mStyle) {
		this.style = mStyle;

		if (style == LevelChangerStyle.INCREMENT) {
			setText("+");
		} else if (style == LevelChangerStyle.DECREMENT) {
			setText("-");
		}
	}
}
