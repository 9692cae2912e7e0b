/*
 * A vertical level picker with a "+" button, a LevelSelectorButton showing the current level
 * number, and a "-" button, all built from the map manager's level list. levelIndex is the shared
 * position in that list: the plus and minus handlers move it by one within bounds, report the new
 * level to the controller and relabel the middle button, while setCurrentLevel jumps straight to a
 * given level. The view registers as a map-manager listener when constructed and rebuilds itself
 * on the UI thread after each map update, so destroy must be called to unregister it.
 * setController must run before any click, update or setCurrentLevel, since each of these calls
 * the controller.
 */
package com.brabevel.core.map.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.brabevel.core.R;
import com.brabevel.core.dataaccess.models.DataType;
import com.brabevel.core.management.MapManager;
import com.brabevel.core.management.Pointr;
import com.brabevel.core.management.PointrBase;
import com.brabevel.core.management.interfaces.Advertiser;
import com.brabevel.core.management.models.Facility;
import com.brabevel.core.management.models.Venue;
import com.brabevel.core.map.interfaces.Hideable;
import com.brabevel.core.map.util.UnitUtil;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.util.ArrayList;
import java.util.List;

public class LevelScrollView extends LinearLayout implements View.OnClickListener, Hideable, MapManager.Listener {

	public static final String TAG = LevelScrollView.class.getSimpleName();

	public interface Listener {

		void onUserPickedLevel(LevelScrollView detector, int level);

		Activity getActivity();

	}

	public int gray, dp4;

	public MapManager mapManager;

	/**
	 * A position in the manager's level list, not a level number; with levels [-1, 0, 2], index 0
	 * means level -1 and index 2 means level 2.
	 */
	public int levelIndex = 0;

	/**
	 * Created by populatePicker; it stays null until a list with at least two levels has been
	 * seen.
	 */
	public LevelSelectorButton levelButton;

	public Listener controller;

	/**
	 * Set true only when populatePicker finds two or more levels.
	 */
	public boolean shouldBeVisible = false;

	public LevelScrollView(Context context) {
		this(context, null);
	}

	public LevelScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LevelScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		Resources r = getResources();

		dp4 = (int) UnitUtil.convertDpToPixel(4.0F, getResources().getDisplayMetrics().densityDpi);

		gray = r.getColor(R.color.transparent_semi_gray);

		setBackground(r.getDrawable(R.drawable.bg_rounded_white));
		setOrientation(LinearLayout.VERTICAL);

		mapManager = Pointr.getPointr().getMapManager();
		if (mapManager != null) {
			mapManager.addListener(this);
		}

