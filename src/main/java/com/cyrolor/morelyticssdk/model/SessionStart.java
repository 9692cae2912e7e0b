/*
 * Describes the state of the app and device at the start of a session as a flat Gson object whose
 * fields all carry @Expose. Most strings start empty, and most string setters ignore null, so once
 * such a value is set a later null cannot clear it. relatedSessionId, connection, pushId,
 * androidId and uniqueDeviceId have setters without that guard and do accept null. The copy
 * constructor rebuilds an instance by passing each getter of the source into the matching setter,
 * so the same guards apply while copying.
 */
package com.cyrolor.morelyticssdk.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

public class SessionStart extends MLPost
{

  @Expose
  private String sessionId = "";

  @Expose
  private String relatedSessionId = "";

  @Expose
  private String deviceId = "";

  @Expose
  private String userId = "";

  @Expose
  private String appId = "";

  @Expose
  private String appVersion = "";

  @Expose
  private boolean locationOn = false;

  @Expose
  private double longitude = 0.0D;

  @Expose
  private double latitude = 0.0D;

  /**
   * Stored as an int starting at -1 rather than as a boolean, even though its getter is named
   * isBluetoothOn.
   */
  @Expose
  private int bluetoothOn = -1;

  @Expose
  private String wifiSSID = "";

  @Expose
  private String country = "";

  @Expose
  private String currency = "";

  @Expose
  private String appLanguage = "";

  @Expose
  private String deviceLanguage = "";

  @Expose
  private boolean accessibility = false;

  /**
   * Starts as the string "0" rather than empty, and its setter has no null check.
   */
  @Expose
  private String connection = "0";

  @Expose
  private boolean pushOn = false;

  @Expose
  private double gpsAccuracy = 0.0D;

  @Expose
  private boolean didCrash = false;

  @Expose
  private String startFrom = "";

  @Expose
  private boolean pushLaunch = false;

  @Expose
  private String pushId = "";

  @Expose
  private boolean firstRun = false;

  /**
   * An int with no range check; the setter stores whatever it is given.
   */
  @Expose
  private int gmtOffset = 0;

  @Expose
  private String deviceType = "";

  @Expose
  private String deviceOS = "";

  @Expose
  private String androidId = "";

  @Expose
  private String uniqueDeviceId = "";

  public SessionStart()
  {
  }

  /**
   * Copies only the fields declared in this class, and does so through the setters rather than by
   * direct assignment. Each field receives a String or primitive value, and Strings are immutable,
   * so later changes to one instance do not affect the other. A null source throws
   * NullPointerException on the first getter call.
   */
  public SessionStart(SessionStart start)
  {
    setSessionId(start.getSessionId());
    setRelatedSessionId(start.getRelatedSessionId());
    setDeviceId(start.getDeviceId());
    setUserId(start.getUserId());
    setAppId(start.getAppId());
    setAppVersion(start.getAppVersion());
    setLocationOn(start.isLocationOn());
    setLongitude(start.getLongitude());
    setLatitude(start.getLatitude());
    setBluetoothOn(start.isBluetoothOn());
    setWifiSSID(start.getWifiSSID());
    setCountry(start.getCountry());
    setCurrency(start.getCurrency());
    setAppLanguage(start.getAppLanguage());
    setDeviceLanguage(start.getDeviceLanguage());
    setAccessibility(start.isAccessibility());
    setConnection(start.getConnection());
    setPushOn(start.isPushOn());
    setGpsAccuracy(start.getGpsAccuracy());
    setDidCrash(start.isDidCrash());
    setStartFrom(start.getStartFrom());
    setPushLaunch(start.isPushLaunch());
    setPushId(start.getPushId());
    setFirstRun(start.isFirstRun());
    setGmtOffset(start.getGmtOffset());
    setAndroidId(start.getAndroidId());
    setUniqueDeviceId(start.getUniqueDeviceId());
    setDeviceType(start.getDeviceType());
    setDeviceOS(start.getDeviceOS());
  }

  public String getAndroidId()
  {
    return this.androidId;
  }

  public String getAppId()
  {
    return this.appId;
  }

  public String getAppLanguage()
  {
    return this.appLanguage;
  }

  public String getAppVersion()
  {
    return this.appVersion;
  }

  public String getConnection()
  {
    return this.connection;
  }

  public String getCountry()
  {
    return this.country;
  }

  public String getCurrency()
  {
    return this.currency;
  }

  public String getDeviceId()
  {
    return this.deviceId;
  }

  public String getDeviceLanguage()
  {
    return this.deviceLanguage;
  }

  public String getDeviceOS()
  {
    return this.deviceOS;
  }

  public String getDeviceType()
  {
    return this.deviceType;
  }

  public int getGmtOffset()
  {
    return this.gmtOffset;
  }

  public double getGpsAccuracy()
  {
    return this.gpsAccuracy;
  }

  public double getLatitude()
  {
    return this.latitude;
  }

