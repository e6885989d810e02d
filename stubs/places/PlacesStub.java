/*
 * Stand-in for the Places web service, which cannot be had here. It answers what UrlHandler builds
 * (textsearch/xml, details/xml and photo) from the places in places.xml and photos/ beside it.
 * From the project's root: java stubs/places/PlacesStub.java PORT [PAGE_SIZE]
 */
package places;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PlacesStub implements HttpHandler {

	static final File DIR = new File("stubs/places");

	final List<Element> places = new ArrayList<Element>();
	/** A page token and the matches that it still holds. */
	final Map<String, List<Element>> pages = new ConcurrentHashMap<String, List<Element>>();
	final int pageSize;
	final HttpServer server;

	public PlacesStub(int port, int pageSize) throws Exception {
		this.pageSize = pageSize;
		NodeList results = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(DIR, "places.xml")).getElementsByTagName("result");
		for (int i = 0; i < results.getLength(); i++) {
			places.add((Element) results.item(i));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public static void main(String[] args) throws Exception {
		PlacesStub stub = new PlacesStub(Integer.parseInt(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 20);
		System.out.println("Places stand-in at " + stub.url());
	}

	/** The address that the app's places.url setting takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/maps/api/place";
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		// Every query parameter but the ones read below is ignored, the key among them, so
		// requests succeed without one, unlike the Places service, which denies requests that lack
		// a valid key.
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		try {
			if (path.endsWith("/photo")) {
				photo(exchange, query.get("photoreference"), Integer.parseInt(query.get("maxwidth")));
			} else if (path.endsWith("/details/xml")) {
				List<Element> found = new ArrayList<Element>();
				for (Element place : places) {
					if (text(place, "reference").equals(query.get("reference"))) {
						found.add(place);
					}
				}
				answer(exchange, "PlaceDetailsResponse", found.isEmpty() ? "NOT_FOUND" : "OK", found, null);
			} else if (path.endsWith("/textsearch/xml")) {
				List<Element> matches = query.containsKey("pagetoken") ? pages.get(query.get("pagetoken"))
						: search(query.get("query"));
				String token = null;
				// Any match count is paged here and each token works at once, unlike the Places
				// service, whose next_page_token only becomes valid after a short delay.
				if (matches.size() > pageSize) {
					token = UUID.randomUUID().toString();
					pages.put(token, matches.subList(pageSize, matches.size()));
				}
				List<Element> page = matches.subList(0, Math.min(pageSize, matches.size()));
				answer(exchange, "PlaceSearchResponse", page.isEmpty() ? "ZERO_RESULTS" : "OK", page, token);
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** A place matches when each word of the query but "in" is in its name, types or address. */
	List<Element> search(String text) {
		List<Element> matches = new ArrayList<Element>();
		for (Element place : places) {
			StringBuilder about = new StringBuilder(text(place, "name"));
			NodeList types = place.getElementsByTagName("type");
			for (int i = 0; i < types.getLength(); i++) {
				about.append(' ').append(types.item(i).getTextContent().replace('_', ' '));
			}
			about.append(' ').append(text(place, "formatted_address"));
			boolean match = true;
			for (String word : text.toLowerCase().trim().split("\\s+")) {
				match &= word.equals("in") || about.toString().toLowerCase().contains(word);
			}
			if (match) {
				matches.add(place);
			}
		}
		return matches;
	}

	void answer(HttpExchange exchange, String name, String status, List<Element> results, String token)
			throws Exception {
		Document document = newDocument();
		Element root = document.createElement(name);
		document.appendChild(root);
		root.appendChild(document.createElement("status")).setTextContent(status);
		for (Element result : results) {
			root.appendChild(document.importNode(result, true));
		}
		if (token != null) {
			root.appendChild(document.createElement("next_page_token")).setTextContent(token);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
		send(exchange, 200, "application/xml; charset=UTF-8", out.toByteArray());
	}

	/** The photo as a PNG, scaled down to maxwidth when it is wider. */
	void photo(HttpExchange exchange, String reference, int maxwidth) throws Exception {
		boolean known = false;
		for (Element place : places) {
			NodeList references = place.getElementsByTagName("photo_reference");
			for (int i = 0; i < references.getLength(); i++) {
				known |= references.item(i).getTextContent().equals(reference);
			}
		}
		if (!known) {
			send(exchange, 404, "text/plain", "unknown photo".getBytes("UTF-8"));
			return;
		}
		// Answers 200 with the PNG itself and reads only maxwidth, unlike the Places photo
		// service, which redirects to the image and also accepts maxheight.
		BufferedImage image = ImageIO.read(new File(DIR, "photos/" + reference + ".png"));
		if (image.getWidth() > maxwidth) {
			BufferedImage scaled = new BufferedImage(maxwidth, image.getHeight() * maxwidth / image.getWidth(),
					BufferedImage.TYPE_INT_RGB);
			Graphics2D g = scaled.createGraphics();
			g.drawImage(image, 0, 0, scaled.getWidth(), scaled.getHeight(), null);
			g.dispose();
			image = scaled;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		send(exchange, 200, "image/png", out.toByteArray());
	}

	static String text(Element place, String name) {
		NodeList nodes = place.getElementsByTagName(name);
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	static Document newDocument() throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
