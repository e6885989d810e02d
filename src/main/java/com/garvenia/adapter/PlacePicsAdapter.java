/*
 * Gives a pager one page per bitmap, building each view on demand and removing it when the pager
 * releases that position.
 */
package com.garvenia.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * One ImageView page per photo.
 */
public class PlacePicsAdapter extends PagerAdapter {

	Activity activity;

	List<Bitmap> pics;

	public PlacePicsAdapter(Activity activity, List<Bitmap> pics) {
		this.activity = activity;
		this.pics = pics;
	}

	@Override
	public int getCount() {
		return pics.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Pages aren't recycled; the new view is added to the container and returned as the page's
		// key.
		ImageView page = new ImageView(activity);
		page.setImageBitmap(pics.get(position));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Holds because that key is the view itself.
		return view == object;
	}
}
