/*
 * Brand record deserialized by Jackson from the ID, Name, Action, Categories and Gender JSON
 * fields, with unknown fields ignored, and passed between Android components as a Parcelable. The
 * gender list is also registered in FilterableContent's filterValues map, under the key read from
 * the UserPreferenceFilterGenderKey setting. Only setGender and the five-argument constructor do
 * this registration.
 */
package com.norralix.android.shop.productdetails.model;

import android.os.Parcel;
import android.os.Parcelable;

import settings.NNSettings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandData extends FilterableContent implements Parcelable {

    /* Id of the brand */
    @JsonProperty("ID")
    private String id;

    /* Brand name */
    @JsonProperty("Name")
    private String name;

    /* Web action */
    @JsonProperty("Action")
    private String action;

    /* The categories associated with the brand */
    @JsonProperty("Categories")
    private List<String> categories = null;

    /* The genders of the brand */
    @JsonProperty("Gender")
    private List<String> gender = null;

    /**
     * Used by Jackson when deserializing.
     */
    public BrandData() {
    }

    public String getAction() {
        return action;
    }

    public List<String> getCategories() {
        return categories;
    }

    public List<String> getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setGender(List<String> gender) {
        this.gender = gender;
        // Keeps the filter map in step with the field, so filtering by gender sees the new list.
        filterValues.put(NNSettings.string("UserPreferenceFilterGenderKey"), gender);
    }

    public static final Parcelable.Creator<BrandData> CREATOR = new Parcelable.Creator<BrandData>() {
        public BrandData createFromParcel(Parcel in) {
            return new BrandData(in);
        }

        public BrandData[] newArray(int size) {
            return new BrandData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(action);
        dest.writeStringList(categories);
        dest.writeStringList(gender);
    }

    // region Constructors

    public BrandData(String id, String name, String action, List<String> categories, List<String> gender) {
        super();
        this.id = id;
        this.name = name;
        this.action = action;
        this.categories = categories;
        this.gender = gender;

        filterValues.put(NNSettings.string("UserPreferenceFilterGenderKey"), gender);
    }

    /**
     * This and the two-argument constructor leave both lists null and register no gender filter
     * value.
     */
    public BrandData(String id, String name, String action) {
        this.id = id;
        this.name = name;
        this.action = action;
    }

    public BrandData(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads back in the order writeToParcel writes; the gender filter value is not registered
     * here.
     */
    public BrandData(Parcel in) {
        id = in.readString();
        name = in.readString();
        action = in.readString();
        categories = in.createStringArrayList();
        gender = in.createStringArrayList();
    }

    // endregion

}
