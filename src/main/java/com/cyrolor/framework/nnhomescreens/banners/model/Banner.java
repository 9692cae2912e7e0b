/*
 * Models a home-screen banner read by Jackson, whose nested Image entries also act as
 * FilterableContent: each Image setter stores its value in the field and, under a capitalised key,
 * in the inherited filterValues map. The setOld* methods take the capitalised JSON keys and route
 * them through those same setters, so filter values are recorded whichever spelling arrives. Every
 * read of a banner's images goes through the ContentFilterStore singleton, while the field keeps
 * what was set. The list constructor merges several banners, drawing images through that filtering
 * getter, deduplicating them by Img and ordering them by ascending priority.
 */
package com.cyrolor.framework.nnhomescreens.banners.model;

import android.text.TextUtils;

import app.core.CollectionUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.ContentFilterStore;
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Banner implements Serializable {
    private static final long serialVersionUID = 12345L;

    @JsonProperty("Width")
    private String width;
    /**
     * These three have no field annotation; Jackson reaches them through the annotated getters and
     * setters below, under the keys DotColour, Height and ID.
     */
    private String dotColour,height,ID;
    /**
     * Unfiltered list as set or merged; getImages applies the content filter on every read.
     */
    private List<Image> images;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Image extends FilterableContent implements Serializable {
        private static final long serialVersionUID = 123456L;

        @JsonProperty("Priority")
        private int priority;

        @JsonProperty("Img")
        private String img;

        @JsonProperty("Height")
        private int height;

        @JsonProperty("Action")
        private String action;

        @JsonProperty("imageURL")
        private String imageUrl;

        @JsonProperty("StartTime")
        private String startTime;

        @JsonProperty("EndTime")
        private String endTime;

        @JsonIgnore
        public int getPriority() {
            return priority;
        }

        @JsonIgnore
        public String getImg() {
            return img;
        }

        @JsonIgnore
        public int getHeight() {
            return height;
        }

        @JsonIgnore
        public String getAction() {
            return action;
        }

        @JsonIgnore
        public String getImageUrl() {
            return imageUrl;
        }

        @JsonIgnore
        public String getStartTime() {
            return startTime;
        }

        @JsonIgnore
        public String getEndTime() {
            return endTime;
        }

        /**
         * Delegates to setPriority so a value read under this key is also entered into
         * filterValues, not only stored in the field.
         */
        @JsonProperty("Priority")
        public void setOldPriority(int old_priority) {
           setPriority(old_priority);
        }

        @JsonProperty("Image")
        public void setOldImage(String old_img) {
             setImg(old_img);
        }

        @JsonProperty("Height")
        public void setOldHeight(int old_height) {
            setHeight(old_height);
        }

        @JsonProperty("Action")
        public void setOldAction(String old_action) {
           setAction(old_action);
        }

        @JsonProperty("ImageURL")
        public void setOldImageURL(String old_imageUrl) {
         setImageUrl(old_imageUrl);
        }

        @JsonProperty("StartTime")
        public void setOldStartTime(String old_startTime) {
            setStartTime(old_startTime);
        }

        @JsonProperty("EndTime")
        public void setOldEndTime(String old_endTime) {
            setEndTime(old_endTime);
        }

        /** Records this image's value for a filter key in FilterableContent.filterValues. */
        private void addFilterValue(String key, Object value) {
            filterValues.put(key, value);
        }

        @JsonProperty("priority")
        public void setPriority(int priority) {
            // The filter value is recorded before the field, so after any setter filterValues
            // holds the same value as the field under the capitalised key, whatever JSON key
            // supplied it.
            addFilterValue("Priority", priority);
            this.priority = priority;
        }

        @JsonProperty("image")
        public void setImg(String img) {
            addFilterValue("Image", img);
            this.img = img;
        }

        @JsonProperty("height")
        public void setHeight(int height) {
            addFilterValue("Height", height);
            this.height = height;
        }

        @JsonProperty("action")
        public void setAction(String action) {
            addFilterValue("Action", action);
            this.action = action;
        }

        @JsonProperty("imageURL")
        public void setImageUrl(String imageUrl) {
            addFilterValue("ImageURL", imageUrl);
            this.imageUrl = imageUrl;
        }

        @JsonProperty("startTime")
        public void setStartTime(String startTime) {
            addFilterValue("StartTime", startTime);
            this.startTime = startTime;
        }

        @JsonProperty("endTime")
        public void setEndTime(String endTime) {
            addFilterValue("EndTime", endTime);
            this.endTime = endTime;
        }
    }

    /**
     * Jackson needs this no-argument constructor because declaring the merging constructor removes
     * Java's implicit one.
     */
    public Banner() {

    }

    @JsonProperty("DotColour")
    public String getDotColour() {
        return dotColour;
    }

    @JsonProperty("Height")
    public String getHeight() {
        return height;
    }

    @JsonProperty("ID")
    public String getID() {
        return ID;
    }

    @JsonProperty("Images")
    public List<Image> getImages() {
        // Filters the stored list on each call, so callers, Jackson serialisation through this
        // getter and the merge constructor all see filtered images rather than the raw field.
        return ContentFilterStore.getInstance().filterContent(images);
    }

    @JsonProperty("Width")
    public String getWidth() {
        return width;
    }

    @JsonProperty("DotColour")
    public void setDotColour(String dotColour) {
        this.dotColour = dotColour;
    }

    @JsonProperty("Height")
    public void setHeight(String height) {
        this.height = height;
    }

    @JsonProperty("ID")
    public void setID(String ID) {
        this.ID = ID;
    }

    @JsonProperty("Images")
    public void setImages(List<Image> images) {
        this.images = images;
    }

    @JsonProperty("Width")
    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Orders images by ascending priority, so priority 1 sorts before 5; equal priorities compare
     * as 0 and keep their insertion order under the stable Collections.sort used below.
     */
    public static class ImagePriorityComparator implements Comparator<Image> {
        @Override
        public int compare(Image i1, Image i2) {
            double p1 = i1.getPriority();
            double p2 = i2.getPriority();
             if (p1 < p2) {
                 return -1;
             } else if (p1 > p2) {
                 return 1;
             } return 0;
        }
    }

    // Merges the banners that have images into one, skipping images with an already seen name.
    public Banner(List<Banner> banners) {
        // A null or empty list returns here, leaving every field null; past this point every field
        // ends non-null even if no banner qualifies.
        if (CollectionUtils.isEmpty(banners)) return;
        ArrayList<Banner> bannersWithImages = new ArrayList<>();
        // Null banners, and banners whose filtered images are empty, are dropped before any field
        // is taken from them.
        for (Banner banner : banners) {
            if (banner != null) {
                if (!CollectionUtils.isEmpty(banner.getImages())) {
                    bannersWithImages.add(banner);
                }
            }
        }

        // dotColour and height come from the first qualifying banner with a non-empty value, and
        // stay empty strings if none has one.
        dotColour = "";
        for (Banner b : bannersWithImages) {
            if (!TextUtils.isEmpty(b.dotColour)) {
                this.dotColour = b.getDotColour(); break;
            }
        }

        height = "";
        for (Banner b : bannersWithImages) {
            if (!TextUtils.isEmpty(b.height)) {
                this.height = b.getHeight();
                break;
            }
        }

        // Each non-empty ID is appended with a trailing underscore, so IDs A and B give A_B_.
        ID = "";
        for (Banner b : bannersWithImages) {
            if (!TextUtils.isEmpty(b.getID())) {
                this.ID = this.ID.concat(b.getID().concat("_"));
            }
        }

        // Images are compared by Img only: the first occurrence wins even if a later one has
        // another priority, and an image whose Img is null never matches, so it is always added.
        // Example: banner one with x (priority 2) and y (priority 1), banner two with x (priority
        // 3) gives x(2), y(1), sorted to y, x.
        images = new ArrayList<>();
        for (Banner b : bannersWithImages) {
            for (Image image : b.getImages()) {
                boolean add = true;

                for (Image i : images) {
                    if (image.getImg() != null && image.getImg().equals(i.getImg())) {
                        add = false;
                        break;
                    }
                }

                if (add) {
                    images.add(image);
                }
            }
        }


        // Sorting comes after deduplication, so which duplicate survives depends on banner order,
        // not priority.
        Collections.sort(images, new ImagePriorityComparator());
    }
}
