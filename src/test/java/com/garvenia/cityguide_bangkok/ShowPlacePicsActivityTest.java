package com.garvenia.cityguide_bangkok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShowPlacePicsActivityTest {

	static final int CAFE = 4, BLUE_LOTUS = 0, COFFEE_HOUSE = 1;

	@Before
	public void setUp() throws Exception {
		App.useStandIn();
	}

	@Test
	public void thePhotosArePagedScaledAndCounted() {
		PlaceDetailActivity details = App.details(CAFE, BLUE_LOTUS);
		shadowOf(details).clickMenuItem(R.id.loadPic);
		Intent photos = shadowOf(details).getNextStartedActivity();
		assertEquals("Blue Lotus Cafe", photos.getStringExtra("title"));
		ShowPlacePicsActivity pics = App.loaded(App.start(ShowPlacePicsActivity.class, photos));

		ViewPager pager = (ViewPager) pics.findViewById(R.id.myfivepanelpager1);
		TextView indicator = (TextView) pics.findViewById(R.id.page_status);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("[ 1/3 ]", indicator.getText().toString());
		// 800x600, 600x900 and 640x480 at the width of the screen (at most 400 px), keeping their shape.
		int[] heights = { 3, 6, 3 };
		for (int i = 0; i < 3; i++) {
			Bitmap pic = pics.finalPics.get(i);
			assertEquals(Math.min(400, pics.displayWidth), pic.getWidth());
			// With a width of 400 the expected heights are 400*3/4 = 300 for 800x600, 400*6/4 =
			// 600 for 600x900 and 400*3/4 = 300 for 640x480, since each height is the width times
			// the source height over the source width.
			assertEquals(pic.getWidth() * heights[i] / 4, pic.getHeight());
		}
		// Items are counted from zero, so item 2 is the third page and the indicator reads "[ 3/3
		// ]".
		pager.setCurrentItem(2);
		assertEquals("[ 3/3 ]", indicator.getText().toString());
		assertFalse(App.leftWhileLoading(ShowPlacePicsActivity.class, photos).isShowing());
	}

	@Test
	public void aPlaceWithoutPhotosSaysSo() {
		PlaceDetailActivity details = App.details(CAFE, COFFEE_HOUSE);
		shadowOf(details).clickMenuItem(R.id.loadPic);
		assertEquals("Image With the Location is not Avaibale", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(details).getNextStartedActivity());
		// Nor has a place that could not load for want of network.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// The active network is cleared before this details screen starts, and its empty Intent
		// names no place; loadPic is still expected to give the same toast.
		details = App.start(PlaceDetailActivity.class, new Intent());
		shadowOf(details).clickMenuItem(R.id.loadPic);
		assertEquals("Image With the Location is not Avaibale", ShadowToast.getTextOfLatestToast());
	}
}
