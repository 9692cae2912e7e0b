/*
 * Names the kinds of data handled: configuration and version data, graphs, raster and tiled maps,
 * POIs, walls, beacons and user sessions, with None and All as extra values.
 */
package com.brabevel.core.dataaccess.models;

public enum  DataType {

  None,
  BaseConfiguration,
  VenueConfiguration,
  FacilityConfiguration,
  VenueDataVersions,
  FacilityDataVersions,
  VenueGraph,
  FacilityGraph,
  RasterMap,
  TiledMap,
  VenuePoi,
  FacilityPoi,
  VenueWalls,
  FacilityWalls,
  VenueBeacons,
  UserSession,
  All;

  @Override
  public String toString() {
    // Most constants return their own name. FacilityWalls returns "FacilityWall", and None falls
    // through to the default "(unrecognised type)", so comparisons should use the constants rather
    // than these strings.
    switch (this) {
      case BaseConfiguration: return "BaseConfiguration";
      case VenueConfiguration: return "VenueConfiguration";
      case FacilityConfiguration: return "FacilityConfiguration";
      case VenueDataVersions: return "VenueDataVersions";
      case FacilityDataVersions: return "FacilityDataVersions";
      case VenueGraph: return "VenueGraph";
      case FacilityGraph: return "FacilityGraph";
      case RasterMap: return "RasterMap";
      case TiledMap: return "TiledMap";
      case VenuePoi: return "VenuePoi";
      case FacilityPoi: return "FacilityPoi";
      case VenueWalls: return "VenueWalls";
      case FacilityWalls: return "FacilityWall";
      case VenueBeacons: return "VenueBeacons";
      case UserSession: return "UserSession";
      case All: return "All";
      default: return "(unrecognised type)";
    }
  }

}
