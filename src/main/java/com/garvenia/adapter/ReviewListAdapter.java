/*
 * Binds a live node list of review elements to list rows. Count and items are read from the list
 * by position, and each row's fields are filled through Parser's direct-child lookups. The fonts
 * come from static fields of BaseFragmentActivity.
 */
package com.garvenia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garvenia.cityguide_bangkok.BaseFragmentActivity;
import com.garvenia.cityguide_bangkok.R;
import com.garvenia.java.Parser;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One row per review element of a place's details: its author, rating and text.
 */
public class ReviewListAdapter extends BaseAdapter {

	LayoutInflater inflater;

	NodeList reviews;

	public ReviewListAdapter(Activity activity, NodeList reviews) {
		inflater = LayoutInflater.from(activity);
		this.reviews = reviews;
	}

	@Override
	public int getCount() {
		return reviews.getLength();
	}

	@Override
	public Object getItem(int position) {
		return reviews.item(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without attaching, as the list adds the row itself; a recycled row skips
			// this.
			convertView = inflater.inflate(R.layout.review_listview_item, parent, false);
		}
		Element review = (Element) reviews.item(position);
		TextView author = (TextView) convertView.findViewById(R.id.review_author);
		RatingBar rating = (RatingBar) convertView.findViewById(R.id.review_rating);
		TextView text = (TextView) convertView.findViewById(R.id.review_text);

		// An absent child gives an empty author or text and a rating of 0 rather than an error.
		author.setText(Parser.getValue(review, "author_name"));
		rating.setRating(Parser.getFloat(review, "rating"));
		text.setText(Parser.getValue(review, "text"));

		// Set on each call, so recycled rows get them too.
		author.setTypeface(BaseFragmentActivity.primaryTypeface);
		text.setTypeface(BaseFragmentActivity.secondryTypeface);
		return convertView;
	}
}
