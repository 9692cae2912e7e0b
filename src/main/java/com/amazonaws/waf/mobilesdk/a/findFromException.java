/*
 * Holds one request payload that Gson turns into JSON. Each field's SerializedName sets its JSON
 * key: challenge, solution, checksum, client, domain, signals, existing_token and metrics. A
 * caller fills it through the eight-argument constructor, or Gson fills it through the empty one.
 */
package com.amazonaws.waf.mobilesdk.a;

import com.amazonaws.waf.mobilesdk.publicmodel.getMetricName;
import com.amazonaws.waf.mobilesdk.publicmodel.toString;
import com.amazonaws.waf.mobilesdk.publicmodel.valueOf;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class findFromException {

    /**
     * The fields stay null, or Gson writes them in by their SerializedName keys when it reads
     * JSON.
     */
    public findFromException() {
    }

    /**
     * Each parameter goes to the field whose SerializedName matches the parameter name, not the
     * field name; for example, checksum is stored in values and domain in findFromException.
     */
    public findFromException(
            valueOf challenge, 
            String solution, 
            String checksum,
            String client, 
            String domain, 
            List<getMetricName> signals, 
            String existing_token,
            List<toString> metrics) 
    {
        this.SDKError = challenge;
        this.valueOf = solution;
        this.values = checksum;
        this.getValue = client;
        this.findFromException = domain;
        this.toString = signals;
        this.getMetricName = existing_token;
        this.WAFConfiguration = metrics;
    }

    @SerializedName("challenge")
    valueOf SDKError;

    @SerializedName("solution")
    String valueOf;

    @SerializedName("checksum")
    String values;

    @SerializedName("client")
    String getValue;

    @SerializedName("domain")
    String findFromException;

    @SerializedName("signals")
    List<getMetricName> toString;

    @SerializedName("existing_token")
    String getMetricName;

    @SerializedName("metrics")
    List<toString> WAFConfiguration;
}
