/*
 * Tracking callback with an id, an HTTP method and a URL, read by Jackson and handed to
 * LuxuryWebViewActivity as the CallBackModel Intent extra. That activity sends a POST only when
 * the method is exactly "POST", and it replaces {MORELYTICSID} in the URL with the device id.
 */
package com.norralix.android.shop.productdetails.model.positiveluxury;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallbackUrl implements Parcelable {

    @JsonProperty("ID")
    private String id;

    @JsonProperty("method")
    private String method;

    @JsonProperty("url")
    private String url;

    public CallbackUrl() {
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<CallbackUrl> CREATOR = new Creator<CallbackUrl>() {
        public CallbackUrl createFromParcel(Parcel in) {
            return new CallbackUrl(in);
        }

        public CallbackUrl[] newArray(int size) {
            return new CallbackUrl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(method);
        dest.writeString(url);
    }

    public CallbackUrl(Parcel in) {
        id = in.readString();
        method = in.readString();
        url = in.readString();
    }
}
