package com.garvenia.java;

import org.w3c.dom.NodeList;

/**
 * Pairs one page of parsed result nodes with the token for the following page; a null token means
 * no later page was set.
 */
public class ResultPagePair {

	NodeList item;
	String nextPageToken;
	/**
	 * @return the item
	 */
	public NodeList getItem() {
		return item;
	}
	/**
	 * @param item the item to set
	 */
	public void setItem(NodeList item) {
		this.item = item;
	}
	/**
	 * @return the nextPageToken
	 */
	public String getNextPageToken() {
		return nextPageToken;
	}
	/**
	 * @param nextPageToken the nextPageToken to set
	 */
	public void setNextPageToken(String nextPageToken) {
		this.nextPageToken = nextPageToken;
	}

}
