/*
 * Mutable record of one measurement. It holds two integer x/y/level triples (pin and real), a
 * facility id, a rotation, a device timestamp and a latitude/longitude pair. Every position field
 * starts at a sentinel constant, so an unset value can be told apart from a real zero. equals and
 * hashCode cover the same fields and leave out rotationDegrees and deviceTimestamp, so two records
 * that differ only there compare equal and hash alike. copy duplicates every field, those two
 * included.
 */
package com.brabevel.core.dataaccess.datauploader.models;

public class PositionMeasurementModel {

  public static final int INVALID_POSITION = -1;
  public static final int INVALID_FLOOR = Integer.MIN_VALUE;
  /**
   * Default for latitude and longitude. It is kept apart from 0.0, which is a real coordinate.
   */
  public static final double INVALID_COORDINATE = -999;

  public int pinX = INVALID_POSITION;
  public int pinY = INVALID_POSITION;
  public int pinLevel = INVALID_FLOOR;

  public int realX = INVALID_POSITION;
  public int realY = INVALID_POSITION;
  public int realLevel = INVALID_FLOOR;

  public int facilityId = 0;
  public int rotationDegrees = 0;
  public long deviceTimestamp = 0;

  public double latitude = INVALID_COORDINATE;
  public double longitude = INVALID_COORDINATE;

  /**
   * Doubles are compared with ==, so 0.0 and -0.0 count as equal. The identity check returns
   * early, and any object that is not a PositionMeasurementModel, null included, gives false.
   */
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }

    if (!(other instanceof PositionMeasurementModel)) {
      return false;
    }

    PositionMeasurementModel otherBuilding = (PositionMeasurementModel) other;
    return pinX == otherBuilding.pinX
            && pinY == otherBuilding.pinY
            && pinY == otherBuilding.pinY
            && pinLevel == otherBuilding.pinLevel
            && realX == otherBuilding.realX
            && realY == otherBuilding.realY
            && realLevel == otherBuilding.realLevel
            && facilityId == otherBuilding.facilityId
            && latitude == otherBuilding.latitude
            && longitude == otherBuilding.longitude;
  }

  /**
   * Hashes the same fields that equals compares, treating -0.0 and 0.0 alike.
   */
  public int hashCode() {
    // Each field is folded in as result = 31 * result + field, in the order that equals checks
    // them. Int overflow simply wraps.
    int result = pinX;
    result = 31 * result + pinY;
    result = 31 * result + pinLevel;
    result = 31 * result + realX;
    result = 31 * result + realY;
    result = 31 * result + realLevel;
    result = 31 * result + facilityId;
    result = 31 * result + hashCoordinate(latitude);
    result = 31 * result + hashCoordinate(longitude);
    return result;
  }

  private static int hashCoordinate(double value) {
    // The ternary turns -0.0 into +0.0 before the bits are taken, because -0.0 == 0.0 is true. The
    // XOR then folds the 64 bits into 32: for example, 1.0 (bits 0x3FF0000000000000) hashes to
    // 0x3FF00000.
    long bits = Double.doubleToLongBits(value == 0.0 ? 0.0 : value);
    return (int) (bits ^ (bits >>> 32));
  }

  /**
   * Copies field by field. Every field is a primitive, so the copy shares no state with the
   * original.
   */
  public PositionMeasurementModel copy() {
    PositionMeasurementModel pm = new PositionMeasurementModel();
    pm.realLevel = this.realLevel;
    pm.realX = this.realX;
    pm.realY = this.realY;
    pm.pinLevel = this.pinLevel;
    pm.pinX = this.pinX;
    pm.pinY = this.pinY;
    pm.facilityId = this.facilityId;
    pm.rotationDegrees = this.rotationDegrees;
    pm.deviceTimestamp = this.deviceTimestamp;
    pm.longitude = this.longitude;
    pm.latitude = this.latitude;
    return pm;
  }

  public long getDeviceTimestamp() {
    return deviceTimestamp;
  }

  public int getFacilityId() {
    return facilityId;
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public int getPinLevel() {
    return pinLevel;
  }

  public int getPinX() {
    return pinX;
  }

  public int getPinY() {
    return pinY;
  }

  public int getRotationDegrees() {
    return rotationDegrees;
  }

  public void setDeviceTimestamp(long deviceTimestamp) {
    this.deviceTimestamp = deviceTimestamp;
  }

  public void setFacilityId(int facilityId) {
    this.facilityId = facilityId;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public void setPinLevel(int pinLevel) {
    this.pinLevel = pinLevel;
  }

  public void setPinX(int pinX) {
    this.pinX = pinX;
  }

  public void setPinY(int pinY) {
    this.pinY = pinY;
  }

  public void setRealLevel(int realLevel) {
    this.realLevel = realLevel;
  }

  public void setRealX(int realX) {
    this.realX = realX;
  }

  public void setRealY(int realY) {
    this.realY = realY;
  }

  public void setRotationDegrees(int rotationDegrees) {
    this.rotationDegrees = rotationDegrees;
  }
}
