/*
 * Post recording how a user acted on a push message, serialising the id under "pushID".
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageInteraction extends MLPost {

    @Expose
    @SerializedName("pushID")
    private String pushId;

    @Expose
    private String action;

    public MessageInteraction(String pushId, String action) {
        this.pushId = pushId;

        // Keeps the segment after the first "::": "open::reply" becomes "reply", "a::b::c" becomes
        // "b", and "reply" is kept whole. A null action throws here.
        String[] actionArray = action.split("::");

        if (actionArray.length >= 2) {
            this.action = actionArray[1];
        } else {
            this.action = action;
        }
    }
}
