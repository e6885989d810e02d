/* Stand-in for the ad service's request (see AdView): it only holds what the app sets. */
package com.google.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	boolean testing;
	List<String> testDevices = new ArrayList<String>();

	public void setTesting(boolean testing) {
		this.testing = testing;
	}

	public void addTestDevice(String device) {
		testDevices.add(device);
	}
}
