/*
 * Shows a place's photos in a ViewPager with a "[ n/total ]" indicator, taking the photo NodeList
 * from PlaceDetailActivity's static field. LoadPlacePictures downloads the photos one by one on a
 * worker thread and scales each one to at most 400 px wide. It publishes each photo to the UI
 * thread, where it is added to finalPics and the pager adapter is replaced. The page-change
 * listener is attached only after all downloads end.
 */
package com.garvenia.cityguide_bangkok;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.garvenia.adapter.PlacePicsAdapter;
import com.garvenia.java.Parser;
import com.garvenia.java.UrlHandler;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.NodeList;

public class ShowPlacePicsActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager pager;
	private NodeList photoList;
	int selectedPage = 0;
	private PlacePicsAdapter adapter;
	private TextView pageIndicator;

	/**
	 * Screen width in pixels, read once in initialisevariable; scaleImage uses it to cap the photo
	 * width.
	 */
	int displayWidth;
	public Display display;
	List<Bitmap> finalPics;
	private LoadPlacePictures task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(true);

		setContentView(R.layout.show_place_pics);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		display = wm.getDefaultDisplay();

		// photoList must be set before setUpViews, which reads its length for the indicator.
		photoList = PlaceDetailActivity.photoReferenceList;
		initialisevariable();
		setUpViews();
		task = new LoadPlacePictures();
		task.execute();

	}

	private void initialisevariable() {
		finalPics = new ArrayList<Bitmap>();
		photoList = PlaceDetailActivity.photoReferenceList;
		displayWidth = display.getWidth();
	}

	private void setUpViews() {

		setUpActionBar();
		pager = (ViewPager) findViewById(R.id.myfivepanelpager1);
		pageIndicator = (TextView) findViewById(R.id.page_status);

		// The total is the number of photo references, so it still counts photos that fail to
		// download.
		pageIndicator.setText("[ 1/" + photoList.getLength() + " ]");
	}

	private void setUpActionBar() {

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		actionBar.setTitle(getIntent().getStringExtra("title"));
		actionBar.setSubtitle(getIntent().getStringExtra("subtitle"));
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		selectedPage = position;
		// position is zero-based; on the second of five pages this shows "[ 2/5 ]".
		pageIndicator.setText("[ " + (position + 1) + "/" + photoList.getLength()
				+ " ]");

	}

	/**
	 * Called from onPostExecute, so the indicator follows page changes only after loading
	 * finishes.
	 */
	public void attachListner() {
		pager.setOnPageChangeListener(this);
	}

	public class LoadPlacePictures extends AsyncTask<Void, Bitmap, Void> {

		ProgressDialog dialog;

		@Override
		protected void onPreExecute() {

			dialog = new ProgressDialog(ShowPlacePicsActivity.this);
			dialog.setMessage("Loading..");
			dialog.setCancelable(false);
			dialog.show();

			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (photoList.getLength() >= 0) {
				for (int i = 0; i < photoList.getLength(); i++) {

					// For each index the reference is extracted, turned into a photo URL and
					// downloaded in turn.
					String reference = new Parser().getPhotoReference(
							photoList, i);

					String url = UrlHandler.buildUrlForPhotoDetails(reference);

					try {

						URLConnection conn = new URL(url).openConnection();
						InputStream in = conn.getInputStream();

						// Hands the bitmap to onProgressUpdate on the UI thread, which owns
						// finalPics. The stream is closed even when the photo cannot be read.
						try {
							publishProgress(scaleImage(in));
						} finally {
							in.close();
						}

					} catch (Exception e) {
						// A failed photo is only logged and the loop goes on, so finalPics can end
						// up shorter than photoList.
						e.printStackTrace();
					}
				}
			} else {
				return null;
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Bitmap... values) {

			for (Bitmap bitmap : values) {

				finalPics.add(bitmap);

			}

			// A new adapter on each publish lets the pager show photos as they arrive.
			adapter = new PlacePicsAdapter(ShowPlacePicsActivity.this,
					finalPics);
			pager.setAdapter(adapter);

			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Void result) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			attachListner();
			Log.i("image_size", "" + finalPics.size());
			super.onPostExecute(result);
		}
	}

	/**
	 * Decodes the whole stream into a bitmap, then rescales it to the capped width while keeping
	 * the aspect ratio. With displayWidth 720 the cap is 400, so a 1600x1200 photo becomes
	 * 400x300; with displayWidth 320 it becomes 320x240.
	 */
	public Bitmap scaleImage(InputStream in) {
		BitmapFactory.Options options = new BitmapFactory.Options();

		// When false, decodeStream returns the pixels and also fills outWidth and outHeight.
		options.inJustDecodeBounds = false;

		Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
		int originalWidth = options.outWidth;
		int originalHeight = options.outHeight;

		int cappedWidth;
		if (displayWidth > 400) {
			cappedWidth = 400;
		} else {
			cappedWidth = displayWidth;

		}

		// scale to the capped width, keeping the aspect ratio
		// Float division keeps the ratio's fraction; the int cast below then truncates the height.
		float Finalheight = ((originalHeight / (float) originalWidth) * (cappedWidth));

		Bitmap scaled = Bitmap.createScaledBitmap(bmp, cappedWidth,
				(int) Finalheight, true);

		return scaled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// task is created in onCreate, so its dialog can be dismissed here.
		task.dialog.dismiss();
	}
}
