/*
 * Shows the about layout with an up arrow in the action bar; tapping the arrow finishes the
 * screen.
 */
package com.garvenia.cityguide_bangkok;

import android.os.Bundle;

import com.actionbarsherlock.view.MenuItem;

/**
 * About the app; the up button closes it.
 */
public class AboutUs_Activity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// finish() only marks the screen to close, so super still handles the item.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
