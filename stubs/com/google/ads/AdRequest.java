/* Stand-in for the ad service's request (see AdView): with no ad network, its settings go nowhere. */
package com.google.ads;

public class AdRequest {

	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void setTesting(boolean testing) {
	}

	public void addTestDevice(String device) {
	}
}
