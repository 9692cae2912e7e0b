/*
 * Mutable holder for a scanned peripheral's identifier, name, signal strength, map position, floor
 * and rotation, with plain getters and setters over public fields.
 */
package com.brabevel.core.positioning.model;

public class DisplayPeripheral {
	public String identifier;
	public String name;
	public int rssi;
	public float x;
	public float y;
	public int floor;
	public float rotation;
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public float getRotation() {
		return rotation;
	}
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	public int getRssi() {
		return rssi;
	}
	public void setRssi(int rssi) {
		this.rssi = rssi;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public int getFloor() {
		return floor;
	}
	public void setFloor(int floor) {
		this.floor = floor;
	}
	
	/**
	 * Every field starts at its Java default: null strings and zero numbers.
	 */
	public DisplayPeripheral(){}
	
	/**
	 * Leaves identifier null and rssi at 0; set them afterwards with their setters.
	 */
	public DisplayPeripheral(float x, float y, int floor, float rotation, String name){
		this.x = x;
		this.y = y;
		this.floor = floor;
		this.rotation = rotation;
		this.name = name;
	}
}
