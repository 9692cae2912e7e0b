/*
 * Jackson-mapped model for page takeovers, in which Response holds the parsed list of Page
 * entries. A Page carries an ID, start and end times in seconds, a URL or HTML body, targeting
 * lists and flags. It extends FilterableContent, so its four targeting-list setters also store
 * each list in filterValues under a localised key. It builds content URLs, checks whether it is
 * active or expired against the current clock, and records seen IDs in a stored string set. It
 * implements Parcelable so the fragment can receive it as an argument, and its parcel write and
 * read orders match field for field.
 */
package com.norralix.android.takeover.model;

import app.framework.core.base.settings.LocalisedStrings;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.cyrolor.framework.nnbase.contentfilter.FilterableContent;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@JsonIgnoreProperties(ignoreUnknown = true)
public class OblaDex {

  //========================================================================================================================
  // region INTERNAL CLASSES

  @JsonIgnoreProperties(ignoreUnknown = true)
  public static class Page extends FilterableContent implements Parcelable {

    @JsonProperty("id")
    public String id;

    @JsonProperty("name")
    public String name;

    /**
     * Seconds since the epoch. A value below 1 makes isActive treat the page as already started.
     */
    @JsonProperty("startDate")
    public int startDate;

    /**
     * Seconds since the epoch, converted to milliseconds in isActive and hasExpired. A value of 0
     * maps to the epoch, so the page counts as expired.
     */
    @JsonProperty("endDate")
    public int endDate;

    /**
     * May be absolute or relative: urlValue parses it as it stands, and constructedUrlValue
     * appends it to a base URL.
     */
    @JsonProperty("url")
    public String url;

    @JsonProperty("html")
    public String html;

    @JsonProperty("dismissable")
    public boolean dismissable;

    /**
     * Jackson fills the four targeting lists through their setters, which keeps filterValues in
     * step. Assigning the fields directly, as the Parcel constructor does, leaves filterValues
     * untouched.
     */
    @JsonProperty("segment")
    public List<String> segment = null;

    @JsonProperty("country")
    public List<String> country = null;

    @JsonProperty("gender")
    public List<String> gender = null;

    @JsonProperty("language")
    public List<String> language = null;

    /**
     * Optional prefix for a relative url. When it is empty, constructedUrlValue uses the localised
     * default instead.
     */
    @JsonProperty("baseUrl")
    public String baseUrl;

    @JsonProperty("softKill")
    public boolean softKill;

    @JsonProperty("hardKill")
    public boolean hardKill;

    /**
     * Jackson needs this no-argument constructor because a Parcel constructor is also declared.
     */
    public Page() {
    }

    @JsonProperty("id")
    public String getId() {
      return id;
    }

    @JsonProperty("name")
    public String getName() {
      return name;
    }

    @JsonProperty("startDate")
    public int getStartDate() {
      return startDate;
    }

    @JsonProperty("endDate")
    public int getEndDate() {
      return endDate;
    }

    @JsonProperty("url")
    public String getUrl() {
      return url;
    }

    /**
     * Returns null instead of throwing when url does not parse as an absolute URL, such as a
     * relative "/offer" with no protocol.
     */
    @JsonIgnore public URL urlValue() {
      try {
      return new URL(getUrl());
      } catch (MalformedURLException e) { return null; }
    }

    @JsonProperty("html")
    public String getHtml() {
      return html;
    }

    @JsonProperty("dismissable")
    public boolean isDismissable() {
      return dismissable;
    }

    @JsonProperty("segment")
    public List<String> getSegment() {
      return segment;
    }

    @JsonProperty("segment")
    public void setSegment(List<String> segment) {
      this.segment = segment;
      // The same list is also stored in the content filter map, under the key read from
      // LocalisedStrings. The other three setters follow this pattern.
      filterValues.put(LocalisedStrings.string("UserPreferenceFilterSegmentKey"), segment);
    }

    @JsonProperty("country")
    public List<String> getCountry() {
      return country;
    }

    @JsonProperty("country")
    public void setCountry(List<String> country) {
      this.country = country;
      filterValues.put(LocalisedStrings.string("UserPreferenceFilterCountryKey"), country);
    }

    @JsonProperty("gender")
    public List<String> getGender() {
      return gender;
    }

    @JsonProperty("gender")
    public void setGender(List<String> gender) {
      this.gender = gender;
      filterValues.put(LocalisedStrings.string("UserPreferenceFilterGenderKey"), gender);
    }

