/*
 * Loads a page of place-search results for the URL passed in the intent, parsing it in a
 * background AsyncTask and adding each place to the list as it arrives. refreshList starts every
 * load: it cancels the running task, empties the adapter's static list and starts a new task when
 * the network is up. The next-page token written by the task drives the Next menu item, which
 * remembers the current URL so that Previous can go back one step. Tapping a row opens
 * PlaceDetailActivity with a details URL built from that place's reference.
 */
package com.garvenia.cityguide_bangkok;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.garvenia.adapter.RestaurentListAdapter;
import com.garvenia.java.AdmobListner;
import com.garvenia.java.InternetConnection;
import com.garvenia.java.Parser;
import com.garvenia.java.PrimaryDetailsListPoJo;
import com.garvenia.java.ResultPagePair;
import com.garvenia.java.UrlHandler;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

public class HomeActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private RestaurentListAdapter adapter;

	public List<PrimaryDetailsListPoJo> restaurentPrimaryInfo;

	/**
	 * Static device position, read by RestaurentListAdapter.calculateDistance as the origin of
	 * every row's distance.
	 */
	public static double presentLat;
	public static double presentLng;
	public static String presentLocationAddress;

	private ListView restaurentListView;
	
	private String base_url=null;
	
	/**
	 * Written on the worker thread in doInBackground and read on the UI thread when Next is
	 * chosen; null or empty means no further page.
	 */
	private String next_page_token=null;
	
	/**
	 * Holds a single URL, so Previous steps back only one page from the page reached by Next.
	 */
	private String previous_page_url=null;
	
	private AdView adView;

	/**
	 * The latest load. It is cancelled when another page is asked for and when the screen goes.
	 */
	private LoadRestaurentResult task;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.homepage_layout);

		setUpActionBar();

		setUpViews();
		
		final String incomingurl=getIntent().getStringExtra("url");
		base_url=incomingurl;
		Log.i("incoming_url", ""+incomingurl);

		refreshList(incomingurl);

	}

	


	public void setUpViews() {
		
		// Passed to the adapter, which keeps it in its static itemsList, so both names refer to
		// the same list.
		restaurentPrimaryInfo = new ArrayList<PrimaryDetailsListPoJo>();

		restaurentListView = (ListView) findViewById(R.id.restaurent_list);

		adapter = new RestaurentListAdapter(HomeActivity.this, restaurentPrimaryInfo);

		restaurentListView.setAdapter(adapter);
		
		restaurentListView.setOnItemClickListener(HomeActivity.this);
		

		/* Banner Add*/
		adView = (AdView)findViewById(R.id.ad1);
		AdRequest request = new AdRequest();
		request.setTesting(true);
		request.addTestDevice(AdRequest.TEST_EMULATOR); 
	    adView.loadAd(request);
	    adView.setAdListener(new AdmobListner());
		
	
	}

	public void setUpActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	

	/**
	 * 
	 * Update Listview on the basis of result get from Server.
	 */
	class LoadRestaurentResult extends
			AsyncTask<String, PrimaryDetailsListPoJo, String> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			dialog = new ProgressDialog(HomeActivity.this);
			
			dialog.setMessage("Loading..");
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			
			 final Parser myParser = new Parser();
			 // Runs on a worker thread; the parser returns both the result nodes and the token for
			 // the following page.
			 ResultPagePair resultPair=myParser.getResponceNodeList(params[0]);
			 
			 final NodeList list=resultPair.getItem();
			 
			 next_page_token=resultPair.getNextPageToken();

			if (list != null) {

				for (int i = 0; i < list.getLength(); i++) {

					PrimaryDetailsListPoJo item = myParser.getResult(list, i);

					// Each item reaches onProgressUpdate on the UI thread, so rows appear one by
					// one rather than after the whole page.
					publishProgress(item);

				}
				// A non-null result tells onPostExecute that a result list was parsed; null means
				// the response held none.
				return "OK";
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(PrimaryDetailsListPoJo... values) {
			// A cancelled load's items would land in the next page's list.
			if (!isCancelled()) {
				addValues(values);
			}
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			 if (dialog.isShowing()) {
	                dialog.dismiss();
	            }
			
			// With no result list, the screen shows a toast and closes itself.
			if(result==null){
				dialog.dismiss();
				Toast.makeText(getBaseContext(), "No Search Result Found.",Toast.LENGTH_SHORT).show();
				HomeActivity.this.finish();
			}
		}

	}

	public void addValues(PrimaryDetailsListPoJo... value) {
		for (PrimaryDetailsListPoJo p : value) {
			adapter.addItem(p);
			adapter.notifyDataSetChanged();
		}
	}
	
	public void refreshList(String url){
		
		if (task != null) {
			task.cancel(true);
		}
		// Clearing through the static field empties the list the adapter shows, and notifying at
		// once removes the old rows before the new page loads.
		RestaurentListAdapter.itemsList.clear();
		adapter.notifyDataSetChanged();
		
		if(InternetConnection.checkNetworkConnection(getBaseContext())){
			task = new LoadRestaurentResult();
			task.execute(url);
		}else{
			Toast.makeText(getBaseContext(),"Check Your Newtwork Connection", Toast.LENGTH_SHORT).show();
		}

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.home_screen_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();break;
		case R.id.previous:
		
			if(previous_page_url!=null){
				refreshList(previous_page_url);
			}
			break;

		case R.id.next:
			
			if(next_page_token==null || next_page_token.equals("") ){
				Toast.makeText(getBaseContext(), "No more results available",Toast.LENGTH_SHORT).show();
			}else{
				// For example, on the first page base_url is the search URL; after Next,
				// previous_page_url holds that URL and base_url becomes the token URL.
				previous_page_url=base_url;
				base_url=UrlHandler.buildNextPageResultUrl(next_page_token);
				Log.i("base_url", ""+base_url);
				refreshList(base_url);
			}
			
			break;
		
		}
		return super.onOptionsItemSelected(item);
	}




	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent fire=new Intent(HomeActivity.this,PlaceDetailActivity.class);
		// Read from the adapter's static list, so position indexes the rows currently shown.
		final String reference=RestaurentListAdapter.itemsList.get(position).getReference();
		fire.putExtra("position", position);
		fire.putExtra("url", UrlHandler.buildUrlForPlaceDetails(reference));
		
		startActivity(fire);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Without network no load was started.
		if (task != null) {
			task.cancel(true);
			task.dialog.dismiss();
		}
	}



	
	
}
