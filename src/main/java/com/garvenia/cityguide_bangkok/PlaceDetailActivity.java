/*
 * Shows the details of one place. It loads them off the UI thread from the "url" intent extra,
 * then builds its whole layout from the result. In onCreate, with a network connection, it takes
 * the rating and bitmap from RestaurentListAdapter's static list at the "position" extra, starts
 * location updates into a shared FinalLocation, and runs LoadPlaceDetails. Only onPostExecute sets
 * the content view and binds the views, so every view field stays null until then. The buttons
 * open directions, the website or the dialer from the loaded details. The photo menu item passes
 * the photo NodeList to ShowPlacePicsActivity through a static field.
 */
package com.garvenia.cityguide_bangkok;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garvenia.adapter.RestaurentListAdapter;
import com.garvenia.adapter.ReviewListAdapter;
import com.garvenia.java.AdmobListner;
import com.garvenia.java.FinalLocation;
import com.garvenia.java.InternetConnection;
import com.garvenia.java.LocationMaganerHandler;
import com.garvenia.java.Parser;
import com.garvenia.java.PlaceDetailsPojo;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.List;

import org.w3c.dom.NodeList;

public class PlaceDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

	/**
	 * Static hand-off read by ShowPlacePicsActivity in its onCreate; it is assigned just before
	 * that activity is started.
	 */
	public static NodeList photoReferenceList;

	private TextView name, address, open, phone_no;
	private ListView reviewListView;
	private ImageButton map, call, web, gplus;
	private RatingBar priceRating, rating;
	private ReviewListAdapter adapter;
	/**
	 * Copied from the list item in getIntentValues; stays 0 (and image stays null) when the
	 * "position" extra is missing.
	 */
	private float ratingValue;
	private Bitmap image;
	private ImageView iconImage;
	/**
	 * Filled by locationListner as fixes arrive and read when the map button is pressed; it may
	 * still hold no location.
	 */
	private FinalLocation location;
	/**
	 * Null until populateViews runs in onPostExecute; the click and menu handlers read it
	 * afterwards.
	 */
	PlaceDetailsPojo placedetails;
	private LoadPlaceDetails task;
	private LocationChangeListner locationListner;

	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setProgressBarIndeterminateVisibility(true);
		// Without a connection no layout is set and task stays null, which onDestroy checks before
		// touching the dialog and listener.
		if (InternetConnection.checkNetworkConnection(getBaseContext())) {
			getIntentValues();
			location = getCurrentLocation();
			task = new LoadPlaceDetails();
			task.execute(getIntent().getStringExtra("url"));
		} else {
			Toast.makeText(getBaseContext(), "Check Your Network Connection",
					Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Called only from onPostExecute, after setContentView, because these ids exist only in
	 * place_detail_layout.
	 */
	private void setUpViews() {
		name = (TextView) findViewById(R.id.txt_place_title);
		address = (TextView) findViewById(R.id.txt_place_address);
		open = (TextView) findViewById(R.id.txt_place_open);
		reviewListView = (ListView) findViewById(R.id.review_listview);
		map = (ImageButton) findViewById(R.id.btn_placedetail_map);
		call = (ImageButton) findViewById(R.id.btn_placedetails_call);
		web = (ImageButton) findViewById(R.id.btn_placedetail_web);
		priceRating = (RatingBar) findViewById(R.id.detail_price_rank);
		rating = (RatingBar) findViewById(R.id.detail_rating);
		iconImage = (ImageView) findViewById(R.id.img_place_details);
		phone_no = (TextView) findViewById(R.id.detail_phone_no1);
		adView = (AdView) findViewById(R.id.ad1);

		// Builds a test ad request, with the emulator marked as a test device.
		final AdRequest request = new AdRequest();
		request.setTesting(true);
		request.addTestDevice(AdRequest.TEST_EMULATOR);

		// Start loading the ad in the background.
		adView.loadAd(request);
		adView.setAdListener(new AdmobListner());

		name.setTypeface(primaryTypeface);
		address.setTypeface(secondryTypeface);
		open.setTypeface(tertiaryTypeface);

		addListeners();

		setUpActionBar();
	}

	private void getIntentValues() {
		// -1 marks a missing extra; otherwise the position indexes the static itemsList, which
		// must still hold the list the user tapped.
		int position = getIntent().getIntExtra("position", -1);
		if (position != -1) {
			ratingValue = RestaurentListAdapter.itemsList.get(position)
					.getRating();
			image = RestaurentListAdapter.itemsList.get(position)
					.getPhoto_reference();
		}

	}

	private void addListeners() {
		map.setOnClickListener(this);
		call.setOnClickListener(this);
		web.setOnClickListener(this);
	}

	private void setUpActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_placedetail_map:

			// With a current fix, a directions URL runs from the device coordinates to the place,
			// sent explicitly to the Maps activity class; e.g.
			// saddr=13.7,100.5&daddr=13.75,100.49. Without a fix it falls back to a geo: query
			// labelled with the place name in parentheses.
			if (location.getLocation() != null) {

				String uri = "http://maps.google.com/maps?saddr="
						+ location.getLocation().getLatitude() + ","
						+ location.getLocation().getLongitude() + "&daddr="
						+ placedetails.getLat() + "," + placedetails.getLng();
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse(uri));
				intent.setClassName("com.google.android.apps.maps",
						"com.google.android.maps.MapsActivity");
				startActivity(intent);

			} else {
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
						Uri.parse("geo:0,0?q=" + placedetails.getLat() + ","
								+ placedetails.getLng() + " ("
								+ placedetails.getName() + ")"));
				startActivity(intent);
			}
			break;

		case R.id.btn_placedetail_web:
			// Both null and empty website values show a toast instead of starting a viewer.
			if (placedetails.getWebsite() != null
					&& !placedetails.getWebsite().equals("")) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(""
						+ placedetails.getWebsite()));
				startActivity(i);
			} else {
				Toast.makeText(getBaseContext(), "Website not Available",
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.btn_placedetails_call:
			if (placedetails.getPhone() == null
					|| placedetails.getPhone().equals("")) {
				Toast.makeText(getBaseContext(), "Contact No. not Available",
						Toast.LENGTH_LONG).show();
			} else {

				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is used.
				Intent i = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + placedetails.getPhone()));
				startActivity(i);
			}
			break;
		}

	}

	/**
	 * Parses place details on a worker thread while a non-cancelable progress dialog blocks the
	 * screen, then builds the UI on the UI thread.
	 */
	class LoadPlaceDetails extends
			AsyncTask<String, Void, PlaceDetailsPojo> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(PlaceDetailActivity.this);
			dialog.setMessage("Loading..");
			dialog.setCancelable(false);
			dialog.show();

			super.onPreExecute();
		}

		@Override
		protected PlaceDetailsPojo doInBackground(String... params) {
			Parser parser = new Parser();
			// Runs off the UI thread, so the parser can do network work here without blocking the
			// views.
			PlaceDetailsPojo pojo = parser.getPlaceDetails(params[0]);
			return pojo;
		}

		@Override
		protected void onPostExecute(PlaceDetailsPojo result) {
			super.onPostExecute(result);

			// Checked so the dismiss only runs on a dialog that is still showing.
			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// The layout is set only now, so views are inflated and bound once the data exists.
			setContentView(R.layout.place_detail_layout);
			setUpViews();
			populateViews(result);
		}
	}

	/**
	 * Stores the result for the click and menu handlers, then fills the views. The "" + prefix
	 * turns a null field into the text "null". The status from formateStatus shows red for
	 * "Closed" and green for "Open Now"; any other value hides the view.
	 */
	private void populateViews(PlaceDetailsPojo result) {
		placedetails = result;
		name.setText("" + result.getName());
		address.setText("" + result.getAddress());
		if (RestaurentListAdapter.formateStatus(result.getOpen())
				.equals("Closed")) {
			open.setText("Closed");
			open.setTextColor(Color.RED);

		} else if (RestaurentListAdapter.formateStatus(result.getOpen())
				.equals("Open Now")) {
			open.setText("Open Now");
			open.setTextColor(getResources().getColor(R.color.green));
		} else {
			open.setVisibility(View.GONE);
		}
		open.setText(""
				+ RestaurentListAdapter.formateStatus(result.getOpen()));
		phone_no.setText("" + result.getPhone());
		priceRating.setRating(result.getPriceLevel());
		// The star rating comes from the list item, not from the parsed details.
		rating.setRating(ratingValue);
		iconImage.setImageBitmap(image);

		adapter = new ReviewListAdapter(this, result.getReview());
		reviewListView.setAdapter(adapter);
	}

	/**
	 * Writes every new fix into the shared FinalLocation, so the map button uses the most recent
	 * one.
	 */
	class LocationChangeListner implements LocationListener {

		FinalLocation finalLocationObject;

		public LocationChangeListner(FinalLocation cLocation) {
			finalLocationObject = cLocation;

		}

		@Override
		public void onLocationChanged(Location location) {
			finalLocationObject.setLocation(location);

			Log.i("onLocationChange", "" + location.getProvider());
		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getSupportMenuInflater().inflate(R.menu.place_details_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Home finishes the activity; every case still falls through to the superclass handler.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.loadPic:
			// Needs loaded details with a non-empty photo list; otherwise a toast is shown and no
			// activity starts.
			if (placedetails != null && placedetails.getPhotoList() != null
					&& placedetails.getPhotoList().getLength() > 0) {

				// Set before startActivity so the new activity's onCreate finds the list.
				photoReferenceList = placedetails.getPhotoList();
				Intent i = new Intent(this, ShowPlacePicsActivity.class);
				i.putExtra("title", placedetails.getName());
				i.putExtra("subtitle", placedetails.getAddress());
				startActivity(i);
			} else {
				Toast.makeText(getBaseContext(),
						"Image With the Location is not Avaibale",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Checks which of the GPS and network providers exist and are enabled. It registers
	 * locationListner for each enabled one with a minimum time and distance of 0, so every update
	 * is delivered. It seeds the result with the last known fix. The returned FinalLocation may
	 * hold null until an update arrives.
	 */
	public FinalLocation getCurrentLocation() {

		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		List<String> locationProviders = locationManager.getAllProviders();
		boolean gpsIsEnabled = false, networkIsEnabled = false;
		// Providers missing from getAllProviders leave their flag false.
		for (int i = 0; i < locationProviders.size(); i++) {
			if (locationProviders.get(i).equals(LocationManager.GPS_PROVIDER)) {
				gpsIsEnabled = locationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER);
			} else if (locationProviders.get(i).equals(
					LocationManager.NETWORK_PROVIDER)) {
				networkIsEnabled = locationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
			}
		}

		FinalLocation finalLocation = new FinalLocation();
		locationListner = new LocationChangeListner(finalLocation);

		// With both enabled, the seed is whichever last-known fix getBestLocation judges more
		// accurate.
		if (gpsIsEnabled && networkIsEnabled) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0,
					locationListner);
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0,
					locationListner);

			Location gpsLocation = locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			Location networkLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

			finalLocation.setLocation(getBestLocation(gpsLocation,
					networkLocation));

		} else if (gpsIsEnabled && !networkIsEnabled) {
			locationManager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 0, 0,
					locationListner);

			finalLocation.setLocation(locationManager
					.getLastKnownLocation(LocationManager.GPS_PROVIDER));
		} else if (!gpsIsEnabled && networkIsEnabled) {
			locationManager.requestLocationUpdates(
					LocationManager.NETWORK_PROVIDER, 0, 0,
					locationListner);

			finalLocation
					.setLocation(locationManager
							.getLastKnownLocation(LocationManager.NETWORK_PROVIDER));
			Toast.makeText(getBaseContext(),
					"Improve your location\nTurn your on GPS ",
					Toast.LENGTH_SHORT).show();
		} else if (!gpsIsEnabled && !networkIsEnabled) {

			// No provider enabled: an alert is shown, no listener is registered and the location
			// stays empty.
			new LocationMaganerHandler(this).buildAlertMessageNoGps("");

		} else {
			Toast.makeText(getBaseContext(), "None is working",
					Toast.LENGTH_SHORT).show();
		}
		return finalLocation;
	}

	/**
	 * Returns the fix with the smaller accuracy radius; a tie goes to network. Example: gps 12 m
	 * and network 30 m gives gps, while 20 m and 20 m gives network. If either argument is null,
	 * the exception is caught and the other one is returned.
	 */
	public Location getBestLocation(Location gpsLocation,
			Location networkLocation) {
		try {
			if (!(gpsLocation.getAccuracy() < networkLocation.getAccuracy())) {
				return networkLocation;
			}
		} catch (Exception e) {
			return gpsLocation == null ? networkLocation : gpsLocation;
		}
		return gpsLocation;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without network neither the load nor the location updates were started.
		if (task != null) {
			// Stops location updates so the listener no longer writes after the activity is gone.
			task.dialog.dismiss();
			((LocationManager) getSystemService(LOCATION_SERVICE)).removeUpdates(locationListner);
		}
	}
}
