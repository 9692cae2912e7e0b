package com.cyrolor.morelyticssdk.model;

/**
 * Reply to the device registration. It carries the session reply's fields (device id, session id,
 * length, heartbeat) and goes through ApiClient.handleSessionResponse like the other replies.
 */
public class RegisterResponse extends SessionResponse {
}
