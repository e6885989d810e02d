/*
 * Binds place records to list rows showing photo, name, vicinity, rating, an open or closed label
 * and a distance from the device position held in HomeActivity. The records live in a static
 * field, so HomeActivity clears the list and reads clicked items through the class rather than an
 * instance. The most recently constructed adapter decides which list that is. Typefaces come from
 * static fields that BaseFragmentActivity fills in onCreate.
 */
package com.garvenia.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvenia.cityguide_bangkok.BaseFragmentActivity;
import com.garvenia.cityguide_bangkok.HomeActivity;
import com.garvenia.cityguide_bangkok.R;
import com.garvenia.java.PrimaryDetailsListPoJo;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class RestaurentListAdapter extends BaseAdapter {

	Activity activity;

	LayoutInflater inflater;

	/**
	 * Static, so every instance shares it; the constructor assigns the caller's list itself, so
	 * addItem also grows the caller's list.
	 */
	public static List<PrimaryDetailsListPoJo> itemsList;

	Paint paint;

	Random random;

	public RestaurentListAdapter(Activity activity, List<PrimaryDetailsListPoJo> restaurentPrimaryInfo) {
		super();
		this.activity = activity;
		itemsList=restaurentPrimaryInfo;
		inflater = LayoutInflater.from(activity);
		paint = new Paint();
	}

	/**
	 * Only appends; the caller must call notifyDataSetChanged for the row to appear, as
	 * HomeActivity.addValues does.
	 */
	public void addItem(PrimaryDetailsListPoJo item) {
		itemsList.add(item);
	}

	

	@Override
	public int getCount() {
		return itemsList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemsList.get(position);
	}

	/**
	 * Every row reports id 0, so click handlers rely on position instead.
	 */
	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row is reused when one is passed; its child views are looked up again on each
		// call because no holder is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.restaurent_listview_item,
					parent, false);
		}
		View listIndicator = convertView.findViewById(R.id.listindicator1);
		TextView res_title = (TextView) convertView.findViewById(R.id.res_title);
		TextView res_vicinity = (TextView) convertView.findViewById(R.id.res_vicinity);
		RatingBar res_rank = (RatingBar) convertView.findViewById(R.id.res_rank);
		TextView res_opennow = (TextView) convertView.findViewById(R.id.res_open);
		TextView res_distance = (TextView) convertView.findViewById(R.id.res_dis);
		ImageView res_image = (ImageView) convertView.findViewById(R.id.res_image1);
		
		res_image.setImageBitmap(itemsList.get(position).getPhoto_reference());
		res_title.setText(""+itemsList.get(position).getName().trim());
		res_vicinity.setText(""+itemsList.get(position).getVicinity().trim());
		
		res_rank.setRating(itemsList.get(position).getRating());		 
		
		// Coordinates pass through string concatenation and parseDouble, so a value that does not
		// print as a number throws NumberFormatException here.
		Double lat1=Double.parseDouble(""+itemsList.get(position).getLat());
		Double lng1=Double.parseDouble(""+itemsList.get(position).getLng());

		res_distance.setText(calculateDistance(lat1,lng1));
		
		if ((formateStatus(itemsList.get(position).getOperating_time())).equals("Open Now")) {
			res_opennow.setText("Open Now");
			res_opennow.setTextColor(activity.getResources().getColor(R.color.green));
		} else if((formateStatus(itemsList.get(position).getOperating_time())).equals("Closed")) {
			res_opennow.setText("Closed");
			res_opennow.setTextColor(Color.RED);
		}
		else{
			res_opennow.setText("");
		}
		
		
		// A new Random on each call gives the indicator a new colour every time the row is bound;
		// nextInt(255) yields 0 to 254 per channel.
		random = new Random();
		
		paint.setARGB(255, random.nextInt(255),random.nextInt(255), random.nextInt(255));
		listIndicator.setBackgroundColor(Color.rgb(random.nextInt(255),random.nextInt(255), random.nextInt(255)));
		
		res_title.setTypeface(BaseFragmentActivity.primaryTypeface);
		res_vicinity.setTypeface(BaseFragmentActivity.secondryTypeface);
		res_distance.setTypeface(BaseFragmentActivity.secondryTypeface);
		res_opennow.setTypeface(BaseFragmentActivity.tertiaryTypeface);
		return convertView;
	}

	/**
	 * Location.distanceBetween writes metres into result[0], and dividing by 1000 gives
	 * kilometres; "#.##" keeps at most two decimals, so 1534.7 m becomes 1.5347 and then
	 * "~1.53km". The origin is HomeActivity.presentLat/presentLng, which hold 0.0 until assigned.
	 */
	public String calculateDistance(Double lat2, Double lng2) {
		
		double lat1 = HomeActivity.presentLat;
		double lng1 = HomeActivity.presentLng;
		
		float[] result = { 0, 0, 0, 0 };
		Location.distanceBetween(lat1, lng1, lat2, lng2, result);
		float distance = result[0];
		
		double unfixedDistance = distance / 1000;
		DecimalFormat df = new DecimalFormat("#.##");
		String res = df.format(unfixedDistance);
		
		String resultDistance="~"+res+"km";
		return resultDistance;
	}
	
	/**
	 * Maps "true" to "Open Now", "false" to "Closed" and anything else to an empty string; getView
	 * compares against these exact labels. A null argument throws NullPointerException.
	 */
	public static String formateStatus(String responce)  {
		String status;
	if ((responce).equals("true")) {
		status = "Open Now";
	} else if ((responce).equals("false")) {
		status = "Closed";
	} else {
		status = "";
	}
	return status;
}

}
