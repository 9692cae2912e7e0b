/*
 * Holds a notification read from JSON by Gson, with its survey options, and carries it between
 * Android components as a Parcel. writeToParcel and the Parcel constructor must write and read the
 * same fields in the same order, because a Parcel holds no field names. Nullable values are
 * flattened to fit: enums become ordinals, the Boolean becomes an int, and the option list goes
 * through SurveyOption's own CREATOR.
 */
package com.brabevel.core.notification;

import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NotificationModel implements Parcelable {

    /**
     * Constants without an annotation match their own lowercase names in JSON; the survey kinds
     * match hyphenated names such as "survey-yesno".
     */
    public enum Category {
        text,

        textimage,

        texturl,

        textimageurl,

        @SerializedName("survey-yesno")
        surveyyesno,

        @SerializedName("survey-5stars")
        survey5stars,

        @SerializedName("survey-acceptdecline")
        surveyacceptdecline,

        @SerializedName("survey-multichoice")
        surveymultichoice,

        @SerializedName("survey-custom")
        surveycustom
    }

    public enum Type {
        internal,
        external
    }

    @SerializedName("id")
    public Integer id;

    @SerializedName("title")
    public String subject;

    @SerializedName("body")
    public String body;

    @SerializedName("imageURL")
    public String imageUrl;

    @SerializedName("webURL")
    public String webUrl;

    @SerializedName("category")
    public Category category;

    @SerializedName("type")
    public Type type;

    @SerializedName("sound")
    public String sound;

    @SerializedName("badge")
    public String badge;

    @SerializedName("dueDate")
    public String dueDate;

    @SerializedName("isResponseMandatory")
    public Boolean isResponseMandatory;

    @SerializedName("options")
    public List<SurveyOption> surveyOptions;

    @SerializedName("extraData")
    public String extras;

    /**
     * Stores every argument as given, with no checks or copies, for callers that build a model
     * without a Parcel.
     */
    public NotificationModel(Integer id, String subject, String body, String imageUrl,
                             String webUrl, Category category, Type type, String sound, String badge,
                             String dueDate, Boolean isResponseMandatory, List<SurveyOption> surveyOptions,
                             String extras) {
        this.id = id;
        this.subject = subject;
        this.body = body;
        this.imageUrl = imageUrl;
        this.webUrl = webUrl;
        this.category = category;
        this.type = type;
        this.sound = sound;
        this.badge = badge;
        this.dueDate = dueDate;
        this.isResponseMandatory = isResponseMandatory;
        this.surveyOptions = surveyOptions;
        this.extras = extras;
    }

    /**
     * 0 declares that the flattened data holds no file descriptors.
     */
    public int describeContents() { return 0; }

    /**
     * Rebuilds instances through the Parcel constructor; Android looks for this static field under
     * the name CREATOR.
     */
    public static final Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
        public NotificationModel fromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        public NotificationModel[] newNotificationModelArray(int size) {
            return new NotificationModel[size];
        }

        @Override
        public NotificationModel createFromParcel(Parcel parcel) {
            return fromParcel(parcel);
        }

        @Override
        public NotificationModel[] newArray(int i) {
            return newNotificationModelArray(i);
        }

    };

    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags the value with its type, so a null id survives and is read back as null.
        out.writeValue(this.id);
        out.writeString(this.subject);
        out.writeString(this.body);
        out.writeString(this.imageUrl);
        out.writeString(this.webUrl);
        // A null enum is written as -1 and any other enum as its ordinal. Reordering the Category
        // or Type constants therefore changes what an earlier Parcel decodes to.
        out.writeInt(this.category == null ? -1 : this.category.ordinal());
        out.writeInt(this.type == null ? -1 : this.type.ordinal());
        out.writeString(this.sound);
        out.writeString(this.badge);
        out.writeValue(this.dueDate);
        // Three-state encoding: -1 for null, 1 for true, 0 for false.
        out.writeInt(this.isResponseMandatory == null ? -1 : this.isResponseMandatory ? 1 : 0);
        // A null list is recorded as null, and createTypedArrayList then returns null.
        out.writeTypedList(this.surveyOptions);
        out.writeString(this.extras);
    }

    public NotificationModel(Parcel in) {
        this.id = (Integer)in.readValue(Integer.class.getClassLoader());
        this.subject = in.readString();
        this.body = in.readString();
        this.imageUrl = in.readString();
        this.webUrl = in.readString();
        int tmpCategory = in.readInt();
        // -1 restores null; any other value indexes values(), e.g. 2 gives texturl.
        this.category = tmpCategory == -1 ? null : Category.values()[tmpCategory];
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : Type.values()[tmpType];
        this.sound = in.readString();
        this.badge = in.readString();
        this.dueDate = (String)in.readValue(String.class.getClassLoader());
        int tmpIsResponseMandatory = in.readInt();
        // Any value other than -1 or 1 reads back as false.
        this.isResponseMandatory = tmpIsResponseMandatory == -1 ? null : tmpIsResponseMandatory == 1;
        // Each option is rebuilt by SurveyOption.CREATOR, matching the writeTypedList call above.
        this.surveyOptions = in.createTypedArrayList(SurveyOption.CREATOR);
        this.extras = in.readString();
    }

    public String getBadge() {
        return badge;
    }

    public String getBody() {
        return body;
    }

    public Category getCategory() {
        return category;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getExtras() {
        return extras;
    }

    public Integer getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public Boolean getIsResponseMandatory() {
        return isResponseMandatory;
    }

    public String getSound() {
        return sound;
    }

    public String getSubject() {
        return subject;
    }

    public List<SurveyOption> getSurveyOptions() {
        return surveyOptions;
    }

    public Type getType() {
        return type;
    }

    public String getWebUrl() {
        return webUrl;
    }
}
