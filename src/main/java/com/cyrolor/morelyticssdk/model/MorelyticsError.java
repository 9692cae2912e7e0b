/*
 * Gson target for backend error bodies; ApiClient.handleErrorAction reads sessionAction from it
 * and, when it is non-empty, hands it to ActionProcessor.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

public class MorelyticsError {

    @Expose
    private String sessionAction;

    public String getSessionAction() {
        return sessionAction;
    }

    public void setSessionAction(String sessionAction) {
        this.sessionAction = sessionAction;
    }
}
