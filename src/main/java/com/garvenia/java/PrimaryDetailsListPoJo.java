package com.garvenia.java;

import android.graphics.Bitmap;

/**
 * One place of a search result page, as a row of the result list shows it.
 */
public class PrimaryDetailsListPoJo {

	String name;
	String vicinity;
	String reference;
	float rating;
	String lat;
	String lng;
	String operating_time;
	Bitmap photo_reference;
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the vicinity
	 */
	public String getVicinity() {
		return vicinity;
	}
	/**
	 * @param vicinity the vicinity to set
	 */
	public void setVicinity(String vicinity) {
		this.vicinity = vicinity;
	}
	/**
	 * @return the reference
	 */
	public String getReference() {
		return reference;
	}
	/**
	 * @param reference the reference to set
	 */
	public void setReference(String reference) {
		this.reference = reference;
	}
	/**
	 * @return the rating
	 */
	public float getRating() {
		return rating;
	}
	/**
	 * @param rating the rating to set
	 */
	public void setRating(float rating) {
		this.rating = rating;
	}
	/**
	 * @return the lat
	 */
	public String getLat() {
		return lat;
	}
	/**
	 * @param lat the lat to set
	 */
	public void setLat(String lat) {
		this.lat = lat;
	}
	/**
	 * @return the lng
	 */
	public String getLng() {
		return lng;
	}
	/**
	 * @param lng the lng to set
	 */
	public void setLng(String lng) {
		this.lng = lng;
	}
	/**
	 * @return the operating_time
	 */
	public String getOperating_time() {
		return operating_time;
	}
	/**
	 * @param operating_time the operating_time to set
	 */
	public void setOperating_time(String operating_time) {
		this.operating_time = operating_time;
	}
	/**
	 * @return the photo_reference
	 */
	public Bitmap getPhoto_reference() {
		return photo_reference;
	}
	/**
	 * @param photo_reference the photo_reference to set
	 */
	public void setPhoto_reference(Bitmap photo_reference) {
		this.photo_reference = photo_reference;
	}

}
