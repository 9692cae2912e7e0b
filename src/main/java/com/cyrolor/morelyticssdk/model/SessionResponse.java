/*
 * Adds session fields to MorelyticsError so that one Gson-readable object carries them alongside
 * whatever that base class holds. Every field carries @Expose and defaults to an empty string or
 * 0.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

public class SessionResponse extends MorelyticsError
{

  @Expose
  private String sessionId = "";

  @Expose
  private String deviceId = "";

  /**
   * Both long values stay 0 when the source never supplies them, so a reader cannot tell a missing
   * value from zero.
   */
  @Expose
  private long heartbeatTime = 0L;

  @Expose
  private long sessionLength = 0L;

  public String getDeviceId()
  {
    return this.deviceId;
  }

  public long getHeartbeatTime()
  {
    return this.heartbeatTime;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public long getSessionLength()
  {
    return this.sessionLength;
  }

  public void setDeviceId(String deviceId)
  {
    this.deviceId = deviceId;
  }

  public void setHeartbeatTime(long heartbeatTime)
  {
    this.heartbeatTime = heartbeatTime;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  public void setSessionLength(long sessionLength)
  {
    this.sessionLength = sessionLength;
  }
}
