/*
 * Wraps a single license key string for Gson, which maps the field to the JSON property "key".
 */
package com.brabevel.core.license;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LicenseKey {

    @Expose
    @SerializedName("key")
    public String licenseKey;

    public LicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getLicenseKey() {
        return licenseKey;
    }
}
