/*
 * Root of the positive luxury JSON, holding the items, the callback URLs and an additonalInfo
 * object, with unknown fields ignored. As a Parcelable it writes both lists element by element and
 * the info object as a nested Parcelable, and the Parcel constructor reads them back in the same
 * order.
 */
package com.norralix.android.shop.productdetails.model.positiveluxury;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PositiveLuxury implements Parcelable {

    @JsonProperty("items")
    private List<Item> items = null;

    @JsonProperty("callbackURLs")
    private List<CallbackUrl> callbackURLs = null;

    @JsonProperty("additonalInfo")
    private AdditonalInfo additonalInfo;


    public PositiveLuxury() {
    }

    public AdditonalInfo getAdditonalInfo() {
        return additonalInfo;
    }

    public List<CallbackUrl> getCallbackURLs() {
        return callbackURLs;
    }

    public List<Item> getItems() {
        return items;
    }


    public static final Creator<PositiveLuxury> CREATOR = new Creator<PositiveLuxury>() {
        public PositiveLuxury createFromParcel(Parcel in) {
            return new PositiveLuxury(in);
        }

        public PositiveLuxury[] newArray(int size) {
            return new PositiveLuxury[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order items, callbackURLs, additonalInfo must match the reads in the Parcel
        // constructor.
        dest.writeList(items);
        dest.writeList(callbackURLs);
        dest.writeParcelable(additonalInfo, flags);
    }

    public PositiveLuxury(Parcel in) {
        // Fresh lists are filled through readList, using the Item and CallbackUrl class loaders so
        // their elements can be recreated. A list written as null therefore comes back empty
        // rather than null.
        items  = new ArrayList<Item>();
        in.readList(items, Item.class.getClassLoader());

        callbackURLs  = new ArrayList<CallbackUrl>();
        in.readList(callbackURLs, CallbackUrl.class.getClassLoader());

        // A null additonalInfo written by writeParcelable is read back as null.
        additonalInfo = in.readParcelable(AdditonalInfo.class.getClassLoader());
    }
}
