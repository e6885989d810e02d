/*
 * Checks the result list against the local Places stub, which serves two places a page. It covers
 * row contents, paging, an empty or unreachable service, leaving mid-load and no network. Screens
 * are reached through App, which taps a grid cell and waits for the loading dialog to close.
 */
package com.garvenia.cityguide_bangkok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * Grid positions: 4 is the cafe search, which the stub answers with three places over two
	 * pages; 27 gets no places.
	 */
	static final int CAFE = 4, ZOO = 27;

	@Before
	public void setUp() throws Exception {
		// Points the app's Places base URL at the stub through a system property, so each test
		// starts from it.
		App.useStandIn();
	}

	static View row(HomeActivity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.restaurent_list);
		// Binds a fresh row with no recycled view, so a check sees only what getView sets for that
		// position.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Bitmap photo(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.res_image1)).getDrawable()).getBitmap();
	}

	@Test
	public void aCategoryListsItsPlaces() {
		HomeActivity home = App.search(CAFE);
		// The present location is set in static fields before the rows below are bound.
		HomeActivity.presentLat = 13.7563;
		HomeActivity.presentLng = 100.5018;
		assertEquals(2, ((ListView) home.findViewById(R.id.restaurent_list)).getAdapter().getCount());
		View first = row(home, 0);
		assertEquals("Blue Lotus Cafe", text(first, R.id.res_title));
		assertEquals("12 Maharaj Rd, Phra Nakhon, Bangkok 10200, Thailand", text(first, R.id.res_vicinity));
		assertEquals(4.5f, ((RatingBar) first.findViewById(R.id.res_rank)).getRating(), 0.01);
		assertEquals("Open Now", text(first, R.id.res_open));
		assertEquals("~1.54km", text(first, R.id.res_dis));
		assertNotNull(photo(first));
		// No opening hours and no photo.
		View second = row(home, 1);
		assertEquals("Chao Phraya Coffee House", text(second, R.id.res_title));
		assertEquals("", text(second, R.id.res_open));
		assertNull(photo(second));
	}

	@Test
	public void nextAndPreviousPage() {
		HomeActivity home = App.search(CAFE);
		shadowOf(home).clickMenuItem(R.id.next);
		App.loaded(home);
		// The second page holds the one remaining place.
		assertEquals(1, ((ListView) home.findViewById(R.id.restaurent_list)).getAdapter().getCount());
		View last = row(home, 0);
		assertEquals("Riverside Roast", text(last, R.id.res_title));
		assertEquals("Closed", text(last, R.id.res_open));
		// Its review's rating is not the place's, which has none.
		assertEquals(0f, ((RatingBar) last.findViewById(R.id.res_rank)).getRating(), 0);

		shadowOf(home).clickMenuItem(R.id.next);
		// With no page left, next only shows a toast.
		assertEquals("No more results available", ShadowToast.getTextOfLatestToast());

		// Previous reloads the first page, so the test waits again.
		shadowOf(home).clickMenuItem(R.id.previous);
		App.loaded(home);
		assertEquals("Blue Lotus Cafe", text(row(home, 0), R.id.res_title));
	}

	@Test
	public void aCategoryWithoutPlacesSaysSoAndCloses() {
		HomeActivity home = App.search(ZOO);
		assertEquals("No Search Result Found.", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
		// So does a service that cannot be reached.
		System.setProperty("places.url", "http://127.0.0.1:1/maps/api/place");
		home = App.search(CAFE);
		assertEquals("No Search Result Found.", ShadowToast.getTextOfLatestToast());
		assertTrue(home.isFinishing());
	}

	@Test
	public void leavingWhileLoadingClosesTheDialog() {
		// The dialog must be closed once the screen is destroyed, though the load's task never
		// ran.
		assertFalse(App.leftWhileLoading(HomeActivity.class, App.tap(App.grid(), R.id.staggeredGridView, CAFE)).isShowing());
	}

	@Test
	public void withoutNetworkNothingLoads() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the screen loads nothing: it shows a toast and leaves the list
		// empty.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		HomeActivity home = App.start(HomeActivity.class, App.tap(App.grid(), R.id.staggeredGridView, CAFE));
		assertEquals("Check Your Newtwork Connection", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((ListView) home.findViewById(R.id.restaurent_list)).getAdapter().getCount());
	}
}
