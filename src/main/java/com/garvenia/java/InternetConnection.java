/*
 * Reports whether the device has a network connection that is connected or connecting, asking the
 * active network first and then the wifi and mobile networks.
 */
package com.garvenia.java;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnection {
	
	public static boolean checkNetworkConnection(Context context) {
	     boolean HaveConnectedActive = false;
	     boolean HaveConnectedWifi = false;
	     boolean HaveConnectedMobile = false;

	     ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	     try{
	    	 NetworkInfo InternetActiveNetwork = cm.getActiveNetworkInfo();
	    	 // With no active network it returns false at once, without checking wifi or mobile.
	    	 if(InternetActiveNetwork == null){
	    		 return false;
	    	 }
	    	 HaveConnectedActive = InternetActiveNetwork.isConnectedOrConnecting();
	    	 // Devices without a wifi or mobile radio report no info for that type
	    	 NetworkInfo InternetWifi =  cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    	 if(InternetWifi != null){
	    		 HaveConnectedWifi = InternetWifi.isConnectedOrConnecting();
	    	 }
	    	 NetworkInfo InternetMobile =  cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    	 if(InternetMobile != null){
	    		 HaveConnectedMobile = InternetMobile.isConnectedOrConnecting();
	    	 }
	    	 
	     }catch(NullPointerException nullPointException){
	    	 // A NullPointerException inside the try is only printed, so the flags set before it
	    	 // still decide the result.
	    	 System.out.println(nullPointException.getMessage());
	     }
	     // Any one connected or connecting flag is enough to return true.
	     if(HaveConnectedActive || HaveConnectedWifi || HaveConnectedMobile){
	    	 return true;
	     }else{
	    	 return false;
	     }
	    }
}
