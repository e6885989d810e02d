package com.garvenia.cityguide_bangkok;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android starts it, and prints what its first screen shows.
 * Not in the default test run: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() {
		CityGuideActivity grid = App.grid();
		System.out.println("== " + grid.getTitle());
		GridView cells = (GridView) grid.findViewById(R.id.staggeredGridView);
		for (int i = 0; i < cells.getCount(); i++) {
			System.out.println("[" + grid.getResources().getResourceEntryName((Integer) cells.getItemAtPosition(i)) + "]");
		}
	}
}
