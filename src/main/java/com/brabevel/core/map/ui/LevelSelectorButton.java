/*
 * A square, transparent button that shows a level number and keeps it in a field. Its text is blue
 * when active and dark gray otherwise. LevelScrollView uses it as the middle cell of its picker
 * and reads the number back through getLevel when the button is clicked.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brabevel.core.R;
import com.brabevel.core.map.util.UnitUtil;

public class LevelSelectorButton extends Button {

	public final int semiGray;
	public final int semiBlue;
	public int level;

	public LevelSelectorButton(Context context) {
		this(context, null);
	}

	public LevelSelectorButton(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.borderlessButtonStyle);
	}

	public LevelSelectorButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 40 dp in pixels for both sides, which makes the button square inside a LinearLayout
		// parent.
		int width = (int) UnitUtil.convertDpToPixel(40.0F, getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		setLayoutParams(params);

		Resources r = getResources();
		semiGray = r.getColor(R.color.dark_gray);
		semiBlue = r.getColor(R.color.blue);

		setBackgroundColor(r.getColor(android.R.color.transparent));

		// Begins in the inactive gray state.
		setActive(false);

	}

	public void setActive(boolean active) {
		int textColor = active ? semiBlue : semiGray;

		setTextColor(textColor);
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Keeps the stored number and the label in step; the label is the plain decimal form, so -1
	 * shows as "-1".
	 */
	public void setLevel(int mLevel) {
		this.level = mLevel;
		setText(String.valueOf(mLevel));
	}

}
