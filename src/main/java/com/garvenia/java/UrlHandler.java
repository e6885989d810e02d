package com.garvenia.java;

import android.net.Uri;
import android.util.Log;

public class UrlHandler {

	public static String appkey = "YOUR_API_KEY";

	/** The Places service's address; the system property places.url replaces it (with a stand-in's, say). */
	static String address(){
		return System.getProperty("places.url", "https://maps.googleapis.com/maps/api/place");
	}

	/** Build url for place details
	 */
	public static String buildUrlForPlaceDetails(String reference){
		// The reference is appended without encoding, so it must already be URL-safe.
		String detail_url = address()+"/details/xml?reference="+reference+"&sensor=true&key="+appkey;
		// Log without the api key
		Log.i("detailed_url",""+detail_url.substring(0, detail_url.lastIndexOf("&key=")));
		return detail_url;
	}


	/**
	 * gives url for photo reference
	 */
	public static String buildUrlForPhotoDetails(String photo_reference){
		String photo_url = address()+"/photo?maxwidth=400&photoreference="+photo_reference+"&sensor=true&key="+appkey;
		// Log without the api key
		Log.i("photo_url",""+photo_url.substring(0, photo_url.lastIndexOf("&key=")));
		return photo_url;
	}

	/** build url to make request
	 */
	public static String buildUrlForCityGuide(String textToSearch){
		// Free text is encoded so spaces and symbols do not break the query string.
		String url = address()+"/textsearch/xml?query="+Uri.encode(textToSearch)+"&sensor=true&key="+appkey;
		return url;
	}


	/**Method forms a next page token url to get further result
	 */
	public static String buildNextPageResultUrl(String nextPageToken){
		// The token goes in unencoded, unlike the search text in buildUrlForCityGuide.
		String url = address()+"/textsearch/xml?pagetoken="+nextPageToken+"&sensor=false&key="+appkey;
		return url;
	}

}
