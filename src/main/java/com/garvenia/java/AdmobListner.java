package com.garvenia.java;

import android.util.Log;

import com.google.ads.AdListener;
import com.google.ads.AdView;

/**
 * Logs what the banner ad view reports.
 */
public class AdmobListner implements AdListener {

	@Override
	public void onFailedToReceiveAd(AdView view, String reason) {
		Log.i("admob", "no ad: " + reason);
	}
}
