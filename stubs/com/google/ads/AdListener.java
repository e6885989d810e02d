/* Stand-in for the ad service's listener (see AdView): it hears only that no ad came. */
package com.google.ads;

public interface AdListener {

	void onFailedToReceiveAd(AdView view, String reason);
}
