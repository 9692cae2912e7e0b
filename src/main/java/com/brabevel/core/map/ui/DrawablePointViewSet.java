/*
 * Keeps a thread-safe set of DrawablePointView objects and finds them by their drawable or by that
 * drawable's identifier. Both lookups walk the set, skip views whose drawable is null, and return
 * the first match or null. getAllDrawableViews hands out a fresh list, so callers can iterate it
 * or change it without touching the live set.
 */
package com.brabevel.core.map.ui;

import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class DrawablePointViewSet {

	public static final String TAG = DrawablePointViewSet.class.getSimpleName();

	/**
	 * Copy-on-write, so a lookup iterates a snapshot and never throws if views are added or
	 * removed during it; adding an equal view twice keeps one entry.
	 */
	public CopyOnWriteArraySet<DrawablePointView> drawablePointViewSet;

	public DrawablePointViewSet() {
		this.drawablePointViewSet = new CopyOnWriteArraySet<>();
	}

	public void add(DrawablePointView drawablePointView) {
		drawablePointViewSet.add(drawablePointView);
	}

	public List<DrawablePointView> getAllDrawableViews() {
		return new ArrayList<>(drawablePointViewSet);
	}

	public void remove(DrawablePointView drawablePointView) {
		drawablePointViewSet.remove(drawablePointView);
	}

	public DrawablePointView visibleDrawablePointViewForDrawable(MapDrawable mapDrawable) {

		for (DrawablePointView drawablePointView : drawablePointViewSet) {
			if (drawablePointView.getDrawable() == null) {
				Plog.v("no drawable for the view.");
				continue;
			}

			// Matches with equals on the drawable, not by identity.
			if (drawablePointView.getDrawable().equals(mapDrawable)) {
				return drawablePointView;
			}
		}

		return null;

	}

	public DrawablePointView visibleDrawablePointViewForIdentifier(String calloutIdentifier) {
		for (DrawablePointView drawablePointView : drawablePointViewSet) {
			if (drawablePointView.getDrawable() == null) {
				Plog.v("no drawable for the view.");
				continue;
			}

			// calloutIdentifier must be non-null, because equals is called on it.
			if (calloutIdentifier.equals(drawablePointView.getDrawable().getIdentifier())) {
				return drawablePointView;
			}
		}

		return null;
	}
}
