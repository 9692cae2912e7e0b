/*
 * Holds a category-ID list and a list of banner images, returning the images through
 * ContentFilterStore filtering as Banner does.
 */
package com.cyrolor.framework.nnhomescreens.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerModel {

    @JsonProperty("categoryIds")
    private List<String> categoryIds = new ArrayList<>();

    @JsonProperty("images")
    private List<Banner.Image> images = new ArrayList<>();

    public BannerModel() {
    }

    public List<String> getCategoryIds() {
        return categoryIds;
    }

    public List<Banner.Image> getImages() {
        return ContentFilterStore.getInstance().filterContent(images);
    }

    /**
     * Returns this so calls can be chained; a null argument replaces the default empty list.
     */
    public BannerModel setCategoryIds(List<String> categoryIds) {
        this.categoryIds = categoryIds;
        return this;
    }

    /**
     * Takes the banner's already filtered images, which getImages filters again; a null banner
     * keeps the empty list.
     */
    public BannerModel(Banner banner) {
        if (banner != null) {
            images = banner.getImages();
        }
    }
}
