/*
 * Post that reports how many messages the inbox showed, with sequenceNumber and sessionLength
 * inherited from MLPost.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

@SuppressWarnings("WeakerAccess")
public class InboxView extends MLPost {

    @Expose
    private int messageCount;


    public InboxView(int messageCount) {
        this.messageCount = messageCount;
    }
}
