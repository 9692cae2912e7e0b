/*
 * Serializable x/y pair whose fields Gson maps to the JSON keys "x" and "y". It can be built from
 * floats, from a PositionMeasurementModel's integer pin coordinates, or from a Position.
 */
package com.brabevel.core.dataaccess.datamanager.models;

import com.google.gson.annotations.SerializedName;

import com.brabevel.core.dataaccess.datauploader.models.PositionMeasurementModel;
import com.brabevel.core.positioning.model.Position;

import java.io.Serializable;

/**
 * Point model to support Gson parsing methods
 */

public class Point implements Serializable {

  @SerializedName("x")
  public double x;
  @SerializedName("y")
  public double y;

  /**
   * The float arguments widen to the double fields, so the stored value is exactly the float that
   * was passed.
   */
  public Point(float x, float y) {
    this.x = x;
    this.y = y;
  }

  public double getX() {
    return x;
  }

  public double getY() {
    return y;
  }

  public void setX(float x) {
    this.x = x;
  }

  public void setY(float y) {
    this.y = y;
  }

  /**
   * Leaves both coordinates at 0.0.
   */
  public Point() {
  }

  public Point(PositionMeasurementModel positionMeasurementModel) {
    this.x = positionMeasurementModel.getPinX();
    this.y = positionMeasurementModel.getPinY();
  }

  public Point(Position p) {
    this.x = p.getX();
    this.y = p.getY();
  }
}
