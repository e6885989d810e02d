package com.garvenia.cityguide_bangkok;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import places.PlacesStub;

/** Drives the app as a user does, against the Places stand-in on this machine (two places a page). */
class App {

	static PlacesStub places;

	static void useStandIn() throws Exception {
		if (places == null) {
			places = new PlacesStub(0, 2);
		}
		System.setProperty("places.url", places.url());
	}

	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The launcher activity, started as Android starts it. */
	static CityGuideActivity grid() {
		Context context = RuntimeEnvironment.getApplication();
		return start(CityGuideActivity.class,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static Intent tap(Activity activity, int viewId, int position) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(viewId);
		view.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	static HomeActivity search(int cell) {
		return loaded(start(HomeActivity.class, tap(grid(), R.id.staggeredGridView, cell)));
	}

	static PlaceDetailActivity details(int cell, int row) {
		return loaded(start(PlaceDetailActivity.class, tap(search(cell), R.id.restaurent_list, row)));
	}

	/** Starts the screen and leaves it, as a rotation does, before its load has run; gives the load's dialog. */
	static Dialog leftWhileLoading(Class<? extends Activity> type, Intent intent) {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
		return ShadowDialog.getLatestDialog();
	}

	/** Runs the main looper until the screen's loading dialog has closed. */
	static <T extends Activity> T loaded(T activity) {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && !dialog.isShowing()) {
				break;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		return activity;
	}
}
