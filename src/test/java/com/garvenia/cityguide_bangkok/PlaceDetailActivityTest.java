/*
 * Checks the place details screen against the Places stub: the fields and reviews it shows, an
 * unknown place, the call, web and map buttons, how it chooses and updates the location fix, and
 * leaving mid-load or with location off. Both providers start enabled. A test sets any fixes it
 * needs before opening the screen that should use them.
 */
package com.garvenia.cityguide_bangkok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvenia.java.FinalLocation;
import com.garvenia.java.UrlHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailActivityTest {

	/**
	 * Grid position of the cafe search, and the two rows of its first page; the second place has
	 * no phone or website.
	 */
	static final int CAFE = 4, BLUE_LOTUS = 0, COFFEE_HOUSE = 1;

	ShadowLocationManager locations;

	@Before
	public void setUp() throws Exception {
		App.useStandIn();
		// Shadow of the location service the screen itself uses, so fixes and provider states set
		// here reach it.
		locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
	}

	static String text(PlaceDetailActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	static Intent click(PlaceDetailActivity details, int id) {
		details.findViewById(id).performClick();
		return shadowOf(details).getNextStartedActivity();
	}

	/**
	 * A fix at 13.75,100.5 with the given accuracy in metres, where smaller is better, stamped
	 * with the current time.
	 */
	static Location fix(String provider, float accuracy) {
		Location location = new Location(provider);
		location.setLatitude(13.75);
		location.setLongitude(100.5);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	@Test
	public void showsThePlace() {
		PlaceDetailActivity details = App.details(CAFE, BLUE_LOTUS);
		assertEquals("Blue Lotus Cafe", text(details, R.id.txt_place_title));
		assertEquals("12 Maharaj Rd, Phra Nakhon, Bangkok 10200, Thailand", text(details, R.id.txt_place_address));
		assertEquals("Open Now", text(details, R.id.txt_place_open));
		assertEquals("02 222 1111", text(details, R.id.detail_phone_no1));
		// Price level 2 in the answer shows as two stars.
		assertEquals(2f, ((RatingBar) details.findViewById(R.id.detail_price_rank)).getRating(), 0);
		assertEquals(4.5f, ((RatingBar) details.findViewById(R.id.detail_rating)).getRating(), 0.01);
		assertNotNull(((BitmapDrawable) ((ImageView) details.findViewById(R.id.img_place_details)).getDrawable()).getBitmap());
		ListView reviews = (ListView) details.findViewById(R.id.review_listview);
		assertEquals(2, reviews.getAdapter().getCount());
		assertEquals("Somchai", ((TextView) reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.review_author)).getText().toString());
	}

	@Test
	public void anUnknownPlaceStillGivesAScreen() {
		// An unknown reference gives an answer without a result; the parser fills empty details,
		// so the screen shows blanks and an empty review list instead of closing.
		PlaceDetailActivity details = App.loaded(App.start(PlaceDetailActivity.class,
				new Intent().putExtra("url", UrlHandler.buildUrlForPlaceDetails("unknown"))));
		assertEquals("", text(details, R.id.txt_place_title));
		assertEquals(0, ((ListView) details.findViewById(R.id.review_listview)).getAdapter().getCount());
	}

	@Test
	public void callAndWebOpenTheNumberAndSite() {
		PlaceDetailActivity details = App.details(CAFE, BLUE_LOTUS);
		Intent call = click(details, R.id.btn_placedetails_call);
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		// The number is passed as shown, spaces included.
		assertEquals("tel:02 222 1111", call.getDataString());
		Intent web = click(details, R.id.btn_placedetail_web);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://bluelotus.example.com/", web.getDataString());
	}

	@Test
	public void withoutNumberOrSiteItSaysSo() {
		PlaceDetailActivity details = App.details(CAFE, COFFEE_HOUSE);
		// Without a number or site nothing is started, and a toast says so.
		assertNull(click(details, R.id.btn_placedetails_call));
		assertEquals("Contact No. not Available", ShadowToast.getTextOfLatestToast());
		assertNull(click(details, R.id.btn_placedetail_web));
		assertEquals("Website not Available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMapGivesDirectionsFromTheFixOrElseThePlace() {
		PlaceDetailActivity details = App.details(CAFE, BLUE_LOTUS);
		// With no fix known, the map button shows the place by a geo query with its name.
		assertEquals("geo:0,0?q=13.7457,100.4925 (Blue Lotus Cafe)", click(details, R.id.btn_placedetail_map).getDataString());

		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 12));
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 30));
		// A new screen is opened so it reads the fixes just set.
		details = App.details(CAFE, BLUE_LOTUS);
		// Directions start at the fix, 13.75,100.5, and end at the place.
		assertEquals("http://maps.google.com/maps?saddr=13.75,100.5&daddr=13.7457,100.4925",
				click(details, R.id.btn_placedetail_map).getDataString());
	}

	@Test
	public void theMoreAccurateFixIsTakenAndLaterFixesReplaceIt() {
		Location gps = fix(LocationManager.GPS_PROVIDER, 12), network = fix(LocationManager.NETWORK_PROVIDER, 30);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, network);
		PlaceDetailActivity details = App.details(CAFE, BLUE_LOTUS);
		// The screen keeps updating this same holder, so later fixes show through this reference.
		FinalLocation current = details.getCurrentLocation();
		// GPS at 12 m beats network at 30 m.
		assertEquals(12f, current.getLocation().getAccuracy(), 0);
		// A tie goes to network.
		Location tie = fix(LocationManager.GPS_PROVIDER, 30);
		// Same object, not just an equal one.
		assertSame(network, details.getBestLocation(tie, network));

		// A later network fix replaces the held one, though 50 m is worse than 12 m.
		locations.simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 50));
		// Idling delivers the simulated update to the registered listener.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(50f, current.getLocation().getAccuracy(), 0);
	}

	@Test
	public void leavingStopsTheLoadDialogAndTheUpdates() {
		// Leaving before the load runs must close the load dialog and unregister every location
		// listener.
		assertFalse(App.leftWhileLoading(PlaceDetailActivity.class, App.tap(App.search(CAFE), R.id.restaurent_list, BLUE_LOTUS)).isShowing());
		assertEquals(0, locations.getLocationUpdateListeners().size());
	}

	@Test
	public void withLocationOffItOffersTheSettings() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		// With both providers off the screen still loads its details.
		PlaceDetailActivity details = App.details(CAFE, BLUE_LOTUS);
		// The one dialog left open once the details have loaded.
		AlertDialog noGps = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs shown earlier, such as the load dialog, are closed by now and so are passed
			// over.
			noGps = dialog.isShowing() ? (AlertDialog) dialog : noGps;
		}
		noGps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Settings starts the system location settings from the details screen.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(details).getNextStartedActivity().getAction());
	}
}
