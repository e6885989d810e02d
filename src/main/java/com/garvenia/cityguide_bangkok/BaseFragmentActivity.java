/*
 * Base activity that loads three fonts from assets into static Typeface fields in onCreate, which
 * list rows and subclasses read later.
 */
package com.garvenia.cityguide_bangkok;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;

@SuppressLint("NewApi")
public class BaseFragmentActivity extends SherlockFragmentActivity{
	
	public static  Typeface primaryTypeface;
	public static  Typeface secondryTypeface;
	public static  Typeface tertiaryTypeface;
	
	
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each subclass's onCreate reloads them, and they stay null until the first
		// BaseFragmentActivity has been created.
		primaryTypeface=Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Bold.ttf");
		secondryTypeface=Typeface.createFromAsset(getAssets(), "fonts/RobotoCondensed-Light.ttf");
		tertiaryTypeface=Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
	}
	

}
