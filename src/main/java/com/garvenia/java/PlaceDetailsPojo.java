package com.garvenia.java;

import org.w3c.dom.NodeList;

/**
 * One place's details; review and photoList hold the answer's review and photo elements.
 */
public class PlaceDetailsPojo {

	String name;
	String address;
	String phone;
	String website;
	String lat;
	String lng;
	String open;
	float priceLevel;
	NodeList review;
	NodeList photoList;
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
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * @return the website
	 */
	public String getWebsite() {
		return website;
	}
	/**
	 * @param website the website to set
	 */
	public void setWebsite(String website) {
		this.website = website;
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
	 * @return the open
	 */
	public String getOpen() {
		return open;
	}
	/**
	 * @param open the open to set
	 */
	public void setOpen(String open) {
		this.open = open;
	}
	/**
	 * @return the priceLevel
	 */
	public float getPriceLevel() {
		return priceLevel;
	}
	/**
	 * @param priceLevel the priceLevel to set
	 */
	public void setPriceLevel(float priceLevel) {
		this.priceLevel = priceLevel;
	}
	/**
	 * @return the review
	 */
	public NodeList getReview() {
		return review;
	}
	/**
	 * @param review the review to set
	 */
	public void setReview(NodeList review) {
		this.review = review;
	}
	/**
	 * @return the photoList
	 */
	public NodeList getPhotoList() {
		return photoList;
	}
	/**
	 * @param photoList the photoList to set
	 */
	public void setPhotoList(NodeList photoList) {
		this.photoList = photoList;
	}

}
