/*
 * Title and code pair that Jackson reads from JSON with unknown fields ignored; PositiveLuxury
 * holds it under the additonalInfo key and carries it through Parcels as a nested Parcelable.
 */
package com.norralix.android.shop.productdetails.model.positiveluxury;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditonalInfo implements Parcelable {

    @JsonProperty("title")
    private String title;

    @JsonProperty("code")
    private String code;

    /**
     * Used by Jackson when deserializing.
     */
    public AdditonalInfo() {
    }

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<AdditonalInfo> CREATOR = new Creator<AdditonalInfo>() {
        public AdditonalInfo createFromParcel(Parcel in) {
            return new AdditonalInfo(in);
        }

        public AdditonalInfo[] newArray(int size) {
            return new AdditonalInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(code);
    }

    public AdditonalInfo(Parcel in) {
        title = in.readString();
        code = in.readString();
    }
}