    @JsonProperty("language")
    public List<String> getLanguage() {
      return language;
    }

    @JsonProperty("language")
    public void setLanguage(List<String> language) {
      this.language = language;
      filterValues.put(LocalisedStrings.string("UserPreferenceFilterLanguageKey"), language);
    }

    @JsonProperty("baseUrl")
    public String getBaseUrl() {
      return baseUrl;
    }

    @JsonProperty("softKill")
    public boolean isSoftKill() {
      return softKill;
    }

    @JsonProperty("hardKill")
    public boolean isHardKill() {
      return hardKill;
    }

    /**
     * Returns null for a null url. Otherwise it prefixes url with baseUrl, or with the localised
     * default base when baseUrl is empty, so base B and url "/offer" give B followed by "/offer".
     * It also returns null if the joined string is malformed.
     */
    @JsonIgnore public URL constructedUrlValue() {
      if (getUrl() == null) return null;
      String baseUrl = !TextUtils.isEmpty(getBaseUrl())
          ? getBaseUrl()
          : LocalisedStrings.url("OblaDexViewDefaultBaseURL");
      String fullUrl = baseUrl.concat(getUrl());
      try {
        return new URL(fullUrl);
      } catch (MalformedURLException e) {
        return null;
      }
    }

    /**
     * A start date below 1 means active at once, whatever endDate is. Otherwise both bounds are
     * inclusive, so a start equal to now counts as active.
     */
    public boolean isActive() {
      if (startDate < 1) return true; // Start date of 0 activates immediately

      Date now = new Date();
      // The int seconds are widened to long by TimeUnit.toMillis, so the multiplication does not
      // overflow.
      Date startDate = new Date(TimeUnit.SECONDS.toMillis(this.startDate));
      Date endDate = new Date(TimeUnit.SECONDS.toMillis(this.endDate));

      return !startDate.after(now) && !endDate.before(now);
    }

    /**
     * Unlike isActive, this ignores startDate entirely.
     */
    public boolean hasExpired() {
      Date endDate = new Date(TimeUnit.SECONDS.toMillis(this.endDate));
      Date now = new Date();

      return endDate.before(now);
    }

    public void markAsSeen() {
      // Reads the stored set, adds this ID and writes the whole set back under seenPageIds. A
      // repeated ID leaves the set unchanged.
      Set<String> seenSet = LocalisedStrings.getStringSet("seenPageIds");
      seenSet.add(getId());
      LocalisedStrings.putStringSet("seenPageIds", seenSet);
    }

    /**
     * Rebuilds pages through the Parcel constructor when getParcelable reads the fragment's "page"
     * argument.
     */
    public static final Creator<Page> CREATOR = new Creator<Page>() {
      @Override
      public Page createFromParcel(Parcel in) {
        return new Page(in);
      }

      @Override
      public Page[] newArray(int size) {
        return new Page[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The order here must match the Parcel constructor exactly. Booleans are written as the
      // bytes 1 or 0, and the lists with writeStringList, which the constructor reads back with
      // createStringArrayList.
      dest.writeString(id);
      dest.writeString(name);
      dest.writeInt(startDate);
      dest.writeInt(endDate);
      dest.writeString(url);
      dest.writeString(html);
      dest.writeByte((byte) (dismissable ? 1 : 0));
      dest.writeStringList(segment);
      dest.writeStringList(country);
      dest.writeStringList(gender);
      dest.writeStringList(language);
      dest.writeString(baseUrl);
      dest.writeByte((byte) (softKill ? 1 : 0));
      dest.writeByte((byte) (hardKill ? 1 : 0));
    }

    public Page(Parcel in) {
      id = in.readString();
      name = in.readString();
      startDate = in.readInt();
      endDate = in.readInt();
      url = in.readString();
      html = in.readString();
      dismissable = in.readByte() != 0;
      segment = in.createStringArrayList();
      country = in.createStringArrayList();
      gender = in.createStringArrayList();
      language = in.createStringArrayList();
      baseUrl = in.readString();
      softKill = in.readByte() != 0;
      hardKill = in.readByte() != 0;
    }
  }

  /**
   * Top-level container mapped from the "pages" JSON array. The pages list stays null when that
   * key is absent.
   */
  public static class Response {

    @JsonProperty("pages")
    public List<Page> pages = null;

    @JsonProperty("pages")
    public List<Page> getPages() {
      return pages;
    }
  }

  // endregion

}
