/*
 * Holds one survey answer option read by Gson and carries it in a Parcel for NotificationModel's
 * option list. The four fields are written and read back in the same order, so the Parcel
 * constructor must follow any change to writeToParcel.
 */
package com.brabevel.core.notification;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class SurveyOption implements Parcelable {

    @SerializedName("id")
    public Integer id;

    @SerializedName("text")
    public String text;

    @SerializedName("type")
    public String type;

    @SerializedName("allowBlank")
    public Boolean allowBlank;

    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<SurveyOption> CREATOR = new Parcelable.Creator<SurveyOption>() {
        public SurveyOption fromParcel(Parcel in) {
            return new SurveyOption(in);
        }

        public SurveyOption[] newSurveyOptionArray(int size) {
            return new SurveyOption[size];
        }

        @Override
        public SurveyOption createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public SurveyOption[] newArray(int i) {
            return newSurveyOptionArray(i);
        }
    };


    /**
     * Leaves every field null for later assignment.
     */
    public SurveyOption() {
    }

    public Boolean getAllowBlank() {
        return allowBlank;
    }

    public Integer getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    /**
     * Only text uses writeString. The other fields use writeValue, which tags each value with its
     * type, so nulls, including a null allowBlank, are restored as null.
     */
    public void writeToParcel(Parcel out, int flags) {
        out.writeValue(this.id);
        out.writeString(this.text);
        out.writeValue(this.type);
        out.writeValue(this.allowBlank);
    }

    public SurveyOption(Parcel in) {
        this.id = (Integer)in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        this.type = (String)in.readValue(String.class.getClassLoader());
        this.allowBlank = (Boolean)in.readValue(Boolean.class.getClassLoader());
    }

}
