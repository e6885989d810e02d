package com.garvenia.java;

import android.location.Location;

/**
 * Holds one Location that can be shared by reference; it stays null until setLocation is called.
 */
public class FinalLocation{

	Location location;

	/**
	 * @return the location
	 */
	public Location getLocation() {
		return location;
	}

	/**
	 * @param location the location to set
	 */
	public void setLocation(Location location) {
		this.location = location;
	}

}
