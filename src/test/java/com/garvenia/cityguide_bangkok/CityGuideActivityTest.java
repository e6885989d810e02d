/*
 * Checks the launcher grid under Robolectric: its thirty cells, fonts and ad view, the search
 * intent a cell starts, the about and more-apps menu items, and the rating dialog on back. Intents
 * the grid starts are read from its shadow rather than followed. The one exception is the about
 * screen, which is started so its up button can be tested.
 */
package com.garvenia.cityguide_bangkok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CityGuideActivityTest {

	@Test
	public void startsOnTheCategoryGrid() {
		CityGuideActivity grid = App.grid();
		// Thirty cells, one per icon; position 29 below is the last.
		assertEquals(30, ((GridView) grid.findViewById(R.id.staggeredGridView)).getAdapter().getCount());
		// The static typefaces must be set once the grid is up, since the list adapters read them
		// when binding rows.
		assertNotNull(BaseFragmentActivity.primaryTypeface);
		assertNotNull(BaseFragmentActivity.secondryTypeface);
		assertNotNull(BaseFragmentActivity.tertiaryTypeface);
		assertTrue(grid.findViewById(R.id.ad1) instanceof AdView);
	}

	@Test
	public void aCellSearchesItsKeywordInBangkokWithTheKeyFromTheResources() {
		CityGuideActivity grid = App.grid();
		// Cell 4 searches for cafes; the whole search URL travels to HomeActivity as the url
		// extra.
		Intent search = App.tap(grid, R.id.staggeredGridView, 4);
		assertEquals(HomeActivity.class.getName(), search.getComponent().getClassName());
		String url = search.getStringExtra("url");
		// Keyword and city are encoded with %20 for spaces, and the API key from the resources is
		// the last parameter.
		assertTrue(url, url.contains("/textsearch/xml?query=cafe%20in%20Bangkok&"));
		assertTrue(url, url.endsWith("&key=" + grid.getString(R.string.google_api_key)));
		// The keywords follow the icons to the last one.
		assertTrue(App.tap(grid, R.id.staggeredGridView, 29).getStringExtra("url").contains("query=car%20rental%20in%20Bangkok&"));
	}

	@Test
	public void theMenuOpensAboutAndMoreApps() {
		CityGuideActivity grid = App.grid();
		shadowOf(grid).clickMenuItem(R.id.about_us);
		Intent about = shadowOf(grid).getNextStartedActivity();
		assertEquals(AboutUs_Activity.class.getName(), about.getComponent().getClassName());
		AboutUs_Activity aboutScreen = App.start(AboutUs_Activity.class, about);
		shadowOf(aboutScreen).clickMenuItem(android.R.id.home);
		assertTrue(aboutScreen.isFinishing());

		shadowOf(grid).clickMenuItem(R.id.more_apps);
		Intent store = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// More apps opens the developer's store page, not this app's.
		assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/developer"));
	}

	@Test
	public void theBackKeyAsksForARating() {
		CityGuideActivity grid = App.grid();
		// The key goes to onKeyDown directly, not through dispatch.
		grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(rate.isShowing());
		rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the click's handler before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent store = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.garvenia.cityguide_bangkok", store.getDataString());

		grid.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		rate = ShadowAlertDialog.getLatestAlertDialog();
		rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Not now only closes the dialog, so no intent is started.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(rate.isShowing());
		assertEquals(null, shadowOf(grid).getNextStartedActivity());
	}
}
