/*
 * A product-details entry for a collection that adds image lookup and variant selection on top of
 * ProductDetails. getImageID prefers the selected colour's image, then the product info's image,
 * and otherwise returns null. Selecting a colour also selects a variant from it. updateVariants
 * picks a variant from the product info or, failing that, selects the first colour, which in turn
 * picks that colour's variant. Parcelling adds no fields of its own.
 */
package com.norralix.android.shop.productdetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import v.u.p;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionItem extends ProductDetails implements Parcelable {

    public static final String SEPARATOR = " - ";

    public CollectionItem() { }

    /**
     * Return the ID of the image for this product - will be null if no related image can be found
     */
    public String getImageID() {
        if (getSelectedColor() != null && getSelectedColor().getImage() != null) {
            return getSelectedColor().getImage().getImageCode();
        } else if (getProductInfo() != null && getProductInfo().getImage() != null) {
            return getProductInfo().getImage().getImageCode();
        } else {
            return null;
        }
    }

    /**
     * The colour is read back through getSelectedColor() right after the super call, so that
     * getter must return non-null here. If the colour has no variant and p.isEmpty does not pass
     * its variant list, the selected variant is left unchanged.
     */
    @Override public void setSelectedColor(Colour selectedColor) {
        super.setSelectedColor(selectedColor);

        // Selected colour has a variant property - attempt to use this first
        if (getSelectedColor().getVariant() != null) {
            setSelectedVariant(getSelectedColor().getVariant());

        } else if (!p.isEmpty(getSelectedColor().getVariants())) { // Failing that, use the first variant
            setSelectedVariant(getSelectedColor().getVariants().get(0));
        }
    }

    /**
     * Product info takes priority. When it is present but has neither a variant nor a usable
     * variant list, nothing changes and the colours are not consulted. Only a null product info
     * leads to the first colour being selected through setSelectedColor.
     */
    public void updateVariants() {
        if (getProductInfo() != null) {
            if (getProductInfo().getVariant() != null) {
                setSelectedVariant(getProductInfo().getVariant());
            } else if (!p.isEmpty(getProductInfo().getVariants())) {
                setSelectedVariant(getProductInfo().getVariants().get(0));
            }
        } else if (!p.isEmpty(getColours())) {
            setSelectedColor(getColours().get(0));
        }
    }

    public static final Creator<CollectionItem> CREATOR = new Creator<CollectionItem>() {
        public CollectionItem createFromParcel(Parcel in) {
            return new CollectionItem(in);
        }

        public CollectionItem[] newArray(int size) {
            return new CollectionItem[size];
        }
    };


    @Override public int describeContents() {

        return 0;
    }

    /**
     * Only what the parent writes is written here. The Parcel constructor reads it back through
     * super(in), so both sides stay in step as long as this class adds no fields.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);
    }

    public CollectionItem(Parcel in) {
        super(in);
    }
}
