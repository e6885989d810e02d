/*
 * Builds, for a held activity, the rate-this-app dialog whose Rate button opens the store page of
 * the running package.
 */
package com.garvenia.java;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class MyAlertDialogs {

	Activity activity;

	public MyAlertDialogs(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Shows and returns the dialog that asks the user to rate the app on its store page.
	 */
	public AlertDialog getRateMyAppDialog() {
		// show() runs before the return, so the caller gets a dialog already on screen.
		return new AlertDialog.Builder(activity)
				.setTitle("Rate this app")
				.setMessage("Do you like this city guide? Please rate it.")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The package name is read at click time, which gives the app's own store
						// page.
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
								"https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
					}
				})
				.setNegativeButton("Not now", null)
				.show();
	}
}
