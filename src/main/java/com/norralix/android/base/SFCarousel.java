/*
 * Supplies the settings that the inherited image carousel uses to build product detail image URLs:
 * a base URL from settings, the placeholder tokens inside it, and the values to put in their
 * place.
 */
package com.norralix.android.base;

import com.cyrolor.framework.nnviews.imaging.NNImageCarousel;

import settings.NNSettings;
import app.mapping.SettingsManager;

import java.util.HashMap;
import java.util.Map;

/**
 * An image carousel that loads product detail images.
 */
public class SFCarousel extends NNImageCarousel {

    @Override public int getImageLoadPlaceholder() {
        return 0;
    }

    @Override public int getImageErrorPlaceholder() {
        return 0;
    }

    @Override public String getBaseImageUrl() {
        return NNSettings.url("ProductDetailImageURL");
    }

    @Override public String getHeightReplacementString() {
        return null;
    }

    @Override public String getImageIdReplacementString() {
        return "{IMAGEID}";
    }

    @Override public String getWidthReplacementString() {
        return "{WIDTH}";
    }

    /**
     * Only the width token gets a value, half the screen width in pixels; for example, a 1080px
     * screen maps "{WIDTH}" to "540".
     */
    @Override public Map<String, String> getReplacements(){
        final HashMap<String, String> replacements = new HashMap<>();
        replacements.put(getWidthReplacementString(), String.valueOf(SettingsManager.getInstance().getScreenWidth() / 2));
        return replacements;
    }
}
