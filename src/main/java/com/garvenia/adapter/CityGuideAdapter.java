/*
 * Gives a grid one image cell per drawable resource id in the list, in list order; the position
 * serves as the item id.
 */
package com.garvenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * One grid cell per category icon; each icon carries its category's word.
 */
public class CityGuideAdapter extends BaseAdapter {

	Context context;

	List<Integer> items;

	public CityGuideAdapter(Context context, List<Integer> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = (ImageView) convertView;
		if (cell == null) {
			// Built only when no recycled view is passed in; a reused cell keeps this padding and
			// bounds.
			cell = new ImageView(context);
			cell.setAdjustViewBounds(true);
			cell.setPadding(6, 6, 6, 6);
		}
		// Set on every call, so a reused cell drops its former image.
		cell.setImageResource(items.get(position));
		return cell;
	}
}
