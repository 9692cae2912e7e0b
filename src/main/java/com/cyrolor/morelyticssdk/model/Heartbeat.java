package com.cyrolor.morelyticssdk.model;

/**
 * Body of the heartbeat post: the common session fields only, filled by
 * ApiClient.populateSessionFields.
 */
public class Heartbeat extends MLPost {
}
