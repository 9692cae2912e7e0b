/*
 * A floating action button with a crosshair icon that passes each tap on to every registered
 * Listener. The listener set is created on the first addListener and set back to null when the
 * last listener is removed, which is why onClick and removeListener check it for null. The
 * detectable flag is only stored and returned here.
 */
package com.brabevel.core.map.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brabevel.core.R;
import com.brabevel.core.map.interfaces.Hideable;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class LocateMeButton extends FloatingActionButton implements View.OnClickListener, Hideable {

	public interface Listener {
		
		void onLocatorClicked();

	}

	/**
	 * Copy-on-write, so a listener may add or remove listeners from inside onLocatorClicked
	 * without disturbing the loop over the set.
	 */
	public Set<Listener> listeners;
	/**
	 * Defaults to true and changes only through detectPositionOnScreen.
	 */
	public boolean detectable = true;

	public LocateMeButton(Context context) {
		this(context, null);
	}

	public LocateMeButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LocateMeButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		setImageResource(R.drawable.ic_crosshair);

		setOnClickListener(this);
	}
	
	public void addListener(Listener listener) {
		if (listeners == null) {
			listeners = new CopyOnWriteArraySet<Listener>();
		}

		listeners.add(listener);
	}
	
	public boolean isDetectable() {
		return detectable;
	}

	public void detectPositionOnScreen(boolean yes) {
		detectable = yes;
	}

	@Override
	public void onClick(View v) {
		if (listeners != null) {
			for (Listener listener : listeners) {
				listener.onLocatorClicked();
			}
		}
	}

	public void removeListener(Listener listener) {
		if (listeners != null) {
			listeners.remove(listener);
			// Dropping the empty set lets the next addListener create a new one.
			if (listeners.size() == 0) {
				listeners = null;
			}
		}
	}

	@Override
	public void setVisibility(boolean isVisible) {
		// Uses the floating action button's animated show and hide rather than a plain visibility
		// flag.
		if (isVisible) {
			show();
		} else {
			hide();
		}
	}
}
