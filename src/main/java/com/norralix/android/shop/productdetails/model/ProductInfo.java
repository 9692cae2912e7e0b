/*
 * A Parcelable, Jackson-mapped product info that holds an image, a single variant and a list of
 * variants, written to and read from a Parcel in that fixed order.
 */
package com.norralix.android.shop.productdetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductInfo implements Parcelable {

    @JsonProperty("image")
    public Image image;
    @JsonProperty("variant")
    public Variant variant;
    /**
     * Starts as an empty list, so an object built from JSON with no variants key still returns a
     * list rather than null.
     */
    @JsonProperty("variants")
    public List<Variant> variants =  new ArrayList<>();

    public ProductInfo() { }

    public Image getImage() {
        return image;
    }

    public Variant getVariant() {
        return variant;
    }

    public List<Variant> getVariants() {
        return variants;
    }


    @Override public int describeContents() {

        return 0;
    }

    /**
     * The write order (image, variant, variants) must match the read order in the Parcel
     * constructor. Changing one side alone misaligns every field after the change.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {

        dest.writeParcelable(image, flags);

        dest.writeParcelable(variant, flags);

        dest.writeTypedList(variants);
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override public ProductInfo createFromParcel(Parcel source) {

            return new ProductInfo(source);
        }

        @Override public ProductInfo[] newArray(int size) {

            return new ProductInfo[size];
        }
    };

    public ProductInfo(Parcel in) {
        image = in.readParcelable(Image.class.getClassLoader());

        variant = in.readParcelable(Variant.class.getClassLoader());

        // createTypedArrayList rebuilds the list with Variant.CREATOR; a list written as null
        // reads back as null.
        variants = in.createTypedArrayList(Variant.CREATOR);

    }

}
