/*
 * Holds an activity on which to show a dialog offering the system location settings; Cancel just
 * closes it.
 */
package com.garvenia.java;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class LocationMaganerHandler {

	Activity activity;

	public LocationMaganerHandler(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Offers the location settings when neither GPS nor network location is on; title may be "".
	 */
	public void buildAlertMessageNoGps(String title) {
		// show() builds and displays at once and nothing is returned, so a caller cannot dismiss
		// this dialog itself.
		new AlertDialog.Builder(activity)
				.setTitle(title)
				.setMessage("Your location is off. Turn on GPS or network location?")
				.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("Cancel", null)
				.show();
	}
}
