/*
 * Models a venue identified only by an integer id, which Gson maps to the JSON key VenueId. copy,
 * equals and hashCode depend only on that id, so venues with equal ids are interchangeable in
 * hash-based collections. The nested Builder turns a JSON string into a Venue. It records failures
 * in the inherited error list rather than throwing.
 */
package com.brabevel.core.management.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import a.h.c.s.s;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.brabevel.core.dataaccess.models.BaseDataBuilder;
import com.brabevel.core.dataaccess.models.BaseDataModel;
import com.brabevel.core.dataaccess.models.DataErrors;
import com.brabevel.core.nativecore.wrappers.Plog;

import java.lang.reflect.Type;

public class Venue extends BaseDataModel<Venue> {

    /**
     * Gson reads and writes this field under "VenueId" with a capital V. Input parsed by
     * jsonObject needs that exact key for the id to be filled.
     */
    @Expose
    @SerializedName("VenueId")
    public int venueId;

    public Venue(int venueIdentifier) {
        this.venueId = venueIdentifier;
    }

    public Venue copy() {
        return new Venue(this.venueId);
    }

    public boolean equals(Object object) {
        return (object instanceof Venue) && (this.getVenueId() == ((Venue) object).getVenueId());
    }

    public int hashCode() {
        return this.venueId;
    }

    public int getVenueId() {
        return this.venueId;
    }

    public String toString() {
        return "" + "Venue (" + this.venueId + ")";
    }

    /**
     * The builder's venueId field is separate from the parsed result. Only setVenueId changes it,
     * while jsonObject writes objectToBeBuilt.
     */
    public static class Builder extends BaseDataBuilder {
        @Expose
        @SerializedName("venueId")
        public int venueId;

        // Constructors
        public Builder() {
            super();
        }

        // Getters
        public int getVenueId() {
            return this.venueId;
        }

        // Module methods
        @Override
        public BaseDataBuilder jsonObject(String json) {
            Gson gson = new Gson();
            // Null, empty and "{}" inputs add INVALID_DATA without parsing. Other strings,
            // including "{ }", are handed to Gson.
            if ((json == null) || json.equals("") || json.equals("{}")) {
                this.errorList.add(DataErrors.INVALID_DATA);
                Plog.e("Cannot parse Venue, data is empty");
            } else {
                // A Gson syntax failure adds ERROR_JSON_FORMAT and any other exception adds
                // INVALID_DATA. objectToBeBuilt is left unchanged, and the builder is returned for
                // chaining.
                try {
                    this.objectToBeBuilt = s.wrap(Venue.class).cast(gson.fromJson(json, (Type) Venue.class));
                    Plog.v("Built Venue object (" + this.objectToBeBuilt + ") from '" + json + "'");
                } catch (JsonParseException jsonParseException) {
                    this.errorList.add(DataErrors.ERROR_JSON_FORMAT);
                    Plog.e("Cannot parse Venue, data is not in Json format" + jsonParseException.getMessage());
                } catch (Exception exception) {
                    this.errorList.add(DataErrors.INVALID_DATA);
                    Plog.e("Cannot parse Venue, exception occurred - " + exception.getMessage());
                }
            }
            return this;
        }

        // Setters
        public void setVenueId(int identifier) {
            this.venueId = identifier;
        }
    }
}
