/*
 * Pairs a DisplayPeripheral with a timestamp.
 */
package com.brabevel.core.positioning.model;

public class DisplayPeripheralWithTimestamp {
	public long timestamp;
	public DisplayPeripheral peripheral;
	public long getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	public DisplayPeripheral getPeripheral() {
		return peripheral;
	}
	public void setPeripheral(DisplayPeripheral peripheral) {
		this.peripheral = peripheral;
	}
	
	public DisplayPeripheralWithTimestamp() { }
	
	/**
	 * Keeps the given peripheral reference rather than a copy, so later changes to that object
	 * show through here.
	 */
	public DisplayPeripheralWithTimestamp(long timeStamp, DisplayPeripheral peripheral){
		this.timestamp = timeStamp;
		this.peripheral = peripheral;
	}
}