		// Builds the buttons at once; if there is no manager or it has fewer than two levels, the
		// view is hidden instead.
		populatePicker();
	}

	/**
	 * Linear search that returns the first position holding level, or -1 when the level is absent
	 * or there is no manager. With levels [0, 1, 3], level 3 gives 2 and level 2 gives -1.
	 */
	private int findIndexOfLevel(int level) {
		int retVal = -1;
		MapManager mapManager = Pointr.getPointr().getMapManager();

		List<Integer> levelList = new ArrayList<Integer>(0);
		if (mapManager != null) {
			levelList = mapManager.getLevelList();
		}

		for (int i = 0; i < levelList.size(); ++i) {
			// The Integer is unboxed here, so the values are compared numerically rather than by
			// reference.
			if (levelList.get(i) == level) {
				retVal = i;
				break;
			}
		}

		return retVal;
	}

	/**
	 * levelIndex changes at once on the calling thread, but the relabel and the controller
	 * notification are posted to the UI thread of the controller's activity.
	 */
	public void setCurrentLevel(final int level) {
		if (findIndexOfLevel(level) != -1) {
			levelIndex = findIndexOfLevel(level);

			controller.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activateButtonForLevel(level);
				}
			});

		} else {
			Plog.e("Cannot set level, it is either not stored in storage, not available yet or invalid");
		}
	}

	/**
	 * Does nothing before populatePicker has created levelButton; otherwise it relabels the
	 * button, reports the level to the controller as if the user had picked it, and marks it
	 * active.
	 */
	public void activateButtonForLevel(int level) {

		if (levelButton != null) {
			levelButton.setLevel(level);
			controller.onUserPickedLevel(this, level);
			levelButton.setActive(true);
		}
	}

	public void setController(Listener controller) {
		this.controller = controller;
	}

	private void populatePicker() {

		List<Integer> levelList = new ArrayList<Integer>(0);
		if (mapManager != null) {
			levelList = mapManager.getLevelList();
		}

		// With fewer than two levels, including the case of no manager, stepping has no meaning,
		// so the picker stays hidden.
		if (levelList.size() <= 1) {
			setVisibility(GONE);
			Plog.i("Won't populate level picker - need at least 2 floors (we've got " + levelList.size() + ")");
			shouldBeVisible = false;
			return;
		}

		// Clears the buttons of any earlier build, so a rebuild after a map update does not stack
		// duplicates.
		removeAllViews();

		shouldBeVisible = true;

		//The plus (+) button (to increment levels)
		LevelChangerButton increment = new LevelChangerButton(getContext());
		increment.setIncrementOrDecrement(LevelChangerButton.LevelChangerStyle.INCREMENT);

		increment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PointrBase pointr = Pointr.getPointr();
				if (pointr == null) {
					Plog.w("Cannot access pointr, won't do anything");
					return;
				}
				MapManager mapManager = pointr.getMapManager();
				// The level list is read again on every click rather than taken from build time,
				// so it reflects maps updated since then.
				List<Integer> levelList = new ArrayList<Integer>(0);
				if (mapManager != null) {
					levelList = mapManager.getLevelList();
				}

				if (levelList.size() <= 1) {
					Plog.w("Cannot increment level, there is only one level.");
					return;
				}

				// Upper bound: with 3 levels and levelIndex 2, 2 + 1 > 2, so the click is ignored.
				if (levelIndex + 1 > levelList.size() - 1) {
					Plog.w("Cannot increment level, already at highest possible level");
					return;
				}
				
				levelIndex++;
				final int level = levelList.get(levelIndex);
				controller.onUserPickedLevel(LevelScrollView.this, level);
				levelButton.setLevel(level);
			}
		});

		addView(increment);

		// A levelIndex kept from before an update can exceed a shorter list. Example: index 3 with
		// 2 levels is moved back to the last index.
		if (levelIndex > levelList.size() - 1) {
			levelIndex = levelList.size() - 1;
		}

		levelButton = new LevelSelectorButton(getContext());
		// The size check and the clamp above make levelIndex a valid position here.
		levelButton.setLevel(levelList.get(levelIndex));
		levelButton.setActive(true);

		addView(levelButton);

		LevelChangerButton decrement = new LevelChangerButton(getContext());
		decrement.setIncrementOrDecrement(LevelChangerButton.LevelChangerStyle.DECREMENT);

		decrement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PointrBase pointr = Pointr.getPointr();
				if (pointr == null) {
					Plog.w("Cannot access pointr, won't do anything");
					return;
				}
				MapManager mapManager = pointr.getMapManager();
				List<Integer> levelList = new ArrayList<Integer>(0);
				if (mapManager != null) {
					levelList = mapManager.getLevelList();
				}
				if (levelList.size() <= 1) {
					Plog.w("Cannot increment level, there is only one level.");
					return;
				}

				// Lower bound: at index 0 the click is ignored, so levelIndex never goes negative.
				if (levelIndex - 1 < 0) {
					Plog.w("Cannot decrement level, already at minimum level");
					return;
				}
				
				levelIndex--;
				final int level = levelList.get(levelIndex);
				controller.onUserPickedLevel(LevelScrollView.this, level);
				levelButton.setLevel(level);
			}
		});

		addView(decrement);

		//Can now be made visible
		setVisibility(VISIBLE);
	}

	/**
	 * Only LevelSelectorButton children are reset; the instanceof check skips the +/-
	 * LevelChangerButtons.
	 */
	private void deactivateButtons() {

		LevelSelectorButton lb = null;
		for (int i = 0; i < getChildCount(); ++i) {
			View v = getChildAt(i);
			if (v instanceof LevelSelectorButton) {
				lb = (LevelSelectorButton) v;
				lb.setActive(false);
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Expects v to be a LevelSelectorButton; the controller hears the level before the
		// highlight moves to that button.
		LevelSelectorButton ob = (LevelSelectorButton) v;
		controller.onUserPickedLevel(this, ob.getLevel());
		deactivateButtons();
		ob.setActive(true);

	}

	/**
	 * Unregisters from the map manager, so map updates no longer reach this view.
	 */
	public void destroy() {
		Advertiser mapManager = Pointr.getPointr().getMapManager();
		if (mapManager != null) {
			mapManager.removeListener(this);
		}
	}

	@Override
	public void onMapsUpdated() {
		// The rebuild changes child views, so it is posted to the UI thread of the controller's
		// activity.
		controller.getActivity().runOnUiThread(() -> populatePicker());
	}

	@Override
	public void onMapsUpdated(Venue venue, Facility facility, int levelCount, DataType dataType) {
		// The venue, facility, count and data type are not used; any update rebuilds from the
		// manager's current list.
		onMapsUpdated();
	}

	@Override
	public void setVisibility(boolean isVisible) {
		// Maps the boolean to VISIBLE or GONE, so a hidden picker takes no layout space.
		setVisibility(isVisible ? VISIBLE : GONE);
	}

	public boolean getShouldBeVisible() {
		return this.shouldBeVisible;
	}

}
