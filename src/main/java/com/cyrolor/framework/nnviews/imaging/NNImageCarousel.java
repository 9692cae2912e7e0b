package com.cyrolor.framework.nnviews.imaging;

import android.text.TextUtils;
import android.view.View;

import com.cyrolor.framework.nnviews.ui.NNCarousel;

import java.util.Map;

/** NNImageCarousel is the entry point for carousel for image views, derived from NNCarousel */

public abstract class NNImageCarousel extends NNCarousel {

    /**
     * With scaleType 2, maxHeight is reset on each measure. Otherwise the largest size is kept
     * across passes, so the carousel only grows.
     */
    public int scaleType;
    public int maxHeight;
    public int maxWidth;

    /** getReplacements return the Map of replacements that describe the placeholders in the BaseImageName */

    public abstract Map<String, String> getReplacements();

    /** getBaseImageUrl returns the base image name - data is populated into it from the other accessors */

    public abstract String getBaseImageUrl();

    /**
     * Subclasses supply the placeholder tokens and the drawable ids used while loading and on
     * error.
     */
    public abstract String getImageIdReplacementString();

    public abstract String getWidthReplacementString();

    public abstract String getHeightReplacementString();

    public abstract int getImageLoadPlaceholder();

    public abstract int getImageErrorPlaceholder();

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Does nothing here, so clicks are not wired up unless a subclass overrides this.
     */
    public void setOnClick(View.OnClickListener onClickListener) {

        // No-op

    }

    // Mark: Private Functions

    private String getImageUrlWithDefaultReplacements() {
        // A null map returns the base URL unchanged. Entries with empty keys are skipped.
        if (getReplacements() == null) return getBaseImageUrl();

        String toReturn = getBaseImageUrl();
        for (Map.Entry<String, String> element : getReplacements().entrySet()) {

            if (TextUtils.isEmpty(element.getKey())) continue;
            if (element.getKey().equalsIgnoreCase(getWidthReplacementString()) && !TextUtils.isEmpty(null)) {
                toReturn = toReturn.replace(element.getKey(), null);
            }
            else if (element.getKey().equalsIgnoreCase(getHeightReplacementString()) && !TextUtils.isEmpty(null)) {
                toReturn = toReturn.replace(element.getKey(), null);
            }
            else toReturn = toReturn.replace(element.getKey(), element.getValue());
        }
        return toReturn;
    }

    private String getImageUrlWithCustomSize() {
        return getBaseImageUrl();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ensure NNCarousel sizes to the largest child

        // Scale type 2 re-measures the height from scratch each pass
        if (scaleType == 2) maxHeight = 0;

        // Each child is measured with an unspecified height so it reports its natural height.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            int w = child.getMeasuredWidth();

            // The width comes from the tallest child, not the widest. On a tie the earlier child
            // wins.
            if (h > maxHeight) {
                maxHeight = h;
                maxWidth = w;
            }
        }

        // The carousel is then given exactly the tallest child's height and that child's width.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
