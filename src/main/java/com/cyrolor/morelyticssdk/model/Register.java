/*
 * Holds device identifiers and OS details as a Gson data object whose fields all carry @Expose. It
 * has only the implicit no-argument constructor, so every field except platform stays null until
 * its setter runs.
 */
package com.cyrolor.morelyticssdk.model;

import com.google.gson.annotations.Expose;

public class Register
{

  @Expose
  private String advertiserId;

  @Expose
  private String androidId;

  @Expose
  private String deviceOS;

  @Expose
  private String deviceType;

  @Expose
  private String uniqueDeviceId;

  /**
   * Defaults to "Android". Its only setter is private, so outside code cannot change it through a
   * method.
   */
  @Expose
  private String platform = "Android";

  private void setPlatform(String platform)
  {
    this.platform = platform;
  }

  public String getAdvertiserId()
  {
    return this.advertiserId;
  }

  public String getAndroidId()
  {
    return this.androidId;
  }

  public String getDeviceOS()
  {
    return this.deviceOS;
  }

  public String getDeviceType()
  {
    return this.deviceType;
  }

  public String getPlatform()
  {
    return this.platform;
  }

  public String getUniqueDeviceId()
  {
    return this.uniqueDeviceId;
  }

  public void setAdvertiserId(String advertiserId)
  {
    this.advertiserId = advertiserId;
  }

  public void setAndroidId(String androidId)
  {
    this.androidId = androidId;
  }

  public void setDeviceOS(String deviceOS)
  {
    this.deviceOS = deviceOS;
  }

  public void setDeviceType(String deviceType)
  {
    this.deviceType = deviceType;
  }

  public void setUniqueDeviceId(String uniqueDeviceId)
  {
    this.uniqueDeviceId = uniqueDeviceId;
  }
}
