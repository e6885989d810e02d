/*
 * Shows a grid of place-category images. Tapping a cell turns its position into a text search for
 * that category in the configured city and opens HomeActivity with the resulting URL. onCreate
 * stores the API key in UrlHandler before any URL is built. The image list and the keywords string
 * array are matched by index. The menu opens an about screen or a store page, and the back key
 * requests a rate-the-app dialog.
 */
package com.garvenia.cityguide_bangkok;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garvenia.adapter.CityGuideAdapter;
import com.garvenia.java.AdmobListner;
import com.garvenia.java.MyAlertDialogs;
import com.garvenia.java.UrlHandler;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class CityGuideActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private GridView grid;

	private CityGuideAdapter adapter;

	private List<Integer> items;
	
	private String[] keywords;
	
	private AdView adView;
	
	/**
	 * onCreate replaces this with " in " plus the city_name string resource, so this value applies
	 * only until then.
	 */
	private String TEXT_TO_SEARCH =" in Bangkok";
	
	public static String GOOGLE_API_KEY;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Copied into UrlHandler.appkey so that the URL builders called later on a click can use
		// it.
		GOOGLE_API_KEY=getResources().getString(R.string.google_api_key);
		UrlHandler.appkey=GOOGLE_API_KEY;
		
		TEXT_TO_SEARCH=" in " +getResources().getString(R.string.city_name);
		
		setContentView(R.layout.city_guide_layout);
		
		
		keywords= getResources().getStringArray(R.array.keywords);
		
		grid = (GridView) findViewById(R.id.staggeredGridView);
		
		/* Banner Add*/
		adView = (AdView)findViewById(R.id.ad1);
		AdRequest request = new AdRequest();
		// Requests are flagged as test ads, with the emulator registered as a test device.
		request.setTesting(true);
		request.addTestDevice(AdRequest.TEST_EMULATOR); 
	    adView.loadAd(request);
	    adView.setAdListener(new AdmobListner());
		
		
		addItems();
		adapter = new CityGuideAdapter(this, items);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
	}

	/**
	 * The order here is the order of the grid cells and must match R.array.keywords entry for
	 * entry, since getUrl indexes keywords by the same position. If keywords has fewer than 30
	 * entries, a click on a later cell throws ArrayIndexOutOfBoundsException.
	 */
	private void addItems() {
		
		items = new ArrayList<Integer>();
		items.add(R.drawable.airport);
		items.add(R.drawable.bus_stand);
		items.add(R.drawable.taxi_stand);
		items.add(R.drawable.railway_station);
		items.add(R.drawable.cafe);
		items.add(R.drawable.restaurant);
		items.add(R.drawable.bar);
		items.add(R.drawable.night_club);
		items.add(R.drawable.bank);
		items.add(R.drawable.atm);
		items.add(R.drawable.school);
		items.add(R.drawable.university);
		items.add(R.drawable.library);
		items.add(R.drawable.book_store);
		items.add(R.drawable.hospital);
		items.add(R.drawable.dentist);
		items.add(R.drawable.doctor);
		items.add(R.drawable.pharmacy);
		items.add(R.drawable.beauty_salon);
		items.add(R.drawable.theatre);
		items.add(R.drawable.park);
		items.add(R.drawable.bowling);
		items.add(R.drawable.casino);
		items.add(R.drawable.attaraction);
		items.add(R.drawable.temple);
		items.add(R.drawable.church);
		items.add(R.drawable.museum);
		items.add(R.drawable.zoo);
		items.add(R.drawable.hotel);
		items.add(R.drawable.carrental);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent i=new Intent(this, HomeActivity.class);
		i.putExtra("url", getUrl(position));
		i.putExtra("title", "Bangkok city guide");
		startActivity(i);
	}
	public String getUrl(int position){
		
		// For example, if keywords[0] is "airport", position 0 searches for "airport in " followed
		// by the city name.
		final String textToSearch=keywords[position]+TEXT_TO_SEARCH;
		
		String url=UrlHandler.buildUrlForCityGuide(textToSearch);
		return url;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i=new Intent();
		switch(item.getItemId()){
		case R.id.about_us:
			i=new Intent(CityGuideActivity.this, AboutUs_Activity.class);
			break;
		case R.id.more_apps:
			i=new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
			break;
		}
		startActivity(i);
		return super.onOptionsItemSelected(item);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The rate dialog is requested before super handles the key, so the default back handling
		// still runs.
		if(keyCode==KeyEvent.KEYCODE_BACK ){
			MyAlertDialogs myAl=new MyAlertDialogs(CityGuideActivity.this);
			myAl.getRateMyAppDialog();
		}
		return super.onKeyDown(keyCode, event);
	}
}
