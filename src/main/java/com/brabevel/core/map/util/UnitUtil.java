package com.brabevel.core.map.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UnitUtil
{

	// Get SDK display density representation of dp in pixels
	public static float convertDpToPixel(final float dp, final Context context) {
		//noinspection ResourceType
		return convertDpToPixel(dp, context.getResources().getDisplayMetrics().densityDpi);
	}

	// Get SDK display density representation of pixels in dp
	public static float convertPixelsToDp(final float px, final Context context) {
		//noinspection ResourceType
		return convertPixelsToDp(px, context.getResources().getDisplayMetrics().densityDpi);
	}

	/**
	 * DENSITY_DEFAULT is 160, so 10 dp at 480 dpi gives 30 px.
	 */
	public static float convertDpToPixel(final float dp, final float dpi) {
		return dp * ((dpi) / DisplayMetrics.DENSITY_DEFAULT);
	}

	/**
	 * 30 px at 480 dpi gives 10 dp; a dpi of zero gives infinity.
	 */
	public static float convertPixelsToDp(final float px, final float densityDpi) {
		return px / ((densityDpi) / DisplayMetrics.DENSITY_DEFAULT);
	}

}
