package com.garvenia.java;

import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the XML answers of the Places web service, fetching each URL itself.
 */
public class Parser {

	/**
	 * The answer's result elements, or a null item when it holds none or cannot be fetched or read.
	 */
	public ResultPagePair getResponceNodeList(String url) {
		ResultPagePair pair = new ResultPagePair();
		Document document = getDocument(url);
		NodeList results = document.getElementsByTagName("result");
		if (results.getLength() > 0) {
			pair.setItem(results);
		}
		NodeList token = document.getElementsByTagName("next_page_token");
		if (token.getLength() > 0) {
			pair.setNextPageToken(token.item(0).getTextContent());
		}
		return pair;
	}

	public PrimaryDetailsListPoJo getResult(NodeList list, int i) {
		Element result = (Element) list.item(i);
		PrimaryDetailsListPoJo item = new PrimaryDetailsListPoJo();
		item.setName(getValue(result, "name"));
		// Text search gives formatted_address where nearby search gives vicinity.
		String vicinity = getValue(result, "vicinity");
		item.setVicinity(vicinity.equals("") ? getValue(result, "formatted_address") : vicinity);
		item.setReference(getValue(result, "reference"));
		item.setRating(getFloat(result, "rating"));
		item.setLat(getValue(result, "geometry", "location", "lat"));
		item.setLng(getValue(result, "geometry", "location", "lng"));
		item.setOperating_time(getValue(result, "opening_hours", "open_now"));
		NodeList photos = result.getElementsByTagName("photo");
		if (photos.getLength() > 0) {
			try {
				InputStream in = new URL(UrlHandler.buildUrlForPhotoDetails(getPhotoReference(photos, 0))).openStream();
				item.setPhoto_reference(BitmapFactory.decodeStream(in));
				in.close();
			} catch (Exception e) {
				Log.e("Parser", "no photo: " + e);
			}
		}
		return item;
	}

	/**
	 * Always gives a result: an answer without one, or none at all, gives empty details.
	 */
	public PlaceDetailsPojo getPlaceDetails(String url) {
		PlaceDetailsPojo details = new PlaceDetailsPojo();
		Document document = getDocument(url);
		Element result = (Element) document.getElementsByTagName("result").item(0);
		if (result == null) {
			result = document.createElement("result");
		}
		details.setName(getValue(result, "name"));
		details.setAddress(getValue(result, "formatted_address"));
		details.setPhone(getValue(result, "formatted_phone_number"));
		details.setWebsite(getValue(result, "website"));
		details.setLat(getValue(result, "geometry", "location", "lat"));
		details.setLng(getValue(result, "geometry", "location", "lng"));
		details.setOpen(getValue(result, "opening_hours", "open_now"));
		details.setPriceLevel(getFloat(result, "price_level"));
		details.setReview(result.getElementsByTagName("review"));
		details.setPhotoList(result.getElementsByTagName("photo"));
		return details;
	}

	public String getPhotoReference(NodeList photoList, int i) {
		return getValue((Element) photoList.item(i), "photo_reference");
	}

	/**
	 * The text of the element reached through the given child names, or "" when one is absent.
	 * Only own children count, so a review's rating is not its place's.
	 */
	public static String getValue(Element element, String... path) {
		for (String name : path) {
			Element next = null;
			for (Node child = element.getFirstChild(); child != null && next == null; child = child.getNextSibling()) {
				if (child instanceof Element && child.getNodeName().equals(name)) {
					next = (Element) child;
				}
			}
			if (next == null) {
				return "";
			}
			element = next;
		}
		return element.getTextContent().trim();
	}

	/**
	 * The number under the given child name, or 0 when it is absent.
	 */
	public static float getFloat(Element element, String name) {
		String value = getValue(element, name);
		return value.equals("") ? 0 : Float.parseFloat(value);
	}

	/**
	 * The answer, or an empty document when it cannot be fetched or read.
	 */
	private Document getDocument(String url) {
		Document document = null;
		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			document = builder.newDocument();
			InputStream in = new URL(url).openStream();
			document = builder.parse(in);
			in.close();
		} catch (Exception e) {
			Log.e("Parser", "no answer: " + e);
		}
		return document;
	}
}
