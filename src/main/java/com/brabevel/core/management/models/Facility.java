/*
 * Models a facility identified only by an integer id, which Gson maps to the JSON key facilityId.
 * copy, equals and hashCode all use just that id, so two Facility objects with the same id are
 * interchangeable in hash sets and maps. The nested Builder parses a JSON string into a Facility.
 * It records failures in the inherited error list instead of throwing.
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

public class Facility extends BaseDataModel<Facility> {
    @Expose @SerializedName("facilityId")
    public int facilityId;

    public Facility(int facilityIdentifier) {
        this.facilityId = facilityIdentifier;
    }

    public Facility copy() {
        return new Facility(this.facilityId);
    }

    public boolean equals(Object object) {
        return (object instanceof Facility) && (this.getFacilityId() == ((Facility)object).getFacilityId());
    }

    /**
     * Returning the id keeps hashCode consistent with equals, which also compares only the id.
     */
    public int hashCode() {
        return this.facilityId;
    }

    public int getFacilityId() {
        return this.facilityId;
    }

    /**
     * Only the single value -999 is treated as invalid. Zero and every other number, negatives
     * included, pass.
     */
    public boolean isValid() {
        return this.facilityId != -999;
    }

    public String toString() {
        return "" + "Facility (" + this.facilityId + ")";
    }

    /**
     * The builder's own facilityId is set only through setFacilityId. jsonObject fills
     * objectToBeBuilt instead.
     */
    public static class Builder extends BaseDataBuilder {
        @Expose @SerializedName("facilityId")
        public int facilityId;

        // Constructors
        public Builder() {
            super();
        }

        // Getters
        public int getFacilityId() { return this.facilityId; }

        // Module methods
        @Override
        public BaseDataBuilder jsonObject(String json) {
            Gson gson = new Gson();
            // Null, the empty string and the literal "{}" are rejected without parsing. Whitespace
            // variants such as "{ }" still reach Gson.
            if ((json == null) || json.equals("") || json.equals("{}")) {
                this.errorList.add(DataErrors.INVALID_DATA);
                Plog.e("Cannot parse Facility, data is empty");
            } else {
                // A malformed string adds ERROR_JSON_FORMAT and any other exception adds
                // INVALID_DATA. In both cases objectToBeBuilt keeps its earlier value. The builder
                // is returned either way, so errors accumulate across calls.
                try {
                    this.objectToBeBuilt = s.wrap(Facility.class).cast(gson.fromJson(json, (Type) Facility.class));
                    Plog.v("Built Facility object (" + this.objectToBeBuilt + ") from '" + json + "'");
                } catch (JsonParseException jsonParseException) {
                    this.errorList.add(DataErrors.ERROR_JSON_FORMAT);
                    Plog.e("Cannot parse Facility, data is not in Json format" + jsonParseException.getMessage());
                } catch (Exception exception) {
                    this.errorList.add(DataErrors.INVALID_DATA);
                    Plog.e("Cannot parse Facility, exception occurred - " + exception.getMessage());
                }
            }
            return this;
        }

        // Setters
        public void setFacilityId(int identifier) {
            this.facilityId = identifier;
        }
    }
}
