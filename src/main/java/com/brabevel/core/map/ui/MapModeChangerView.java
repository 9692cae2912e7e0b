/*
 * A floating action button that reports each tap to a single listener and shows or hides itself
 * with the button's own animations. Only one listener is held, and setMapModeChangerListener
 * replaces any earlier one. The listener must be set before the first tap.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brabevel.core.map.interfaces.Hideable;

public class MapModeChangerView extends FloatingActionButton implements View.OnClickListener, Hideable {

	public MapModeChangerView(Context context) {
		this(context, null);
	}

	public MapModeChangerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapModeChangerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Makes the view its own click handler, so taps go to onClick below.
		setOnClickListener(this);
	}

	public interface Listener {
		void userDidTapOnMapModeView(MapModeChangerView mapModeViewer);
	}

	public Listener mapModeChangerListener;

	public void setMapModeChangerListener(Listener listener) {
		this.mapModeChangerListener = listener;
	}

	@Override
	public void onClick(View v) {
		this.mapModeChangerListener.userDidTapOnMapModeView(this);
	}

	@Override
	public void setVisibility(boolean isVisible) {
		if (isVisible) {
			show();
		} else {
			hide();
		}
	}
}
