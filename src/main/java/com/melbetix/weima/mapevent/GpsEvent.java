/*
 * Event carrying one GPS quality level, meant to be a Gps_* constant from 0 up to 3, though the
 * constructor and setter accept any int.
 */
package com.melbetix.weima.mapevent;

public class GpsEvent extends BaseMapEvent {

	public GpsEvent(int gpsState) {
		this.gpsState = gpsState;
	}

	/** Gps 质量等级 */
	public static final int Gps_NONE = 0;
	public static final int Gps_SOSO = 1;
	public static final int Gps_GOOD = 2;
	public static final int Gps_EXCELLENT = 3;

	public int getGpsState() {
		return gpsState;
	}

	public void setGpsState(int gpsState) {
		this.gpsState = gpsState;
	}

	private int gpsState = 0;
}