  public double getLongitude()
  {
    return this.longitude;
  }

  public String getPushId()
  {
    return this.pushId;
  }

  public String getRelatedSessionId()
  {
    return this.relatedSessionId;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public String getStartFrom()
  {
    return this.startFrom;
  }

  public String getUniqueDeviceId()
  {
    return this.uniqueDeviceId;
  }

  public String getUserId()
  {
    return this.userId;
  }

  public String getWifiSSID()
  {
    return this.wifiSSID;
  }

  public boolean isAccessibility()
  {
    return this.accessibility;
  }

  /**
   * Returns the raw int, which is -1 if it was never set.
   */
  public int isBluetoothOn()
  {
    return this.bluetoothOn;
  }

  public boolean isDidCrash()
  {
    return this.didCrash;
  }

  public boolean isFirstRun()
  {
    return this.firstRun;
  }

  public boolean isLocationOn()
  {
    return this.locationOn;
  }

  public boolean isPushLaunch()
  {
    return this.pushLaunch;
  }

  public boolean isPushOn()
  {
    return this.pushOn;
  }

  public void setAccessibility(boolean accessibility)
  {
    this.accessibility = accessibility;
  }

  public void setAndroidId(String androidId)
  {
    this.androidId = androidId;
  }

  /**
   * Ignores null, so the field keeps its earlier value, which on a new instance is the empty
   * default.
   */
  public void setAppId(String appId)
  {
    if (appId != null)
      this.appId = appId;
  }

  public void setAppLanguage(String appLanguage)
  {
    if (appLanguage != null)
      this.appLanguage = appLanguage;
  }

  /**
   * Stricter than the other guarded setters: TextUtils.isEmpty rejects both null and "". So
   * passing "" cannot clear a version that is already set, while setCountry("") does clear
   * country.
   */
  public void setAppVersion(String appVersion)
  {
    if (!TextUtils.isEmpty(appVersion))
      this.appVersion = appVersion;
  }

  public void setBluetoothOn(int bluetoothOn)
  {
    this.bluetoothOn = bluetoothOn;
  }

  public void setConnection(String connection)
  {
    this.connection = connection;
  }

  public void setCountry(String country)
  {
    if (country != null)
      this.country = country;
  }

  public void setCurrency(String currency)
  {
    if (currency != null)
      this.currency = currency;
  }

  public void setDeviceId(String deviceId)
  {
    if (deviceId != null)
      this.deviceId = deviceId;
  }

  public void setDeviceLanguage(String deviceLanguage)
  {
    if (deviceLanguage != null)
      this.deviceLanguage = deviceLanguage;
  }

  public void setDeviceOS(String deviceOS)
  {
    if (deviceOS != null)
      this.deviceOS = deviceOS;
  }

  public void setDeviceType(String deviceType)
  {
    if (deviceType != null)
      this.deviceType = deviceType;
  }

  public void setDidCrash(boolean didCrash)
  {
    this.didCrash = didCrash;
  }

  public void setFirstRun(boolean firstRun)
  {
    this.firstRun = firstRun;
  }

  public void setGmtOffset(int gmtOffset)
  {
    this.gmtOffset = gmtOffset;
  }

  public void setGpsAccuracy(double gpsAccuracy)
  {
    this.gpsAccuracy = gpsAccuracy;
  }

  public void setLatitude(double latitude)
  {
    this.latitude = latitude;
  }

  public void setLocationOn(boolean locationOn)
  {
    this.locationOn = locationOn;
  }

  public void setLongitude(double longitude)
  {
    this.longitude = longitude;
  }

  /**
   * Accepts null; the copy constructor passes the source's pushId through unchanged.
   */
  public void setPushId(String pushId)
  {
    this.pushId = pushId;
  }

  public void setPushLaunch(boolean pushLaunch)
  {
    this.pushLaunch = pushLaunch;
  }

  public void setPushOn(boolean pushOn)
  {
    this.pushOn = pushOn;
  }

  /**
   * Has no null guard, so null is stored, and Gson by default then omits the field instead of
   * writing an empty string.
   */
  public void setRelatedSessionId(String relatedSessionId)
  {
    this.relatedSessionId = relatedSessionId;
  }

  public void setSessionId(String sessionId)
  {
    if (sessionId != null)
      this.sessionId = sessionId;
  }

  public void setStartFrom(String startFrom)
  {
    if (startFrom != null)
      this.startFrom = startFrom;
  }

  /**
   * Also unguarded, unlike setDeviceId, so a null here replaces the empty default.
   */
  public void setUniqueDeviceId(String uniqueDeviceId)
  {
    this.uniqueDeviceId = uniqueDeviceId;
  }

  public void setUserId(String userId)
  {
    if (userId != null)
      this.userId = userId;
  }

  public void setWifiSSID(String wifiSSID)
  {
    if (wifiSSID != null)
      this.wifiSSID = wifiSSID;
  }
}
